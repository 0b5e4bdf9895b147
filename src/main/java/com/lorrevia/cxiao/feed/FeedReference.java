package com.lorrevia.cxiao.feed;

import java.io.Serializable;

/**
 * A place a feed refers to, for example the sign-in location of an attendance feed. When the feed
 * is published each reference becomes one position of the request: typeId is sent as the type,
 * title as the name, content as the address and signType as the extension.
 */
public class FeedReference implements Serializable {

    private String typeId;
    private String title;
    private String content;
    private String signType;
    private String latitude;
    private String longitude;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return typeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return content;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getExtension() {
        return signType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
