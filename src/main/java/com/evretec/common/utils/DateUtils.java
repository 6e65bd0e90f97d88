/*
 * Converts between date strings, Date objects and epoch milliseconds, and renders past instants as
 * relative Chinese labels such as minutes, days or months ago. Most methods build their own
 * SimpleDateFormat per call. The two public static formatters are shared by formatDate,
 * formatDateTime, parseDate, parseDateTime, getYear, getMonth, the getYearAndMonth family and
 * friendlyTime. The relative-label methods compare against the clock at call time: fromToday uses
 * the second-based constants, while format, friendlyTime and getTimeFormatText use millisecond
 * constants. When parsing fails, the stack trace is printed and the method returns a fallback
 * value such as null, -1, 0, false or a placeholder label.
 */
package com.evretec.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @ClassName DateUtils
 * @Description 格式化时间的工具类
 *
 */

public class DateUtils {
    /**
     * Shared by formatDate(Date), parseDate(String) and friendlyTime, so changing its pattern
     * changes all of them; it keeps the default locale and time zone in effect when the class
     * loads.
     */
    public static SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Backs formatDateTime(Date), parseDateTime(String), getYear, getMonth and the
     * getMonthAndDay/getYearAndMonth helpers, so their string inputs must match yyyy-MM-dd
     * HH:mm:ss exactly.
     */
    public static SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and labels its distance from now in whole seconds. The
     * branches are tested in ascending order, so the first upper bound reached wins. Unparseable
     * input returns 未知时间. A future time gives a negative distance and lands in the first branch,
     * 刚刚.
     */
    public static String fromToday(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "未知时间";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Both instants are truncated to seconds so the comparisons below use the same unit as
        // ONE_MINUTE and the other second-based constants.
        long time = date.getTime() / 1000;
        long now = new Date().getTime() / 1000;
        long currentDistance = now - time;
        // Bounds are inclusive: exactly 60 s is still 刚刚, and exactly 3600 s gives 3600/60 = 60
        // followed by 分钟前.
        if (currentDistance <= ONE_MINUTE) {
            //秒
            return "刚刚";
        } else if (currentDistance <= ONE_HOUR) {
            //分钟
            return currentDistance / ONE_MINUTE + ONE_MINUTE_AGO;
        } else if (currentDistance <= ONE_DAY) {
            //小时
            return currentDistance / ONE_HOUR + ONE_HOUR_AGO;
        } else if (currentDistance <= 2 * ONE_DAY) {
            // Hour and minute come from the Calendar in the default zone and are not zero-padded,
            // so a time of nine-oh-five shows as 9:5.
            return "昨天" + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } else if (currentDistance <= 3 * ONE_DAY) {
            return "前天" + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } else if (currentDistance <= ONE_MONTH) {
            //天
            long day = currentDistance / ONE_DAY;
            // day is between 3 and 30 here because the earlier branches took everything up to
            // three days; for example 10 days gives 1周前 and 29 or 30 days give 4周前.
            if (day < 7) {
                return day + ONE_DAY_AGO;
            } else if (day >= 7 && day < 14) {
                return 1 + "周前";
            } else if (day >= 14 && day < 21) {
                return 2 + "周前";
            } else if (day >= 21 && day < 28) {
                return 3 + "周前";
            } else {
                return 4 + "周前";
            }
        } else if (currentDistance <= ONE_YEAR) {
            // ONE_MONTH is a fixed 30 days and ONE_YEAR a fixed 360 days, so 100 days gives 100/30
            // = 3 and the label 3个月前.
            long month = (currentDistance / ONE_MONTH);
            long day = ((currentDistance % ONE_MONTH) / ONE_DAY);
            return month + "个月前";
        } else {
            //年
            long year = (currentDistance / ONE_YEAR);
            // Joins the year count to the month and day of the original date, for example 400 days
            // back gives 1年前 followed by that date's month and day; Calendar months are
            // zero-based, hence the +1.
            return (year + ONE_YEAR_AGO) + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
    }

    /**
     * 给定时间至今
     */
    public static String fromToday(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // time is epoch milliseconds; the inclusive second-based bounds match fromToday(String)
        // except in the hour and month branches below.
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long timeSeconds = date.getTime() / 1000;
        long now = new Date().getTime() / 1000;
        long currentDistance = now - timeSeconds;
        if (currentDistance <= ONE_MINUTE) {
            return "刚刚";
        } else if (currentDistance <= ONE_HOUR) {
            return currentDistance / ONE_MINUTE + ONE_MINUTE_AGO;
        } else if (currentDistance <= ONE_DAY) {
            //小时
            long hour = currentDistance / ONE_HOUR;
            // Within a day the label carries both hours and leftover minutes, for example 5400 s
            // gives 5400/3600 = 1 and 1800/60 = 30, so 1小时30分钟前.
            long min = (currentDistance % ONE_HOUR) / ONE_MINUTE;
            return hour + "小时" + min + ONE_MINUTE_AGO;
        } else if (currentDistance <= 2 * ONE_DAY) {
            return "昨天" + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } else if (currentDistance <= 3 * ONE_DAY) {
            return "前天" + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } else if (currentDistance <= ONE_MONTH) {
            long day = currentDistance / ONE_DAY;
            if (day < 7) {
                return day + ONE_DAY_AGO;
            } else if (day >= 7 && day < 14) {
                return 1 + "周前";
            } else if (day >= 14 && day < 21) {
                return 2 + "周前";
            } else if (day >= 21 && day < 28) {
                return 3 + "周前";
            } else {
                return 4 + "周前";
            }
        } else if (currentDistance <= ONE_YEAR) {
            long month = (currentDistance / ONE_MONTH);
            long day = ((currentDistance % ONE_MONTH) / ONE_DAY);
            // Unlike the string overload, the month label keeps the leftover days: 100 days is
            // 8640000 s, giving 3 months plus 864000/86400 = 10 days, so 3个月10天前.
            return month + "个月" + day + ONE_DAY_AGO;
        } else {
            long year = (currentDistance / ONE_YEAR);
            return (year + ONE_YEAR_AGO) + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
    }

    /**
     * delta is in milliseconds. The thresholds are under 60 s, under 45 min, under 24 h, under 48
     * h, under 30 days, and under 336 days, with years after that. Every count is truncated, then
     * raised to at least 1. Unparseable input returns "未知时间".
     */
    public static String format(String time) {
        // The difference below stays in milliseconds and is converted by the toSeconds through
        // toYears chain.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "未知时间";
        }
        // A future time gives a negative delta, which passes the first test and then shows as 1秒前
        // because of the lower bound.
        long delta = new Date().getTime() - date.getTime();
        if (delta < DateUtils.ONE_MINUTE_NEW) {//60s内，秒
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + "秒前";
        }

        if (delta < 45 * DateUtils.ONE_MINUTE_NEW) {//45分钟内，分钟
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + "分钟前";
        }

        if (delta < 24 * DateUtils.ONE_HOUR_NEW) {//24小时内显示小时
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + "小时前";
        }

        if (delta < 48 * DateUtils.ONE_HOUR_NEW) {//24到48小时，
            return "昨天";
        }

        if (delta < 30 * DateUtils.ONE_DAY_NEW) {//小于30天内，天前
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + "天前";
        }

        // 12 * 4 weeks is 336 days, while toMonths divides by 30 days, so deltas of 30 to 335 days
        // give 1 to 11 months; for example 200 days gives 200/30 = 6, shown as 6月前.
        if (delta < 12 * 4 * DateUtils.ONE_WEEK) {//小于12月，月前
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + "月前";
        } else {                                     //大于12月，年前
            // toYears divides by 360 days, so 336 to 359 days give 0 years and are shown as 1年前;
            // 800 days gives 800/30 = 26 months, then 26/12 = 2, so 2年前.
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + "年前";
        }
    }

    /**
     * Uses the same thresholds and lower bound of 1 as format(String), but takes epoch
     * milliseconds directly, so there is no parse-failure path.
     */
    public static String format(long time) {
        long delta = new Date().getTime() - time;
        if (delta < DateUtils.ONE_MINUTE_NEW) {//60s内，秒
            long seconds = toSeconds(delta);
            return (seconds > 0 ? seconds : 1) + "秒前";
        }
        if (delta < 45 * DateUtils.ONE_MINUTE_NEW) {//45分钟内，分钟
            long minutes = toMinutes(delta);
            return (minutes > 0 ? minutes : 1) + "分钟前";
        }
        if (delta < 24 * DateUtils.ONE_HOUR_NEW) {//24小时内显示小时
            long hours = toHours(delta);
            return (hours > 0 ? hours : 1) + "小时前";
        }
        if (delta < 48 * DateUtils.ONE_HOUR_NEW) {//24到48小时
            return "昨天";
        }
        if (delta < 30 * DateUtils.ONE_DAY_NEW) {//小于30天内，天前
            long days = toDays(delta);
            return (days > 0 ? days : 1) + "天前";
        }
        if (delta < 12 * 4 * DateUtils.ONE_WEEK) {//小于12月，月前
            long months = toMonths(delta);
            return (months > 0 ? months : 1) + "月前";
        } else {//大于12月，年前
            long years = toYears(delta);
            return (years > 0 ? years : 1) + "年前";
        }
    }

    /**
     * Each converter truncates toward zero, and they chain, so toYears(delta) is
     * delta/1000/60/60/24/30/12 with truncation at every step.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * A month here is a fixed 30 days, and toYears makes a year 12 of these, 360 days.
     */
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

    /**
     * Second-based units used only by the fromToday overloads; ONE_MONTH is 30 days and ONE_YEAR
     * is 360 days.
     */
    private static final long ONE_MINUTE = 60L;
    private static final long ONE_HOUR = 3600L;
    private static final long ONE_DAY = 86400L;
    private static final long ONE_MONTH = 2592000L;
    private static final long ONE_YEAR = 31104000L;
    private static final String ONE_SECOND_AGO = "秒前";
    /**
     * Label suffixes; ONE_MINUTE_AGO and ONE_HOUR_AGO are also appended by friendlyTime.
     */
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * Millisecond units used by format, friendlyTime, getTimeFormatText and isOverOneDay; ONE_WEEK
     * is seven days.
     */
    private static final long ONE_MINUTE_NEW = 60000L;
    private static final long ONE_HOUR_NEW = 3600000L;
    private static final long ONE_DAY_NEW = 86400000L;
    private static final long ONE_WEEK = 604800000L;


    /**
     * 获取某一天的时间转换成毫秒
     */
    public static long getTime(String day) {
        // Parses a yyyy-MM-dd day as midnight in the default zone and returns its epoch
        // milliseconds, or -1 when the text does not match.
        long totalmillisecond = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            Date date = sdf.parse(day);
            cal.setTime(date);
            totalmillisecond = cal.getTimeInMillis(); // 毫秒数
            return totalmillisecond;
        } catch (ParseException e) {
            e.printStackTrace();
            totalmillisecond = -1;
        }
        return totalmillisecond;
    }


    /**
     * 根据传入的格式，获取某一天的时间转换成毫秒
     */
    public static long getTime(String time, String dateFormat) {
        // Same as getTime(String) but with a caller-supplied pattern; a malformed pattern makes
        // the SimpleDateFormat constructor throw IllegalArgumentException, which this catch does
        // not handle.
        long totalmillisecond = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Calendar cal = Calendar.getInstance();
            Date date = sdf.parse(time);
            cal.setTime(date);
            totalmillisecond = cal.getTimeInMillis(); // 毫秒数
            return totalmillisecond;
        } catch (ParseException e) {
            e.printStackTrace();
            totalmillisecond = -1;
        }
        return totalmillisecond;
    }

    /**
     * 时间格式设置
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A null date yields an empty string rather than an exception.
        return date != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) : "";
    }

    /**
     * 给定时间获取 时分秒
     */
    public static String getHourMS(int time) {//可根据需要自行截取数据显示
        // time is read as epoch milliseconds and formatted in the default zone, so the result is a
        // clock time, not a duration; for example 60000 in a UTC+8 zone gives 08:01:00. A value of
        // 0 returns an empty string.
        String hour = "";
        if (time != 0) {
            Date date = new Date(time);
            hour = new SimpleDateFormat("HH:mm:ss").format(date);
        }
        return hour;
    }

    /**
     * 时间格式设置
     */
    public static String getTime(Date date, String format) {//可以 方便的改变显示数据的格式
        // A null date yields an empty string; format can be any SimpleDateFormat pattern.
        return date != null ? new SimpleDateFormat(format).format(date) : "";
    }

    /**
     * Reparses time from dateFormat1 and reprints it in dateFormat2; returns null when time does
     * not match dateFormat1.
     */
    public static String getTime(String time, String dateFormat1, String dateFormat2) {//可以 方便的改变显示数据的格式
        String newTime = null;
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(dateFormat1);
            Date d = simpleDateFormat1.parse(time);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(dateFormat2);
            newTime = simpleDateFormat2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newTime;
    }

    /**
     * 日期格式化成 yyyy-MM-dd类型
     *
     * @param date Date
     * @return 格式化日期
     */
    public static String formatDate(Date date) {
        // Unlike getTime(Date), this has no null check before using the shared formatter.
        return formatDate.format(date);
    }

    /**
     * 日期格式化成 yyyy-MM-dd HH:mm:ss类型
     *
     * @param date Date
     * @return 格式化日期
     */
    public static String formatDateTime(Date date) {
        return formatDateTime.format(date);
    }

    /**
     * 是否为当天
     *
     * @param date Date
     */
    public static boolean isToday(Date date) {
        // Today's year, month and day are read before setTime replaces the calendar's instant, so
        // one Calendar serves both sides; the match is by calendar day in the default zone, not by
        // being within 24 hours.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(date);
        return (nowYear == calendar.get(Calendar.YEAR) &&
                nowMonth == calendar.get(Calendar.MONTH) &&
                nowDay == calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取日期
     *
     * @param millis 毫秒数
     * @return 日期字符串
     */
    public static String parseDate(long millis) {
        // The milliseconds go through a Calendar to a Date and then to the shared yyyy-MM-dd
        // formatter.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();
        return formatDate(date);
    }

    /**
     * 获取日期与时间
     *
     * @param millis 毫秒数
     * @return 日期与时间字符串
     */
    public static String parseDateTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();
        return formatDateTime(date);
    }

    public static String parseDateTime(long millis, String formatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();
        // Builds a new formatter on each call, with the caller's pattern and the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 毫秒转换成 时:分:秒 格式
     */
    public static String timeFormat(long millis) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Hours are not wrapped at 24. When hours are present the output is h:mm:ss, for example
        // 3725000 ms gives 1:02:05; otherwise 00: is prefixed, for example 65000 ms gives
        // 00:01:05.
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return "00:" + mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static String timeFormat(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Long.valueOf(date);
        // date must be a decimal count of epoch seconds that fits in an int, or parsing throws
        // NumberFormatException. Multiplying by 1000L widens to long, so the milliseconds cannot
        // overflow int.
        int i = Integer.parseInt(date);
        return simpleDateFormat.format(new Date(i * 1000L));
    }

    //根据日期转换为时间戳
    public static String data(String date) {
        // Expects hyphens between hour, minute and second. The first ten digits of the 13-digit
        // millisecond value are the epoch seconds, and any exception leaves the result null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.CHINA);
        String res = null;
        try {
            Date d = sdf.parse(date);
            res = String.valueOf(d.getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 获取当前时间字符串
     */
    public static String currentTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    public static Date parseDate(String date) {
        try {
            // Uses the shared yyyy-MM-dd formatter and returns null when the text does not match.
            return formatDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date parseDateTime(String date) {
        try {
            return formatDateTime.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getYear(String date) {
        try {
            // Input must be the full yyyy-MM-dd HH:mm:ss form because the shared date-time parser
            // is used; otherwise the method returns null.
            Date datetime = formatDateTime.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(datetime);
            return "" + calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMonth(String date) {
        try {
            Date datetime = formatDateTime.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(datetime);
            int month = calendar.get(Calendar.MONTH) + 1;
            // The month is zero-padded to two digits, so the third month becomes 03; Calendar
            // months are zero-based, hence the +1.
            return month < 10 ? "0" + month : month + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 获取日期字符串
     *
     * @param date
     * @return [月]-[日] [小时]:[分钟],如：02-27 09:35
     */
    public static String getMonthAndDayAndHourAndMinter(String date) {
        try {
            Date datetime = formatDateTime.parse(date);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getYearAndMonth(String date) {
        try {
            Date datetime = formatDateTime.parse(date);
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getYearAndMonthAndDay(String date) {
        try {
            Date datetime = formatDateTime.parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTimeStr(String timeStr, String formatStr) {
        // Accepts only yyyy-MM-dd HH:mm:ss input, reformats it into formatStr, and returns null on
        // a mismatch.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormat.parse(timeStr);
            return new SimpleDateFormat(formatStr, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 友好时间：同一天内小于1小时显示**分钟前，否则显示**小时前；
     * 相差1天显示“昨天”，相差2天显示“前天”，3到10天显示**天前；
     * 超过10天显示 yyyy-MM-dd 格式的日期。
     */
    public static String friendlyTime(String date) {
        // parseDateTime already catches parse errors and returns null, so no exception escapes
        // here.
        Date dateTime = parseDateTime(date);
        if (dateTime == null) return "Unknown";
        String friendlyTime = "";
        Calendar calendar = Calendar.getInstance();
        // Both instants are printed as yyyy-MM-dd by the shared formatter, so "same day" means the
        // same calendar date in that formatter's zone.
        String currentDay = formatDate(calendar.getTime());
        String nDay = formatDate.format(dateTime);//得到输入时间的日期字符串
        //---判断是否为同一天---
        if (currentDay.equals(nDay)) {
            // Whole hours elapsed. Zero means under an hour, where minutes have a floor of 1: 30 s
            // gives 1分钟前 and 50 min gives 50分钟前.
            int hour = (int) ((calendar.getTimeInMillis() - dateTime.getTime()) / (ONE_HOUR_NEW));
            if (hour == 0) {
                long min = Math.max((calendar.getTimeInMillis() - dateTime.getTime()) / ONE_MINUTE_NEW, 1);
                friendlyTime = min + ONE_MINUTE_AGO;
            } else {
                friendlyTime = hour + ONE_HOUR_AGO;
            }
            return friendlyTime;
        }
        //---处理跨天问题---
        // Each instant is moved by the zone's offset before dividing, so day counts local day
        // boundaries: in UTC+8, 23:00 yesterday seen at 07:00 today is "昨天". A future date on
        // another day matches no branch and returns "".
        TimeZone zone = formatDate.getTimeZone();
        int day = (int) ((calendar.getTimeInMillis() + zone.getOffset(calendar.getTimeInMillis())) / ONE_DAY_NEW
                - (dateTime.getTime() + zone.getOffset(dateTime.getTime())) / ONE_DAY_NEW);
        if (day == 0) {
            int hour = (int) ((calendar.getTimeInMillis() - dateTime.getTime()) / (ONE_HOUR_NEW));
            if (hour == 0) {
                long min = Math.max((calendar.getTimeInMillis() - dateTime.getTime()) / ONE_MINUTE_NEW, 1);
                friendlyTime = min + ONE_MINUTE_AGO;
            } else {
                friendlyTime = hour + ONE_HOUR_AGO;
            }
        } else if (day == 1) {
            friendlyTime = "昨天";
        } else if (day == 2) {
            friendlyTime = "前天";
        } else if (day > 2 && day <= 10) {
            friendlyTime = day + "天前";
        } else if (day > 10) {
            friendlyTime = formatDate.format(dateTime);
        }

        return friendlyTime;
    }

    public static String getTimeFormatText(String date) {
        // Labels the elapsed time from the largest unit down, and each test is strictly
        // greater-than, so exactly one hour still reads 60分钟前. year and month come from the 31-day
        // fields below, not the 30-day month used elsewhere.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsed = null;
        try {
            parsed = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves parsed null, so null is returned. A future time has a negative
        // diff, fails every test and returns 刚刚.
        if (parsed != null) {
            long diff = new Date().getTime() - parsed.getTime();
            long r = 0;
            if (diff > year) {
                r = (diff / year);
                return r + "年前";

            }
            // For example 100 days gives 100/31 = 3, shown as 3个月前.
            if (diff > month) {
                r = (diff / month);
                return r + "个月前";

            }
            if (diff > ONE_DAY_NEW) {
                r = (diff / ONE_DAY_NEW);
                return r + "天前";

            }
            if (diff > ONE_HOUR_NEW) {
                r = (diff / ONE_HOUR_NEW);
                return r + "个小时前";

            }
            if (diff > ONE_MINUTE_NEW) {
                r = (diff / ONE_MINUTE_NEW);
                return r + "分钟前";

            }

            return "刚刚";
        }
        return null;
    }


    /**
     * Millisecond units that feed getTimeFormatText through month and year: month is 31 days and
     * year is 12 such months, 372 days.
     */
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年


    /**
     * 用来计算两个日期月份之间的月份差值
     */
    public static int getMonth(Date begin, Date end) {
        // The dates are swapped when needed so that begin is never after end, which keeps
        // monthDiff + yearDiff * 12 non-negative below.
        if (begin.after(end)) { //交换值
            Date d = begin;
            begin = end;
            end = d;
        }

        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(begin);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        //用于判断结束日期是否为当月最后一天
        Calendar dayAfterEnd = Calendar.getInstance();
        dayAfterEnd.setTime(end);
        // If the day after end falls on the 1st, end was the last day of its month.
        dayAfterEnd.add(Calendar.DAY_OF_MONTH, 1);

        int yearDiff = endCal.get(Calendar.YEAR) - beginCal.get(Calendar.YEAR);
        int monthDiff = endCal.get(Calendar.MONTH) - beginCal.get(Calendar.MONTH);
        // A range that starts on a 1st and ends on a month's last day counts both end months, so a
        // raw difference of 2 gives 3. If only one end sits on a month boundary, the raw
        // difference is returned.
        if (beginCal.get(Calendar.DAY_OF_MONTH) == 1 && dayAfterEnd.get(Calendar.DAY_OF_MONTH) == 1) {
            return monthDiff + yearDiff * 12 + 1;
        } else if (beginCal.get(Calendar.DAY_OF_MONTH) != 1 && dayAfterEnd.get(Calendar.DAY_OF_MONTH) == 1) {
            return monthDiff + yearDiff * 12;
        } else if (beginCal.get(Calendar.DAY_OF_MONTH) == 1 && dayAfterEnd.get(Calendar.DAY_OF_MONTH) != 1) {
            return monthDiff + yearDiff * 12;
        } else {
            // Neither end sits on a boundary: the raw difference n becomes n - 1, clamped at 0,
            // and then goes back to n, so a same-month range gives 0 and a two-month span gives 2.
            int month = monthDiff + yearDiff * 12 - 1;
            if (month < 0) {
                return 0;
            } else {
                return month + 1;
            }
        }
    }

    /**
     * 计算两个时间差，返回的是的月份数
     */
    public static int getDiffMonth(Date startTime, Date endTime) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endTime);
        startCal.setTime(startTime);
        // 开始时间必须不能大于结束时间
        if (endCal.getTimeInMillis() < startCal.getTimeInMillis()) {
            return 0;
        }
        // 获取年
        int startYear = startCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);
        // 获取月数
        int startMonth = startCal.get(Calendar.MONTH);
        int endMonth = endCal.get(Calendar.MONTH);
        // 获取天数
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);
        int endDay = endCal.get(Calendar.DAY_OF_MONTH);
        // 获取年之间相差的月数
        int monthNum = 0;
        // Counts completed months; a month completes only once end's day of month reaches start's.
        // From the 15th to the 14th three months later gives 3 - 1 = 2, and to the 15th gives 3.
        int yearNum = endYear - startYear;
        // 结束月份小于开始月份
        if (endMonth < startMonth) {
            yearNum = yearNum - 1;
            endMonth = endMonth + 12;
            monthNum = endMonth - startMonth;// 起始日期的那个月剔除
            if (endDay < startDay) {
                monthNum = monthNum - 1;// 起始日期的那天不算一个月
            }
        } else if (endMonth == startMonth) {
            // Same month with an earlier day borrows a year: two years apart less one day gives (2
            // - 1) * 12 + 11 = 23.
            if (endDay < startDay) {
                yearNum = yearNum - 1;
                monthNum = 11;
            }
        } else {
            monthNum = endMonth - startMonth;// 起始日期的那个月剔除
            if (endDay < startDay) {
                monthNum = monthNum - 1;// 起始日期的那天不算一个月
            }
        }

        // 获取月数差值
        int months = (monthNum % 12);

        return (yearNum * 12) + months;
    }


    /**
     * 判断当前时间大小，是否在另一个时间之后
     **/
    public static boolean getTimeSize(String date) {
        boolean isflag = false;
        Date nowTime = new Date();
        Date tempTime = new Date();

        // Now is formatted and reparsed so both sides are truncated to whole minutes. A date in
        // the current minute counts as equal, which returns true, and a parse failure returns
        // false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            nowTime = sdf.parse(sdf.format(new Date()));
            tempTime = sdf.parse(date);
            if (nowTime.getTime() > tempTime.getTime() || nowTime.getTime() == tempTime.getTime()) {
                isflag = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return isflag;
    }

    /**
     * 计算当前时间与日程时间的为剩余的差
     **/
    public static long getDiffTime(String endTime) {
        // Returns the end time minus now in milliseconds, which is negative once the end has
        // passed and 0 when endTime does not parse.
        long currentMils = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long longTime;
        try {
            Date endDateDate = sdf.parse(endTime);
            longTime = endDateDate.getTime() - currentMils;
        } catch (ParseException e) {
            e.printStackTrace();
            longTime = 0;
        }
        return longTime;
    }

    /**
     * 日期转换格式
     **/

    public static String getFmTime(String time) {
        try {
            // Turns yyyy-MM-dd into the yyyy年MM月 form, and returns null when the input does not
            // match.
            SimpleDateFormat shijdateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date shijdate = shijdateFormat.parse(time);
            SimpleDateFormat new_dateFormat = new SimpleDateFormat("yyyy年MM月");
            return new_dateFormat.format(shijdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;


    }


    /*
    *结束时间距当前是否超过1天
     */
    public static boolean isOverOneDay(String endTime) {
        // True only when the end lies more than 24 hours ahead of now. Past ends give false, and
        // so does unparseable input, which is treated as epoch 0.
        long currentMils = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long endTimeMis;
        try {
            endTimeMis = sdf.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            endTimeMis = 0;
        }
        if (endTimeMis - currentMils > ONE_DAY_NEW) {
            return true;
        } else {
            return false;
        }

    }


}
