/*
 * Contract for work that reports and requests cancellation, each returning a boolean.
 */
package com.lorrevia.cxiao.util;

public interface Cancellable {

    /**
     * 是否已经取消的
     */
    boolean isCancelled();

    /**
     * 取消
     */
    boolean cancel();
}
