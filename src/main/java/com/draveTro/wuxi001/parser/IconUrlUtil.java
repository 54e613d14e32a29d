/*
 * Rewrites icon URLs to the asset that suits the device's screen density.
 */
package com.draveTro.wuxi001.parser;

import android.util.DisplayMetrics;

import com.draveTro.wuxi001.MyApplication;

public final class IconUrlUtil {

    public static String adaptIconUrl(String url) {
        if (url == null) {
            return null;
        }
        String result;
        // Needs the MyApplication instance to exist, since density is read from its resources on
        // every call.
        final int dpi = MyApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        // Screens denser than DENSITY_HIGH get the @2x asset.
        if (dpi > DisplayMetrics.DENSITY_HIGH) {
            result = url.replace("Icon3", "Icon_ipad@2x");
            result = result.replace("icon3", "icon_ipad@2x");
        } else {
            result = url.replace("Icon3", "Icon_ipad");
            result = result.replace("icon3", "icon_ipad");
        }
        return result;
    }
}
