// Stands in for com.amap.api.services.geocoder.RegeocodeQuery of the AMap search SDK: a point and
// a radius in metres. The query keeps the point object, so moving the point moves the query. The
// stand-in's places are in the device's degrees, so the coordinate type is accepted as given.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
