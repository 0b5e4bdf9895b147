/*
 * Gives each thread its own SimpleDateFormat for year-month-day dates, because SimpleDateFormat
 * instances are not thread-safe.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class IsoDateFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
