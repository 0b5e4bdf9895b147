/*
 * Pairs a label and a CourseNode with a list of media.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMedia;

import java.util.List;

public class SectionItem {
    private String label;
    private CourseNode node;
    private List<AMedia> medias;

    public void setNode(CourseNode node) {
        this.node = node;
    }

    public List<AMedia> getMedias() {
        return medias;
    }

    public CourseNode getNode() {
        return node;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The unchecked cast keeps the caller's list itself. getMedias returns that same list, so
     * changes through either reference show in both.
     */
    public void setMedias(List<? extends AMedia> medias) {
        this.medias = (List<AMedia>) medias;
    }
}
