package com.draveTro.wuxi001.parser;

import com.draveTro.wuxi001.MyApplication;

public final class IconUrlUtil {

    /**
     * Returns null for null input. Both capitalised and lower-case icon3 markers are rewritten.
     */
    public static String adaptIconUrl(String url) {
        if (url == null) {
            return null;
        }
        String result;
        final int dpi = MyApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        // 240 is DisplayMetrics.DENSITY_HIGH. Screens denser than that get the @2x asset.
        if (dpi > 240) {
            result = url.replace("Icon3", "Icon_ipad@2x");
            result = result.replace("icon3", "icon_ipad@2x");
        } else {
            result = url.replace("Icon3", "Icon_ipad");
            result = result.replace("icon3", "icon_ipad");
        }
        return result;
    }
}
