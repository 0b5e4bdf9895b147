/*
 * Progress callback with running, per-step and total byte counts of a transfer.
 */
package com.lorrevia.cxiao.util;

public interface TransferListener {
    void onTransfer(long totalReadBytes, int deltaBytes, long totalBytes);
}
