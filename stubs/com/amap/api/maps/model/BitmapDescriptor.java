// Stands in for com.amap.api.maps.model.BitmapDescriptor of the AMap 3D map SDK: a marker image.
// Nothing is drawn here, so it carries no bitmap.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
