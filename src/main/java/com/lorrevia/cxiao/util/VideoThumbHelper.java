/*
 * Fills in the width and height of video Photo entries by decoding a frame with
 * MediaMetadataRetriever. One retriever is shared across the list and released at the end.
 */
package com.lorrevia.cxiao.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.IOException;
import java.util.List;

public class VideoThumbHelper {
  public static void extractVideoSizes(List<Photo> videos, boolean withSizes) {
    if (videos == null || videos.isEmpty()) {
      return;
    }

    MediaMetadataRetriever retriever = null;
    try {
    for (Photo video : videos) {
      // Only videos with a zero dimension are decoded unless withSizes forces every entry; the
      // retriever is created lazily, so a list that needs no work never builds one.
      if (withSizes || video.width == 0 || video.height == 0) {
        if (retriever == null) {
          retriever = new MediaMetadataRetriever();
        }
        retriever.setDataSource(video.path);
        Bitmap frame = retriever.getFrameAtTime();
        // When the default frame is unavailable, the closest frame at time zero is tried; if that
        // also fails, the sizes stay unchanged.
        if (frame == null) {
          frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
          if (frame != null) {
            video.width = frame.getWidth();
            video.height = frame.getHeight();
            frame.recycle();
          }
          continue;
        }
        video.width = frame.getWidth();
        video.height = frame.getHeight();
        frame.recycle();
      }
    }
    } finally {
    // Also runs when setDataSource throws for a bad path; that exception stops the loop and
    // propagates after the release.
    if (retriever != null) {
      try {
        retriever.release();
      } catch (IOException ignore) {
      }
    }
    }
  }
}
