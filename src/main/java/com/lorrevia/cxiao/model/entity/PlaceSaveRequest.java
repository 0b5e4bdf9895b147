/*
 * Write-only request that saves a place entry: the place it belongs to, its own id, a remark and
 * attached media. setMedias stores the list reference it is given.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class PlaceSaveRequest {

    private List<MediaInfo> medias;
    private String placeUniqueId;
    private String remark;
    private String uniqueId;

    public void setPlaceUniqueId(String placeUniqueId) {
        this.placeUniqueId = placeUniqueId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }
}
