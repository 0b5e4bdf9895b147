/*
 * A plain holder that pairs a name and a numeric sequence with an AMedia item. All three are set
 * through setters after construction.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMedia;

public class MediaAttachment {
    public void setName(String name) {
        this.name = name;
    }

    private String name;
    /**
     * Stays 0 until setSequence is called.
     */
    private long sequence;
    private AMedia media;

    public AMedia getMedia() {
        return media;
    }

    public String getName() {
        return name;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setMedia(AMedia media) {
        this.media = media;
    }
}
