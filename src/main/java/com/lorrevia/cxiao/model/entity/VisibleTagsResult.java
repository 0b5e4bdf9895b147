/*
 * Holds a result of tags and of tag users as two separate lists; the getters return them as
 * stored, possibly null.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class VisibleTagsResult {
    private List<VisibleTag> visibleTags;
    private List<VisibleTagUser> visibleTagUsers;

    public List<VisibleTagUser> getVisibleTagUsers() {
        return visibleTagUsers;
    }

    public List<VisibleTag> getVisibleTags() {
        return visibleTags;
    }
}
