package com.lorrevia.cxiao.ui.fragment;

import java.io.File;

/**
 * Emits one value: the path returned after compressing sourcePath into the external cache
 * "compressed_video" folder.
 */
class VideoCompressEmitter implements g.b.m_2<String> {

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
    public void a(g.b.l_2<String> emitter) throws Exception {
        File dir = new File(fragment.requireActivity().getExternalCacheDir(), "compressed_video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // mkdirs' result is ignored; this second check turns a failed creation into an error
        // before compressing.
        if (!dir.exists()) {
            throw new RuntimeException("创建目录失败？");
        }
        e.j.a.a_2 compressor = e.j.a.a_2.a(fragment.requireActivity());
        String newFile = compressor.a(sourcePath, dir.getPath(), width, height,
                                bitrate <= 0 ? 768000 : bitrate);
        emitter.a(newFile);
    }
}
