/*
 * Strict comparisons: equal times do not count as before, and a null argument throws.
 */
package com.lorrevia.cxiao.util;

import java.util.Date;

public final class DateUtils {
    public static boolean isBeforeNow(Date t) {
        return isBefore(t, new Date());
    }

    public static boolean isBefore(Date t1, Date t2) {
        return t1.compareTo(t2) < 0;
    }
}
