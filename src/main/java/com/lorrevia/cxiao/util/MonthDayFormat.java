/*
 * Gives each thread its own SimpleDateFormat for month-day strings with a two-digit month and day.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class MonthDayFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM-dd");
    }
}
