/*
 * Gives one read interface over either a LocationInfo or an Attachment2, chosen by the constructor
 * used. Each getter prefers the LocationInfo, falls back to the Attachment2 and returns null when
 * neither is set. Getters map to source fields as follows: name reads the address, description the
 * latitude, cover the longitude, time the name and status the type.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.model.content.Attachment2;
import com.lorrevia.cxiao.model.entity.LocationInfo;

public class InfoAdapter {
    /**
     * Each constructor assigns only one of these two fields, so the other stays null.
     */
    private LocationInfo primary;
    private Attachment2 fallback;

    public InfoAdapter(LocationInfo info) {
        this.primary = info;
    }

    public InfoAdapter(Attachment2 info) {
        this.fallback = info;
    }

    public String getName() {
        if (primary != null) {
            return primary.getAddress();
        }
        if (fallback != null) {
            return fallback.getAddress();
        }
        return null;
    }

    public String getDescription() {
        if (primary != null) {
            return primary.getLatitude();
        }
        if (fallback != null) {
            return fallback.getLatitude();
        }
        return null;
    }

    public String getCover() {
        if (primary != null) {
            return primary.getLongitude();
        }
        if (fallback != null) {
            return fallback.getLongitude();
        }
        return null;
    }

    public String getTime() {
        if (primary != null) {
            return primary.getName();
        }
        if (fallback != null) {
            return fallback.getName();
        }
        return null;
    }

    public String getStatus() {
        if (primary != null) {
            return primary.getType();
        }
        if (fallback != null) {
            return fallback.getType();
        }
        return null;
    }
}
