// Stands in for com.amap.api.maps.model.BitmapDescriptorFactory of the AMap 3D map SDK. Nothing
// is drawn here, so the descriptors are placeholders.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
