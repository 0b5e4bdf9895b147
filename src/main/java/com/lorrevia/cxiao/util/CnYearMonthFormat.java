/*
 * Gives each thread its own SimpleDateFormat for year-month strings, fixed to the Chinese locale,
 * because SimpleDateFormat can't be shared across threads.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class CnYearMonthFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    }
}
