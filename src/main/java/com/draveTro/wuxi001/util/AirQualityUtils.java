/*
 * Maps an AQI string to three labels: a grade numeral, a short level name and an advice text,
 * using fixed bands 50 wide.
 */
package com.draveTro.wuxi001.util;

public final class AirQualityUtils {
	public static String[] getAirQualityLevel(String aqi) {
		// All three entries stay N/A for zero, negative or non-numeric input. Parse errors are
		// logged and swallowed.
		String[] ret = { "N/A", "N/A", "N/A" };
		try {
			int value = Integer.parseInt(aqi);
			if (value > 0 && value <= 50) {
				ret[0] = "I";
				ret[1] = "优";
				ret[2] = "可正常活动";
			} else if (value > 50 && value <= 100) {
				ret[0] = "Ⅱ";
				ret[1] = "良";
				ret[2] = "可正常活动";
			} else if (value > 100 && value <= 150) {
				ret[0] = "Ⅲ1";
				ret[1] = "轻微污染";
				ret[2] = "长期接触，易感人群出现症状";
			} else if (value > 150 && value <= 200) {
				ret[0] = "Ⅲ2";
				ret[1] = "轻度污染";
				ret[2] = "长期接触，健康人群出现症状";
			} else if (value > 200 && value <= 250) {
				ret[0] = "Ⅳ1";
				ret[1] = "中度污染";
				ret[2] = "一定时间接触后，健康人群出现症状";
			} else if (value > 250 && value <= 300) {
				ret[0] = "Ⅳ2";
				ret[1] = "中度重污染";
				ret[2] = "一定时间接触后，心脏病和肺病患者症状显著加剧";
			} else if (value > 300) {
				ret[0] = "Ⅴ";
				ret[1] = "重度污染";
				ret[2] = "健康人群明显强烈症状，提前出现某些疾病";
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable("PmUtils", e.getMessage(), e);
		}
		return ret;
	}
}
