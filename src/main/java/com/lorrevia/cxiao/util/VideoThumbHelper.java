package com.lorrevia.cxiao.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import e.h.a.c.b.a.d_2;

import java.util.List;

public class VideoThumbHelper {
  public static void extractVideoSizes(List<d_2> videos, boolean withSizes) {
    if (videos == null || videos.isEmpty()) {
      return;
    }

    MediaMetadataRetriever retriever = null;
    for (d_2 video : videos) {
      if (withSizes || video.d == 0 || video.e == 0) {
        if (retriever == null) {
          retriever = new MediaMetadataRetriever();
        }
        retriever.setDataSource(video.b);
        Bitmap frame = retriever.getFrameAtTime();
        if (frame == null) {
          frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
          if (frame != null) {
            video.d = frame.getWidth();
            video.e = frame.getHeight();
            frame.recycle();
          }
          continue;
        }
        video.d = frame.getWidth();
        video.e = frame.getHeight();
        frame.recycle();
      }
    }
    if (retriever != null) {
      retriever.release();
    }
  }
}
