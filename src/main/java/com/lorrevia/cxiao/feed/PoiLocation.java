/*
 * An observable wrapper over either an AMap PoiItem or an AMapLocation, chosen by the constructor.
 * The coordinate, title and content getters prefer the PoiItem and fall back to the location.
 */
package com.lorrevia.cxiao.feed;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.lorrevia.cxiao.bean.base.ObservableBean;

public class PoiLocation extends ObservableBean {
    private PoiItem poiItem;
    private AMapLocation location;
    /**
     * Cache for getContent; once it is non-null, later calls return it without rebuilding.
     */
    private String content;

    public PoiLocation(PoiItem item) {
        poiItem = item;

    }

    public PoiLocation(AMapLocation location) {
        this.location = location;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public double getLatitude2() {
        if (poiItem != null) {
            return poiItem.getLatLonPoint().getLatitude();
        } else if (location != null) {
            return location.getLatitude();
        }
        // -1 signals that neither source is set.
        return -1;
    }

    public double getLongitude2() {
        if (poiItem != null) {
            return poiItem.getLatLonPoint().getLongitude();
        } else if (location != null) {
            return location.getLongitude();
        }
        return -1;
    }

    public String getRegionName() {
        // Joins the province, city and area names with no separator. It reads poiItem directly, so
        // it needs the PoiItem constructor.
        return poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName();
    }

    public String getContent() {
        if (content != null) {
            return content;
        }

        if (poiItem != null) {
            // For a PoiItem, the content is the region string from getRegionName followed directly
            // by the item's snippet.
            content = getRegionName() + poiItem.getSnippet();
        } else if (location != null) {
            content = location.getAddress();
        }
        // Stays null when neither source is set, so the next call tries again instead of caching.
        return content;
    }

    public String getTitle() {
        if (poiItem != null) {
            return poiItem.getTitle();
        }

        if (location != null) {
            return location.getPoiName();
        }
        return null;
    }
}
