/*
 * Declares one callback, onBackPressed, whose boolean result is left to implementers.
 */
package com.lorrevia.cxiao.util;

public interface FlagProvider {

    boolean onBackPressed();
}
