package com.draveTro.wuxi001.ui;

/**
 * The three papers' codes; the entries are used exactly as spelled.
 */
public interface PaperCodes {
    public static final String[] paperCodes = {
        "wxrb", "jnwb", "wxsb"
    };
}
