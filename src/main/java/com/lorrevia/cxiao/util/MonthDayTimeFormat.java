/*
 * Gives each thread its own SimpleDateFormat for month-day plus 24-hour time, so threads never
 * share a formatter.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class MonthDayTimeFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM-dd HH:mm");
    }
}
