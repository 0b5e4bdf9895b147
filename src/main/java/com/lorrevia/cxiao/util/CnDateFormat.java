/*
 * Gives each thread its own SimpleDateFormat for dates written with Chinese year, month and day
 * characters, since one formatter can't be shared across threads.
 */
package com.lorrevia.cxiao.util;

import java.text.SimpleDateFormat;

final class CnDateFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy年MM月dd日");
    }
}
