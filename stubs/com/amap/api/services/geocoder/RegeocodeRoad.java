// Stands in for com.amap.api.services.geocoder.RegeocodeRoad of the AMap search SDK: a road near
// a reverse-geocoded point. The stand-in's places hold no roads, so no answer lists one.
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    private String name;
    private float distance;

    public String getName() {
        return name;
    }

    public float getDistance() {
        return distance;
    }
}
