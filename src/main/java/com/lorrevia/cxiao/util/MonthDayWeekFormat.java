/*
 * Gives each thread its own SimpleDateFormat for month-day followed by the weekday name in the
 * default locale.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class MonthDayWeekFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM-dd E");
    }
}
