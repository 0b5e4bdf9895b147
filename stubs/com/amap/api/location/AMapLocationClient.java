// Stands in for com.amap.api.location.AMapLocationClient of the AMap location SDK. The device is
// a setting: the system properties amap.location.latitude and amap.location.longitude (decimal
// degrees) and, when the option asks for an address, amap.location.address, amap.location.poiName
// and amap.location.cityCode. Each startLocation reports one fix from them to the listener on the
// main thread; without a valid latitude and longitude it reports error code 6
// (ERROR_CODE_FAILURE_LOCATION).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = readDevice();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation readDevice() {
        AMapLocation location = new AMapLocation("lbs");
        Double latitude = degrees("amap.location.latitude");
        Double longitude = degrees("amap.location.longitude");
        if (latitude == null || longitude == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return location;
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        if (option.isNeedAddress()) {
            location.setAddress(System.getProperty("amap.location.address"));
            location.setPoiName(System.getProperty("amap.location.poiName"));
            location.setCityCode(System.getProperty("amap.location.cityCode"));
        }
        return location;
    }

    private static Double degrees(String property) {
        String value = System.getProperty(property);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
