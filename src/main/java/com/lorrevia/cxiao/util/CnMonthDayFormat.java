/*
 * Gives each thread its own SimpleDateFormat for the month and day written with Chinese month and
 * day characters.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class CnMonthDayFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM月dd日");
    }
}
