/*
 * Static hooks for audio record start, stop and remove events, each taking a listener, the record
 * view and the attachment; every method body is empty, so calling them has no effect.
 */
package com.lorrevia.cxiao.ui.view.feed;

import com.lorrevia.cxiao.feed.MediaAttachment;

public final class AudioRecordEvents {
    public static void onRecordStart(AudioRecordView.AudioRecordListener listener, AudioRecordView full, MediaAttachment attachment) {
    }

    public static void onRecordStop(AudioRecordView.AudioRecordListener listener, AudioRecordView full, MediaAttachment attachment) {
    }

    public static void onRecordRemove(AudioRecordView.AudioRecordListener listener, AudioRecordView full, MediaAttachment attachment) {
    }
}
