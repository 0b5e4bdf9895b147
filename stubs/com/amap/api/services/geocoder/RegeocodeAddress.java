// Stands in for com.amap.api.services.geocoder.RegeocodeAddress of the AMap search SDK: the
// address of a reverse-geocoded point (the nearest place's province, city and district; the places
// hold no neighbourhood or roads) and the places around it, the nearest first.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final List<PoiItem> pois;

    RegeocodeAddress(List<PoiItem> pois) {
        PoiItem nearest = pois.isEmpty() ? null : pois.get(0);
        this.province = nearest == null ? "" : nearest.getProvinceName();
        this.city = nearest == null ? "" : nearest.getCityName();
        this.district = nearest == null ? "" : nearest.getAdName();
        this.pois = pois;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getNeighborhood() {
        return "";
    }

    public List<RegeocodeRoad> getRoads() {
        return new ArrayList<>();
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
