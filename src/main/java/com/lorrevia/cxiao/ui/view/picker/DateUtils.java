/*
 * Static Calendar helpers that build Date lists of consecutive days or years, replace the time or
 * month and day of a date, and count or compare days. Methods that create a Calendar use
 * Calendar.getInstance and so the default time zone; isSameDay and isSameYear instead clear and
 * overwrite the Calendar passed in.
 */
package com.lorrevia.cxiao.ui.view.picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Keeps day's date, sets hour and minute with seconds 0 and milliseconds left from day;
     * non-numeric strings throw NumberFormatException, and leniency rolls over, e.g. "24", "30"
     * gives 00:30 next day.
     */
    public static Date setHourAndMinute(Date day, String hour, String minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(day);
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                Integer.valueOf(hour), Integer.valueOf(minute),0);
        return calendar.getTime();
    }

    public static Date subtractField(Date anchor, int field, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(anchor);
        calendar.add(field, -value);
        return calendar.getTime();
    }


    /**
     * Starts from yesterday so the first add lands on today: 3 gives today, tomorrow and the day
     * after at the current time; zero or less gives an empty list.
     */
    public static ArrayList<Date> getNextDays(int day) {
        Calendar calendar = Calendar.getInstance();
        ArrayList<Date> result = new ArrayList<>();
        calendar.add(Calendar.DATE, -1);
        for (int i = 0; i<day;i++) {
            calendar.add(Calendar.DATE, 1);
            result.add(calendar.getTime());
        }
        return result;
    }

    public static ArrayList<Date> getDatesBetween(Date start, Date end) {
        int days = daysBetween(start, end);
        ArrayList<Date> result = getDatesFrom(start, days);
        return result;
    }

    /**
     * Returns days + 1 dates, starting with the same start object: days 2 gives start, start+1,
     * start+2.
     */
    public static ArrayList<Date> getDatesFrom(Date start, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(start);
        ArrayList<Date> dates = new ArrayList<>();
        dates.add(start);
        for (int i = 0; i < days; i++) {
            calendar.add(Calendar.DATE, 1);
            dates.add(calendar.getTime());
        }
        return dates;
    }

    /**
     * Compares year, month and day of month in the given calendar's time zone, leaving it set to
     * date2.
     */
    public static boolean isSameDay(Calendar calendar, Date date1, Date date2) {
        calendar.clear();
        calendar.setTime(date1);
        int day1 = calendar.get(Calendar.YEAR);
        int day2 = calendar.get(Calendar.DATE);
        int month1 = calendar.get(Calendar.MONTH);
        calendar.setTime(date2);
        int day3 = calendar.get(Calendar.YEAR);
        int day4 = calendar.get(Calendar.DATE);
        int month2 = calendar.get(Calendar.MONTH);
        return (day1 == day3) && (month1 == month2) && (day4 == day2);
    }

    public static Date getNow() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * Begins past days ago and returns past + maxAdvance + 1 dates; past 1, maxAdvance 2 gives
     * four dates, yesterday through the day after tomorrow.
     */
    public static ArrayList<Date> getDatesAroundToday(int past, int maxAdvance) {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        calendar.add(Calendar.DATE, -past);
        Date start = calendar.getTime();
        calendar.setTime(now);
        calendar.add(Calendar.DATE, maxAdvance);
        Date end = calendar.getTime();
        return getDatesFrom(start, past + maxAdvance);
    }

    public static ArrayList<Date> getYearDates(int past, int maxAdvance) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -past);
        return getYearDatesFrom(calendar.getTime(), past + maxAdvance);
    }



    /**
     * Whole 24-hour spans, truncated toward zero: 36 hours gives 1, minus 36 gives -1;
     * daylight-saving shifts are ignored.
     */
    public static int daysBetween(Date d1, Date d2) {
        long t1 = d1.getTime();
        long t2 = d2.getTime();
        long day = (t2 - t1) / (24 * 60 * 60 * 1000);
        String dayStr = String.valueOf(day);
        return Integer.parseInt(dayStr);
    }

    /**
     * A 29 February start is clamped to the 28th by add, and later entries stay there.
     */
    public static ArrayList<Date> getYearDatesFrom(Date date, int count) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dates.add(date);
        for (int i = 0; i < count; i++) {
            calendar.add(Calendar.YEAR, 1);
            dates.add(calendar.getTime());
        }
        return dates;
    }

    /**
     * month is zero-based; the time is midnight, and month 1, day 30 rolls into March.
     */
    public static Date setMonthAndDay(Date base, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(base);
        int year = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static Date addYears(int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, count);
        return calendar.getTime();
    }

    /**
     * The day is 1 after clear, so setting the month never rolls over.
     */
    public static int daysInMonth(Date anchor, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(anchor);
        int year = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    public static boolean isSameYear(Calendar calendar, Date date1, Date date2) {
        calendar.clear();
        calendar.setTime(date1);
        int day1 = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.setTime(date2);
        int day2 = calendar.get(Calendar.YEAR);
        return day1 == day2;
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
