/*
 * Single-method callback that receives one result value of type T.
 */
package com.lorrevia.cxiao.util;

public interface ResultCallback<T> {

    void onResult(T result);
}
