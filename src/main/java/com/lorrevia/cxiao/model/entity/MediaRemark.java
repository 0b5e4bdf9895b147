/*
 * Media dimensions and play time parsed from a JSON string, with original and thumbnail sizes and
 * an image file id.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.LogHelper;

public class MediaRemark {
    /**
     * Primitive ints default to 0 when no value is given.
     */
    private int width;
    private int height;
    private String playTime;

    private MediaSize original;
    private String imgFileId;

    private MediaSize thumb;

    public int getHeight() {
        return height;
    }

    public String getImgFileId() {
        return imgFileId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Parse errors are logged through LogHelper and turned into null, so callers must check for
     * null.
     */
    public static MediaRemark fromJson4(String json) {
        try {
            MediaRemark remarkData = GsonProvider.getGson().fromJson(json, MediaRemark.class);
            return remarkData;
        } catch (Exception e) {
            LogHelper.getLogger().error("MediaRemarkData", "fromJson error", e);
            return null;
        }
    }

    public class MediaSize {
        private int width;
        private int height;
    }
}
