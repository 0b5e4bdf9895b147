/*
 * Gives each thread its own SimpleDateFormat for 24-hour hours and minutes.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class TimeFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("HH:mm");
    }
}
