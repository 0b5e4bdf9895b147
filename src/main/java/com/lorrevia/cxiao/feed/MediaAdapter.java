/*
 * Presents either a MediaInfo or an Attachment through the AMedia interface, and each constructor
 * stores its argument in one of two fields. Every getter reads the MediaInfo first, then the
 * Attachment, and returns null if both are null. Field names are mapped on the way: the media UUID
 * serves as the attachment id, the file size as the size and the file id as urlOrFileId.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.model.content.Attachment;
import com.lorrevia.cxiao.model.entity.MediaInfo;
import com.lorrevia.cxiao.model.entity.MediaRemark;

public class MediaAdapter extends AMedia {
    private MediaInfo primary;
    private Attachment fallback;

    public MediaAdapter(MediaInfo mediaInfo) {
        this.primary = mediaInfo;
    }

    @Override
    public String getAttachmentId() {
        if (primary != null) {
            return primary.getMediaUuid();
        } else if (fallback != null) {
            return fallback.getAttachmentId();
        } else {
            return null;
        }
    }

    /**
     * No file path is kept for either source, so this is always null.
     */
    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public String getJson() {
        if (primary != null) {
            return primary.getMediaJson();
        } else if (fallback != null) {
            return fallback.getJson();
        } else {
            return null;
        }
    }

    @Override
    public String getName() {
        if (primary != null) {
            return primary.getName();
        } else if (fallback != null) {
            return fallback.getName();
        } else {
            return null;
        }
    }

    /**
     * Parses the raw remark string through MediaRemark.fromJson4 on each call. Nothing is cached,
     * so repeated calls parse again; getRemarkStr returns the same string unparsed.
     */
    @Override
    public MediaRemark getRemark() {
        if (primary != null) {
            return MediaRemark.fromJson4(primary.getRemark());
        } else if (fallback != null) {
            return MediaRemark.fromJson4(fallback.getRemark());
        } else {
            return null;
        }
    }

    @Override
    public String getRemarkStr() {
        if (primary != null) {
            return primary.getRemark();
        } else if (fallback != null) {
            return fallback.getRemark();
        } else {
            return null;
        }
    }

    @Override
    public String getSize() {
        if (primary != null) {
            return primary.getFileSize();
        } else if (fallback != null) {
            return fallback.getSize();
        } else {
            return null;
        }
    }

    @Override
    public String getType() {
        if (primary != null) {
            return primary.getType();
        } else if (fallback != null) {
            return fallback.getType();
        } else {
            return null;
        }
    }

    @Override
    public String getUrl() {
        if (primary != null) {
            return primary.getUrl();
        } else if (fallback != null) {
            return fallback.getUrl();
        } else {
            return null;
        }
    }

    /**
     * For a MediaInfo the value is its file id, which can differ from what getUrl returns. An
     * Attachment supplies its own urlOrFileId.
     */
    @Override
    public String getUrlOrFileId() {
        if (primary != null) {
            return primary.getFileId();
        } else if (fallback != null) {
            return fallback.getUrlOrFileId();
        } else {
            return null;
        }
    }

    /**
     * Wraps an Attachment while the MediaInfo field stays null, so every getter falls through to
     * the Attachment branch.
     */
    public MediaAdapter(Attachment attachment) {
        this.fallback = attachment;
    }
}
