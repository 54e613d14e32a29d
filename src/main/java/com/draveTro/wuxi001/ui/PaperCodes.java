package com.draveTro.wuxi001.ui;

/**
 * Three fixed platform keys; the entries are used exactly as spelled.
 */
public interface SharePlatforms {
    public static final String[] platforms = {
        "wxrb", "jnwb", "wxsb"
    };
}
