/*
 * Holds two unrelated groups of static helpers. The bitmap helpers snapshot a View or WebView into
 * a Bitmap and stack two bitmaps vertically. The date helpers parse strings in fixed patterns and
 * produce Chinese labels for dates, weekdays and elapsed time. They all get their SimpleDateFormat
 * instances through getFormat, so every caller of a pattern shares one formatter from the static
 * cache. Parsing uses the default time zone and the formatters' default lenient mode.
 */
package com.draveTro.wuxi001.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.draveTro.wuxi001.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * UI to bitmap, Format Date/Time utils
 * 
 */
public class BitmapDateUtils {

    private static final String tag = BitmapDateUtils.class.getSimpleName();
    /**
     * Maps a pattern string to its SimpleDateFormat; getFormat fills it lazily and nothing clears
     * it.
     */
    private static Map cache = new HashMap();

    /**
     * Scales src by the inverse of scaledDensity, then draws temp directly below it on a white
     * canvas as wide as the scaled src.
     */
    public static Bitmap mergeBitmaps(Bitmap src, Bitmap temp) {
        MyApplication.getInstance().getResources();
        DisplayMetrics dm = MyApplication.getDisplayMetrics();
        float scale = dm.scaledDensity;
        if (scale != 1.0f) {
            Logger.logDebug(tag, "SCALE: " + scale);
            scale = 1 / scale;
            final int bitmapWidth = src.getWidth();
            final int bitmapHeight = src.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            src = Bitmap.createBitmap(src, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }

        // The canvas is 50 px shorter than the two images together, so the bottom 50 rows of temp
        // are cut off. For example, scaledDensity 2.0 shrinks a 720x1000 src to 360x500, and a
        // 200-high temp gives a 650-high canvas with temp drawn from y 500, showing its top 150
        // rows.
        final int height = src.getHeight() + temp.getHeight() - 50;
        Bitmap save = Bitmap.createBitmap(src.getWidth(), height, Config.ARGB_8888);

        Canvas cv = new Canvas(save);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(src, 0, 0, null);
        cv.drawBitmap(temp, 0, src.getHeight(), null);
        return save;
    }

    /**
     * to image
     * 
     * @param view
     *            View
     * @return
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            // Enables and builds the drawing cache so that getDrawingCache returns the rendered
            // view; the cache stays enabled afterwards.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            try {
                Bitmap temp = view.getDrawingCache();
                final int width = view.getWidth();
                final int height = view.getHeight();
                Logger.logDebug("===========图片高============", Integer.toString(height));
                Logger.logDebug("===========图片宽============", Integer.toString(width));
                // Copies the view's width by height from the cache. Any exception is logged and
                // null is returned, as it is for a null view.
                bitmap = Bitmap.createBitmap(temp, 0, 0, width, height);
            } catch (Exception e) {

                Logger.logErrorWithThrowable(tag, e.getMessage(), e);
            }
        }

        return bitmap;
    }

    public static Bitmap captureWebView(WebView webView) {
        Bitmap bitmap = null;
        final Picture snapShot = webView.capturePicture();
        final int width = snapShot.getWidth();
        final int height = snapShot.getHeight();
        // Pictures with zero width or height, or taller than 10000 px, produce null instead of a
        // bitmap.
        if (width > 0 && height > 0 && height <= 10000) {
            if (height > 5000) {
                // Above 5000 px the 2-byte ARGB_4444 format halves memory, so a 1080x6000 snapshot
                // needs about 13 MB instead of about 26 MB with ARGB_8888.
                bitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
            } else {
                bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            snapShot.draw(canvas);

        }
        return bitmap;
    }

    /*
     * Week Name
     */
    private static String weekdayName(int day) {
        // Maps a Calendar DAY_OF_WEEK value to its Chinese weekday character; any other value
        // returns the empty string.
        String name = "";
        switch (day) {
            case Calendar.SUNDAY:
                name = "日";
                break;
            case Calendar.MONDAY:
                name = "一";
                break;
            case Calendar.TUESDAY:
                name = "二";
                break;
            case Calendar.WEDNESDAY:
                name = "三";
                break;
            case Calendar.THURSDAY:
                name = "四";
                break;
            case Calendar.FRIDAY:
                name = "五";
                break;
            case Calendar.SATURDAY:
                name = "六";
                break;
        }
        return name;
    }

    public static String formatDateWeekday(String dateString) {
        // Returned unchanged when parsing fails, so a bad input yields the literal pattern text.
        String output = "yyyyMMdd";
        Date date = null;
        SimpleDateFormat inFormat;
        inFormat = getFormat("yyyyMMdd");
        try {
            date = inFormat.parse(dateString);
        } catch (ParseException e) {
            return output;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH) + 1;
        String weekDay = weekdayName(cal.get(Calendar.DAY_OF_WEEK));
        // Month and day are unpadded numbers joined with dots, followed by the weekday label.
        output = cal.get(Calendar.YEAR) + "." + month + "." + cal.get(Calendar.DAY_OF_MONTH)
                + " 星期" + weekDay;
        return output;
    }

    public static String formatDate(Date date) {
        return getFormat("yyyyMMdd").format(date);
    }

    public static String formatChineseDate(String dateString) {
        // As in formatDateWeekday, a parse failure returns this pattern text itself.
        String output = "yyyy-MM-dd";
        Date date = null;
        SimpleDateFormat inFormat = getFormat("yyyy-MM-dd");
        try {
            date = inFormat.parse(dateString);
        } catch (ParseException e) {
            return output;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH) + 1;
        String weekDay = weekdayName(cal.get(Calendar.DAY_OF_WEEK));
        // Produces month, day and weekday in Chinese form without the year, with unpadded numbers.
        output = month + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日 星期" + weekDay;
        return output;
    }

    /**
     * Expects a 14-digit yyyyMMddHHmmss string and returns a zero-padded month and day; a parse
     * failure is logged and gives null.
     */
    public static String formatMonthDay(String dateString) {
        String output = null;
        SimpleDateFormat inFormat = getFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = inFormat.parse(dateString);
            output = getFormat("MM月dd日").format(date);
        } catch (ParseException e) {
            Logger.logErrorWithThrowable(tag, e.getMessage(), e);
        }
        return output;
    }

    public static String formatTimeAgo(String dateString) {
        String output = null;
        long now = Calendar.getInstance().getTimeInMillis();
        Date old = parseDateTime(dateString);
        // A null or unparseable input leaves old null, so the method returns null.
        if (old != null) {
            // Elapsed whole seconds. For example, 7200 falls in the hour branch as 2 hours, while
            // exactly 3600 is not above 3600 and reads as 60 minutes.
            long during = (now - old.getTime()) / 1000;
            // A year is counted as 31536000 seconds, which is 365 days with no leap days.
            if (during > 31536000) {
                output = (int) (during / 31536000) + "年前";
            } else if (during > 86400) {
                output = (int) (during / 86400) + "天前";
            } else if (during > 3600) {
                output = (int) (during / 3600) + "小时前";
            } else if (during > 60) {
                output = (int) (during / 60) + "分钟前";
            } else if (during > 1) {
                output = during + "秒前";
            } else {
                // Also reached for future timestamps, whose negative difference fails every test
                // above.
                output = "1秒前";
            }
        }
        return output;
    }

    public static String previousDay(String todayString) {
        String output = null;
        SimpleDateFormat inFormat = getFormat("yyyyMMdd");
        try {
            Date date = inFormat.parse(todayString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Steps back a fixed 86400000 ms from local midnight and reformats as yyyyMMdd; a bad
            // input is logged and yields null.
            cal.setTimeInMillis(cal.getTimeInMillis() - 24 * 60 * 60 * 1000);
            output = formatDate(cal.getTime());
        } catch (ParseException e) {
            Logger.logErrorWithThrowable(tag, e.getMessage(), e);
        }
        return output;
    }

    public static String nextDay(String todayString) {
        String output = null;
        SimpleDateFormat inFormat = getFormat("yyyyMMdd");
        try {
            Date date = inFormat.parse(todayString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Same fixed 24-hour step, forward; a bad input is logged and yields null.
            cal.setTimeInMillis(cal.getTimeInMillis() + 24 * 60 * 60 * 1000);
            output = formatDate(cal.getTime());
        } catch (ParseException e) {
            Logger.logErrorWithThrowable(tag, e.getMessage(), e);
        }
        return output;
    }

    public static boolean isAfterToday(String dateString) {
        boolean re = false;
        SimpleDateFormat formatter = getFormat("yyyyMMdd");
        Date today = new Date();
        Date d;
        try {
            d = formatter.parse(dateString);

            // The parsed date is local midnight, so today's own date is before now and returns
            // false, and only a later day returns true. A bad input is logged and returns false.
            if (today.before(d)) {
                re = true;
            }
        } catch (ParseException e) {

            Logger.logErrorWithThrowable(tag, e.getMessage(), e);
        }
        return re;
    }

    /**
     * Creates a formatter the first time a pattern is requested and reuses it afterwards.
     */
    private static SimpleDateFormat getFormat(String pattern) {
        SimpleDateFormat temp = (SimpleDateFormat) cache.get(pattern);
        if (temp == null) {
            temp = new SimpleDateFormat(pattern);
            cache.put(pattern, temp);
        }
        return temp;
    }

    private static Date parseDateTime(String dateString) {
        Date input = null;
        if (dateString != null) {
            // Parses the "yyyy-MM-dd HH:mm:ss" pattern. A null input skips parsing and a bad
            // string is logged, and both yield null.
            SimpleDateFormat inFormat = getFormat("yyyy-MM-dd HH:mm:ss");
            try {
                input = inFormat.parse(dateString);
            } catch (ParseException e) {
                Logger.logErrorWithThrowable(tag, e.getMessage(), e);
            }
        }
        return input;
    }
}
