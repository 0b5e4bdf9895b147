package com.lorrevia.cxiao.util;

import android.util.Base64;

/**
 * Base64 without line breaks. decode also accepts input that has them.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the input is not valid Base64.
     */
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
