/*
 * Gives each thread its own SimpleDateFormat showing month-day, weekday and 24-hour time, with
 * weekday names taken from the Chinese locale.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class CnWeekTimeFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM-dd EE HH:mm", Locale.CHINA);
    }
}
