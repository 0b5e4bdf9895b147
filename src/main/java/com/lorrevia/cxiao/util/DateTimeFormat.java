/*
 * Gives each thread its own SimpleDateFormat for the year-month-day date plus 24-hour hours and
 * minutes.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class DateTimeFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
}
