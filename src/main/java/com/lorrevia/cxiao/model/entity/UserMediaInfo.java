/*
 * A UserInfo2 that also carries a readable list of media.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class UserMediaInfo extends UserInfo2 {

    private List<MediaInfo> medias;

    public List<MediaInfo> getMedias() {
        return medias;
    }
}
