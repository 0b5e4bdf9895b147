/*
 * Turns dates, numbers and byte counts into display strings and parses date strings back into Date
 * values. Each date pattern sits in a static ThreadLocal holder, so every calling thread gets its
 * own SimpleDateFormat without locking. formatRelativeTime(long) picks the time, month-day-time or
 * full date-time pattern by comparing a timestamp with the current calendar date.
 * formatGmtAsRelative feeds parseGmt's result into that choice. Parse failures are logged through
 * LogHelper and returned as null.
 */
package com.lorrevia.cxiao.util;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.rel.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class DisplayFormatter {

    private final static ThreadLocal<SimpleDateFormat> dateFormat = new IsoDateFormat();
    private final static ThreadLocal<SimpleDateFormat> cnDateFormat = new CnDateFormat();
    private final static ThreadLocal<SimpleDateFormat> cnMonthDayFormat = new CnMonthDayFormat();
    private final static ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateTimeFormat();
    private final static ThreadLocal<SimpleDateFormat> monthDayFormat = new MonthDayFormat();
    private final static ThreadLocal<SimpleDateFormat> monthDayWeekFormat = new MonthDayWeekFormat();
    private final static ThreadLocal<SimpleDateFormat> monthDayTimeFormat = new MonthDayTimeFormat();
    private final static ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormat();
    private final static ThreadLocal<SimpleDateFormat> gmtFormat = new GmtFormat();
    private final static ThreadLocal<SimpleDateFormat> weekTimeFormat = new CnWeekTimeFormat();
    private final static ThreadLocal<SimpleDateFormat> yearMonthFormat = new CnYearMonthFormat();

    /**
     * Blank or unparseable input yields null, not an empty string.
     */
    public static String formatGmtAsRelative(String gmtDateTime) {
        Date date = parseGmt(gmtDateTime);
        if (date == null) {
            return null;
        }
        return formatRelativeTime(date.getTime());
    }

    /**
     * Blank input returns null without logging; a parse exception is logged and also returns null.
     */
    public static Date parseGmt(String dateString) {
        if (StringUtils.isBlank(dateString)) {
            return null;
        }

        try {
            return gmtFormat.get().parse(dateString);
        } catch (Exception e) {
            LogHelper.getLogger().errorWithThrowable("Formatter", "parseGmt error.", e);
        }
        return null;
    }

    /**
     * These plain format methods, unlike formatRelativeTime(Date), do no null check.
     */
    public static String formatTime(Date date) {
        return timeFormat.get().format(date);
    }

    public static String formatCnDate(Date date) {
        return cnDateFormat.get().format(date);
    }

    public static String formatWeekTime(Date date) {
        return weekTimeFormat.get().format(date);
    }

    public static String formatYearMonth(Date date) {
        return yearMonthFormat.get().format(date);
    }

    public static String formatDate(Date date) {
        return dateFormat.get().format(date);
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.get().format(date);
    }

    public static String formatGmt(Date date) {
        return gmtFormat.get().format(date);
    }

    /**
     * There is no blank check, so any parse exception, bad input included, is logged and gives
     * null.
     */
    public static Date parseDate(String dateString) {
        try {
            return dateFormat.get().parse(dateString);
        } catch (Exception e) {
            LogHelper.getLogger().errorWithThrowable("Formatter", "parseYYYYMMDD error.", e);
            return null;
        }
    }

    /**
     * Accepts an optional sign, digits and an optional fraction: "-12" and "3.5" match, while
     * "3.", ".5" and "1e3" do not.
     */
    public static boolean isNumeric(String string) {
        Pattern pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");
        return string != null && pattern.matcher(string).matches();
    }

    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        return formatRelativeTime(date.getTime());
    }

    /**
     * Whole values drop the fraction and others get one decimal: 3.0 gives "3", 2.5 gives "2.5".
     */
    public static String formatNumber(float number) {
        if (number % 1 == 0) {
            return String.valueOf((int)number);
        }
        return String.format("%.1f", number);
    }

    /**
     * Units step by powers of 1024, with two decimals above plain bytes: 1023 gives "1023B", 1536
     * gives "1.50K", 5242880 gives "5.00M".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return String.valueOf(size) + "B";
        }

        DecimalFormat formatter = new DecimalFormat("#.00");
        if(size < (1L << 20)) {
            return formatter.format(size / 1024.0) + "K";
        }

        if(size < (1L << 30)) {
            return formatter.format(size / (1024.0 * 1024.0)) + "M";
        }

        return formatter.format(size / (1024.0 * 1024.0 * 1024.0)) + "G";
    }

    public static String formatRelativeTime(long timeInMills) {
        final Calendar now = Calendar.getInstance();
        final long nowTimeInMills = now.getTimeInMillis();
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMills);
        // A future timestamp shows the full date-time in another year, month-day-time on another
        // day, and just the time later today.
        if (timeInMills > nowTimeInMills) {
            // future
            if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
                return dateTimeFormat.get().format(cal.getTime());
            }

            if (now.get(Calendar.MONTH) != cal.get(Calendar.MONTH)
                || now.get(Calendar.DAY_OF_MONTH) != cal.get(Calendar.DAY_OF_MONTH)) {
                return monthDayTimeFormat.get().format(cal.getTime());
            }

            return timeFormat.get().format(cal.getTime());
        }

        // day difference only counts within the same year
        int delta = now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                ? now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) : -1;
        // delta is -1 whenever the years differ, so the last day of the previous year, seen on the
        // first day of a new year, skips the yesterday branch. Example: DAY_OF_YEAR 69 now and 68
        // for the time gives delta 1, so the yesterday_space resource text is placed before the
        // HH:mm time.
        if (delta == 1) {
            return CXApp.getInstance().getResources().getString(R.string.yesterday_space) + timeFormat.get().format(cal.getTime());
        } else if (delta == 0) {
            return timeFormat.get().format(cal.getTime());
        }

        // Reached for another year (delta -1) or for at least two days back in the same year.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return dateTimeFormat.get().format(cal.getTime());
        }

        return monthDayTimeFormat.get().format(cal.getTime());
    }
}
