package com.taldedor.company.nofire.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The current date and time as the text the screens and requests use, zero-padded.
 */
public class DateUtils {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String getCurrentYMD() {
        return now("yyyy-MM-dd");
    }

    /**
     * "yyyy-MM"
     */
    public static String getCurrentYM() {
        return now("yyyy-MM");
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getCurrentYMdhm() {
        return now("yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy"
     */
    public static String getCurrentYear() {
        return now("yyyy");
    }

    /**
     * Month number without padding, 1 to 12.
     */
    public static String getCurrentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * Hour of the day without padding, 0 to 23.
     */
    public static String getCurrenth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Day of the week, Monday 1 to Sunday 7.
     */
    public static int getTodayWeekInt() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // Sunday 1 ... Saturday 7
        return (dayOfWeek + 5) % 7 + 1;
    }

    /**
     * First day of this month, "yyyy-MM-01".
     */
    public static String getFirdtDayOfthisMouth() {
        return now("yyyy-MM") + "-01";
    }

    /**
     * The "MM-dd" part of a date starting "yyyy-MM-dd"; shorter text is returned as it is.
     */
    public static String getMD_Substring(String date) {
        if (date == null) return "";
        if (date.length() < 10) return date;
        return date.substring(5, 10);
    }

    /**
     * Number of days in the month (1 to 12) of the year.
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
