/*
 * Compresses a video when subscribed: it makes a compressed_video folder in the activity's
 * external cache, runs SiliCompressor on sourcePath with the given size and bitrate, and emits the
 * path returned.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.io.File;

class VideoCompressEmitter implements io.reactivex.ObservableOnSubscribe<String> {

    final VideoPublishFragment fragment;
    final String sourcePath;
    final int width;
    final int height;
    final int bitrate;

    VideoCompressEmitter(VideoPublishFragment fragment, String sourcePath, int width, int height, int bitrate) {
        this.fragment = fragment;
        this.sourcePath = sourcePath;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        File dir = new File(fragment.requireActivity().getExternalCacheDir(), "compressed_video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // mkdirs can fail without throwing, so the folder is checked again; the exception raised
        // reaches the subscriber as an Rx error.
        if (!dir.exists()) {
            throw new RuntimeException("创建目录失败？");
        }
        com.iceteck.silicompressorr.SiliCompressor compressor = com.iceteck.silicompressorr.SiliCompressor.with(fragment.requireActivity());
        String newFile = compressor.compressVideo(sourcePath, dir.getPath(), width, height,
                                bitrate <= 0 ? 768000 : bitrate);
        emitter.onNext(newFile);
    }
}
