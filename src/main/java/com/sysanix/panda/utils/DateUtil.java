package com.sysanix.panda.utils;

import com.hyphenate.util.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 日期格式
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * 日期时间格式
     */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时间格式
     */
    public static final String FORMAT_TIME = "HH:mm:ss";

    /**
     * 时间格式
     */
    public static final String FORMAT_DATE_T_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * NONE
     */
    private static final String NONE = "--";

    /**
     * 毫秒转化成指定格式字符串
     *
     * @param dateLong 毫秒值
     * @param format   格式
     * @return String
     */
    public static String long2String(long dateLong, String format) {
        Date date = new Date(dateLong);
        // A new SimpleDateFormat is created on each call because the class is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * 毫秒转化成默认格式字符串
     *
     * @param dateLong 毫秒值
     * @return String
     */
    public static String long2String(long dateLong) {
        return long2String(dateLong, FORMAT_DATE_TIME);
    }

    /**
     * Date转String
     *
     * @param date   日期
     * @param format 格式
     * @return String
     */
    public static String date2String(Date date, String format) {
        if (date == null) {
            // A null date yields the "--" placeholder instead of throwing.
            return NONE;
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * Date转String
     *
     * @param date 日期
     * @return String
     */
    public static String date2String(Date date) {
        return date2String(date, FORMAT_DATE_TIME);
    }

    /**
     * String转Date
     *
     * @param dateStr String
     * @param format  格式
     * @return Date
     */
    public static Date string2Date(String dateStr, String format) {
        if (StringUtil.isEmpty(dateStr)) {
            return null;
        }
        // Every "T" is replaced with a space so that the ISO 'T' form parses with
        // FORMAT_DATE_TIME. Any pattern passed here must therefore expect a space, not 'T'.
        dateStr = dateStr.replace("T", " ");
        DateFormat dateFormat = new SimpleDateFormat(format);
        try {
            return dateFormat.parse(dateStr);
        } catch (ParseException e) {
            // A parse failure is logged and falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * String转Date
     *
     * @param str String
     * @return Date
     */
    public static Date string2Date(String str) {
        return string2Date(str, FORMAT_DATE_TIME);
    }

    /**
     * String格式转化
     *
     * @param oldFormat 原格式
     * @param newFormat 新格式
     * @return String
     */
    public static String formatString(String oldFormat, String newFormat) {
        if (StringUtil.isEmpty(oldFormat)) {
            return NONE;
        }
        oldFormat = oldFormat.replace("T", " ");
        // The string is parsed and reformatted with the same pattern, which normalizes it.
        // Unparseable input gives null here, and date2String then returns "--".
        Date date = string2Date(oldFormat, newFormat);
        return date2String(date, newFormat);
    }

    /**
     * String格式转化
     *
     * @param oldFormat 原格式
     * @return String
     */
    public static String formatString(String oldFormat) {
        return formatString(oldFormat, FORMAT_DATE_TIME);
    }

    /**
     * Date to String
     * @param date Date
     * @param format String
     * @return String
     */
    public static String getDateTimeString(Date date, String format) {
        if (date == null) {
            return NONE;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Date to String
     * @param date Date
     * @return String
     */
    public static String getDateTimeString(Date date) {
        // This produces the 'T' separator, the same pattern as FORMAT_DATE_T_TIME.
        return getDateTimeString(date, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * 获取时间戳格式
     *
     * @return String
     */
    public static String getEMDateString(String value) {
        // Empty or unparseable input becomes "--" and returns early, so the date passed below
        // comes from a string that parsed.
        if (StringUtil.isEquals(formatString(value), NONE)) {
            return NONE;
        }
        Date date = string2Date(formatString(value));
        return DateUtils.getTimestampString(date);
    }

}
