/*
 * Records an uploaded file's info under its local path in the feed's lookup, points the media at
 * the uploaded file's id and JSON, and returns the uploader's feed.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MediaFile;
import com.lorrevia.cxiao.model.entity.FileInfo;

import io.reactivex.functions.Function;

class MediaUploadMapper implements Function<FileInfo, FeedEntity> {

  final FeedPublishRepository.MediaUploader uploader;
  final AMedia media;

  MediaUploadMapper(FeedPublishRepository.MediaUploader uploader, AMedia media) {
    this.uploader = uploader;
    this.media = media;
  }

  @Override public FeedEntity apply(FileInfo fileInfo) throws Exception {
    // The lookup write happens while holding the feed's monitor, but the media updates below
    // happen outside it.
    synchronized (uploader.feed) {
      uploader.feed.getSource().getLookup().put(media.getFilePath(), fileInfo);
    }

    // A media that is not a MediaFile throws ClassCastException here, after its lookup entry has
    // already been added.
    MediaFile mediaFile = (MediaFile) media;
    mediaFile.setUrlOrFileId(fileInfo.getFileUuid());
    mediaFile.setJson(fileInfo.getJson());

    return uploader.feed;
  }
}
