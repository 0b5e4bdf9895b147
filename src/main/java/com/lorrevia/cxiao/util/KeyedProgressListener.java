/*
 * Progress callback tagged with a key, giving running, step and total byte counts.
 */
package com.lorrevia.cxiao.util;

public interface KeyedProgressListener<KEY> {
    void onEvent(KEY key, long totalReadBytes, int deltaBytes, long totalBytes);
}
