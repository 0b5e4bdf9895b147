// Stands in for com.amap.api.services.geocoder.GeocodeSearch of the AMap search SDK. Reverse
// geocoding answers from the places that stub.Places reads (the system property amap.pois): those
// within the query's radius of its point, the nearest first, whose nearest one gives the address,
// always with code 1000 (no places in range give an empty address). getFromLocationAsyn reads the
// query's point when called and delivers on the main thread to the listener set by then.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.stub.Places;

public class GeocodeSearch {

    public static final String GPS = "gps";

    private static final int CODE_SUCCESS = 1000;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(Places.near(query.point, query.radius, null)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
