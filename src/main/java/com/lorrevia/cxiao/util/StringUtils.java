/*
 * Null-tolerant string checks and conversions: blank versus empty tests, equality that treats two
 * nulls as equal, null-to-default replacement, joining, and full-width to half-width conversion.
 */
package com.lorrevia.cxiao.util;

public final class StringUtils {

    public static boolean equalsOrSame(String s1, String s2) {
        // The == test makes two nulls equal, which equalsNullSafe alone would reject.
        return s1 == s2 || equalsNullSafe(s1, s2);
    }

    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so a string holding only a full-width space
        // still counts as non-blank.
        return s == null || s.trim().length() < 1;
    }

    public static boolean isEmpty(String s) {
        // Unlike isBlank, a whitespace-only string is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Long l) {
        return l == null;
    }

    /**
     * Same as equalsOrSame: two nulls are equal.
     */
    public static boolean isEqual(String s1, String s2) {
        return equalsOrSame(s1, s2);
    }

    public static String safe(String s) {
        return nullToEmpty(s);
    }

    /**
     * 把字符串中的全角字符转为半角
     */
    public static String toHalfWidth(String s) {
        char[] c = s.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c[i]);

            if (ub == Character.UnicodeBlock.BASIC_LATIN) {
                //英文字母
                sb.append(c[i]);
            } else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                //全角字符转半角
                sb.append((char) (c[i] - 65248));
            } else {
                //其他字符，转为unicode转义
                sb.append("\\u" + Integer.toHexString((short) c[i] & 0xFFFF).toLowerCase());
            }
        }
        return sb.toString();
    }

    public static String join(String[] ss, String delim) {
        // Needs at least one element: an empty array throws, and a single element is returned
        // alone with no delimiter.
        StringBuilder sb = new StringBuilder(ss[0]);
        for (int i = 1; i < ss.length; i++) {
            sb.append(delim).append(ss[i]);
        }
        return sb.toString();
    }

    public static boolean equalsNullSafe(String s1, String s2) {
        // A null s1 gives false even when s2 is also null.
        return s1 != null && s1.equals(s2);
    }

    public static String nullToEmpty(String s) {
        return nullToDefault(s, "");
    }

    public static String nullToDefault(String s, String default_s) {
        return s == null ? default_s : s;
    }
}
