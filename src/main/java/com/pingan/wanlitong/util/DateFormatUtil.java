/*
 * Converts date strings between fixed patterns, compares two such strings, and converts between
 * them and epoch milliseconds, all through five shared static SimpleDateFormat instances. The
 * string-to-string methods treat null, empty or the literal "null" as absent and return "-". When
 * parsing fails they print the stack trace and fall back to the input itself or a prefix of it.
 * Parsing uses the default time zone and locale, so results depend on the device settings.
 */
package com.pingan.wanlitong.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具类
 */
@SuppressLint("SimpleDateFormat")
public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    private final static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The single S reads the millisecond part after the dot, so input of the form yyyy-MM-dd
     * HH:mm:ss.S parses with this formatter.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    private final static SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

    private final static SimpleDateFormat ymdhmDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final static SimpleDateFormat ymdhmsDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * convert yyyy-MM-dd HH:mm:ss.S format string to yyyy-MM-dd
     *
     * @param date 日期字符串
     * @return 格式化后的字符串，为空时返回"-"
     */
    public static String formateDate(String date) {
        String dataStr = "-";
        // The text "null" counts as missing, like null and the empty string, so all three give
        // "-".
        if (date != null && !date.equals("") && !date.equals("null")) {
            try {
                Date d = sdf.parse(date);
                dataStr = simpleDateFormat.format(d);
            } catch (Exception e) { 
                e.printStackTrace();
                // On failure the first 10 characters, the length of yyyy-MM-dd, are kept. Shorter
                // input is returned whole.
                dataStr = date.substring(0, (date.length() > 10) ? 10 : date.length());
            }
        }
        return dataStr;
    }

    /**
     * convert  yyyy-MM-dd HH:mm:ss format string to yyyy-MM-dd
     *
     * @param date 日期字符串
     * @return 格式化后的字符串，为空时返回"-"
     */
    public static String formateDateToymd(final String date) {
        String dataStr = "-";
        if (date != null && !date.equals("") && !date.equals("null")) {
            try {
                // SimpleDateFormat.parse stops at the end of the pattern and ignores trailing
                // text, so a string ending in ".S" also parses here.
                Date d = ymdhmsDateFormat.parse(date);

                dataStr = simpleDateFormat.format(d);
            } catch (Exception e) {

                e.printStackTrace();
                dataStr = date.substring(0, (date.length() > 10) ? 10 : date.length());
            }

        }
        return dataStr;
    }

    /**
     * convert yyyy-MM-dd HH:mm:ss.S format string to HH:mm
     *
     * @param date 日期字符串
     * @return 格式化后的字符串，解析失败时原样返回，为空时返回"-"
     */
    public static String shortFormateDate(String date) {
        if (date != null && !date.equals("") && !date.equals("null")) {
            try {
                Date d = sdf.parse(date);
                // On failure, date still holds the original input and is returned unchanged,
                // without the truncation the sibling methods apply.
                date = sdf2.format(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            date = "-";
        }
        return date;
    }

    /**
     * convert yyyy-MM-dd HH:mm:ss.S format string to yyyy-MM-dd HH:mm
     *
     * @param date 日期字符串
     * @return 格式化后的字符串，为空时返回"-"
     */
    public static String shortTimeFormatDate(String date) {
        String dataStr = "-";
        if (date != null && !date.equals("") && !date.equals("null")) {
            try {
                Date d = sdf.parse(date);
                dataStr = ymdhmDateFormat.format(d);
            } catch (Exception e) {

                e.printStackTrace();

                // 16 characters is the length of yyyy-MM-dd HH:mm.
                dataStr = date.substring(0, (date.length() > 16) ? 16 : date.length());
            }
        }
        return dataStr;
    }

    /**
     * convert yyyy-MM-dd HH:mm:ss format string to yyyy-MM-dd HH:mm
     */
    public static String formatDateToymdhm(String date) {
        String dataStr = "-";
        if (date != null && !date.equals("") && !date.equals("null")) {
            try {
                Date d = ymdhmsDateFormat.parse(date);
                dataStr = ymdhmDateFormat.format(d);
            } catch (Exception e) {

                e.printStackTrace();
                dataStr = date.substring(0, (date.length() > 16) ? 16 : date.length());
            }
        }
        return dataStr;
    }

    /**
     * 比较两个日期的大小，格式由DATE2的长度决定
     *
     * @param DATE1
     * @param DATE2
     * @return 如果DATE1<DATE2则返回1；如果DATE1=DATE2则返回0；如果DATE1>DATE2或格式不支持则返回-1；解析出错返回0
     */
    public static int compareDate(String DATE1, String DATE2) {
        int flag = -1;
        try {
            Date d1;
            Date d2;
            // The length of DATE2 picks one pattern for both strings: more than 16 characters uses
            // the .S pattern, exactly 16 uses yyyy-MM-dd HH:mm, and exactly 10 uses yyyy-MM-dd.
            // Any other length returns -1 without parsing. A null DATE2 throws inside the try
            // block and ends as 0.
            if (DATE2.length() > 16) {
                d1 = sdf.parse(DATE1);
                d2 = sdf.parse(DATE2);
            } else if (DATE2.length() == 16) {
                d1 = ymdhmDateFormat.parse(DATE1);
                d2 = ymdhmDateFormat.parse(DATE2);
            } else if (DATE2.length() == 10) {
                d1 = simpleDateFormat.parse(DATE1);
                d2 = simpleDateFormat.parse(DATE2);
            } else {
                return flag;
            }
            // An earlier d1 gives 1 and an equal d1 gives 0. A later d1 leaves flag at -1. For
            // example, "…10:00" against "…11:00" (both 16 characters) gives 1.
            if (d1.getTime() < d2.getTime()) {
                flag = 1;
            } else if (d1.getTime() <= d2.getTime()) {
                flag = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            flag = 0; //如果日期格式不正确则赋值为0
        }
        return flag;
    }

    /**
     * 获取日期是星期几
     *
     * @return 日期是星期几
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // from 0 to 6. Wednesday is 4, which gives index 3, "星期三".
        int intWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[intWeek];
    }

    /**
     * @param formatTime
     * @return
     * @Description: 将yyyy-MM-dd HH:mm:ss这种类型的字符串转换为时间戳
     */
    public static long getTimeStamp(String formatTime) {
        // 0 stays the result when parsing fails, so a failure looks the same as the epoch instant.
        long timeStamp = 0;
        Date d;
        try {
            d = ymdhmsDateFormat.parse(formatTime);
            timeStamp = d.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Parses yyyy-MM-dd, so the result is the start of that day in the default time zone, or 0 on
     * failure.
     */
    public static long getShortDateTimeStamp(String formatTime) {
        long timeStamp = 0;
        Date d;
        try {
            d = simpleDateFormat.parse(formatTime);
            timeStamp = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 获取当前时间
     *
     * @return yyyy-MM-dd HH:mm:ss格式的当前时间，出错时返回null
     */
    public static String getCurrentTime() {
        try {
            return ymdhmsDateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 按yyyy-MM-dd格式格式化参数
     */
    public static String getStringDateShort(String paraDataString) {
        String currentTime;
        try {
            // Parsing and then re-formatting normalises the value. Because trailing text is
            // ignored, a yyyy-MM-dd HH:mm:ss input returns just its date part. Unlike the other
            // methods, an unparseable value throws IllegalArgumentException wrapping the
            // ParseException.
            currentTime = simpleDateFormat.format(simpleDateFormat.parse(paraDataString));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return currentTime;
    }


    /**
     * 根据时间戳获得yyyy-MM-dd HH:mm:ss格式的日期字符串
     *
     * @param timestamp 时间戳
     * @return 日期字符串
     */
    public static final String getDataStringFormTimestamp(long timestamp) {
        // The timestamp is in epoch milliseconds and is rendered in the default time zone.
        // Milliseconds are dropped, so getTimeStamp on the result recovers the value only at
        // second precision.
        Date date = new Date(timestamp);
        return ymdhmsDateFormat.format(date);
    }
}
