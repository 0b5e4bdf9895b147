/*
 * Exposes a status as the label and a type as the link. It reads the MessageStatusItem when one is
 * set and otherwise the Group given to the constructor, and each getter returns null when neither
 * is present.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.model.content.Group;
import com.lorrevia.cxiao.model.entity.MessageStatusItem;

public class FallbackSource {
    private Group primary;
    private MessageStatusItem fallback;

    public FallbackSource(Group group) {
        this.primary = group;
    }

    public String getLabel() {
        if (fallback != null) {
            return fallback.getStatus();
        } else if (primary != null) {
            return primary.getStatus();
        } else {
            return null;
        }
    }

    public String getLink() {
        if (fallback != null) {
            return fallback.getType();
        } else if (primary != null) {
            return primary.getType();
        } else {
            return null;
        }
    }
}
