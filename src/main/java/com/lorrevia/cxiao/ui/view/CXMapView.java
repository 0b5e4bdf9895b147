/*
 * Map view that shows the device position with a custom marker and runs a repeating location
 * client. On each good fix, it animates the camera there at zoom 16 or closer. Fixes that already
 * carry an address and a POI name go straight to the optional listener. Otherwise a reverse
 * geocode runs, and the nearest road or POI in its result fills both fields before the listener is
 * told. A child with id location_img starts location when clicked and is kept in front of later
 * children. initLocationClient creates the client and should follow inflation so the button gets
 * its listener; detaching destroys the client.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class CXMapView extends MapView implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private AMapLocationClient locationClient;
    private AMapLocationListener locationListener;
    private View locationButton;

    /**
     * Built once by initLocationClient; searchPoint is changed in place before each lookup, and
     * the same regeocodeQuery is sent again.
     */
    private GeocodeSearch geocodeSearch;
    private RegeocodeQuery regeocodeQuery;
    private LatLonPoint searchPoint;

    /**
     * Latest good fix; updateLocationAddress writes the geocoded address and POI name into it.
     */
    AMapLocation currentLocation;
    private boolean locationStarted = false;

    /**
     * setLocationProtocol is called on the class, not on mOption, so it is not part of the
     * returned options object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        mOption.setGpsFirst(true);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);//设置定位场景
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    public CXMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Raises the button after each insertion, so views added later do not cover it.
        if (locationButton != null)
            locationButton.bringToFront();
    }

    @Override
    public void onClick(View v) {
        if (R.id.location_img == v.getId()) {
            startLocation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroys the client and clears locationStarted, so initLocationClient can build
        // another one.
        super.onDetachedFromWindow();
        if (this.locationClient != null) {
            this.locationClient.stopLocation();
            this.locationClient.onDestroy();
            this.locationClient = null;
        }
        locationStarted = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initMyLocationStyle();
        // Found among this view's descendants after inflation; it is null when no such child
        // exists, and then initLocationClient sets no click listener.
        this.locationButton = findViewById(R.id.location_img);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Results without an address are skipped, whatever rCode holds.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        updateNearestAddress(result);
    }

    public void setLocationListener(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * 定位蓝点
     */
    protected void initMyLocationStyle() {
        // The accuracy circle is hidden by transparent colors and a zero stroke, and the map's own
        // zoom and location buttons are turned off; LocationChangeListener moves the camera
        // itself.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        ImageView image = new ImageView(getContext());
        image.setImageResource(R.drawable.gps_start);
        image.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dimen_36),
                getResources().getDimensionPixelOffset(R.dimen.dimen_34)));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(image));
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);//设置圆形的边框粗细
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        getMap().setMyLocationStyle(myLocationStyle);
        getMap().getUiSettings().setZoomControlsEnabled(false);
        getMap().getUiSettings().setMyLocationButtonEnabled(false);
        getMap().setMyLocationEnabled(true);//显示定位层
    }

    /**
     * Does nothing until initLocationClient has built a client, or after detaching has destroyed
     * it.
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    public void initLocationClient(boolean autostart) {
        // Runs once per attachment. Later calls return until onDetachedFromWindow destroys the client.
        if (locationStarted) {
            return;
        }

        if (locationButton != null) {
            locationButton.setOnClickListener(this);
        }
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        searchPoint = new LatLonPoint(0, 0);
        // Reverse geocode query with a search radius of 200 and coordinates of GPS type.
        regeocodeQuery = new RegeocodeQuery(searchPoint, 200, GeocodeSearch.GPS);
        // The client gets the application context instead of the view's context.
        this.locationClient = new AMapLocationClient(CXApp.getAppContext());
        this.locationClient.setLocationListener(new LocationChangeListener());
        this.locationClient.setLocationOption(getDefaultOption());
        if (autostart) {
            this.locationClient.startLocation();
        }
        locationStarted = true;
    }

    class LocationChangeListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Failed fixes, those with a nonzero error code, are dropped, and the listener is not
            // called.
            if (aMapLocation.getErrorCode() == 0) {
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                float curZoom = CXMapView.this.getMap().getCameraPosition().zoom;
                currentLocation = aMapLocation;
                // Zoom is raised to at least 16 and kept if it is higher: 12 becomes 16 and 18
                // stays 18. Bearing and tilt are reset to 0.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), curZoom < 16 ? 16 : curZoom, 0, 0));
                CXMapView.this.getMap().animateCamera(cameraUpdate);

                // Without address or POI name, look them up by reverse geocoding
                if (StringUtils.isBlank(currentLocation.getAddress()) || StringUtils.isBlank(currentLocation.getPoiName())) {
                    searchPoint.setLatitude(latitude);
                    searchPoint.setLongitude(longitude);
                    // Asynchronous; the result returns in onRegeocodeSearched, and the listener
                    // hears of this fix only through updateLocationAddress.
                    geocodeSearch.getFromLocationAsyn(regeocodeQuery);
                } else if (locationListener != null) {
                    locationListener.onLocationChanged(currentLocation);
                }
            }
        }
    }

    private void updateLocationAddress(String address, String poiName) {
        currentLocation.setAddress(address);
        currentLocation.setPoiName(poiName);

        if (locationListener != null) {
            locationListener.onLocationChanged(currentLocation);
        }
    }

    /**
     * The address is province, city, district and neighborhood joined without separators, followed
     * by the nearest feature's name. Roads are scanned before POIs, and only a strictly smaller
     * distance replaces the current pick, so a road wins a tie. With a road at 40 and a POI at 25,
     * the POI is chosen: its title ends the address and its snippet becomes the POI name. With
     * neither roads nor POIs, the listener is not called.
     */
    private void updateNearestAddress(RegeocodeResult regeocodeResult) {
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        StringBuilder locationAddressBuilder = new StringBuilder();
        locationAddressBuilder.append(regeocodeAddress.getProvince());
        locationAddressBuilder.append(regeocodeAddress.getCity());
        locationAddressBuilder.append(regeocodeAddress.getDistrict());
        locationAddressBuilder.append(regeocodeAddress.getNeighborhood());
        String locationAddress = locationAddressBuilder.toString();

        List<RegeocodeRoad> regeocodeRoads = regeocodeAddress.getRoads();
        List<PoiItem> poiItems = regeocodeAddress.getPois();
        Object nearestPoint = null;
        // Only read once nearestPoint is set, so its starting value of 0 never wins a comparison.
        float dis = 0;
        if (regeocodeRoads != null && !regeocodeRoads.isEmpty()) {
            for (RegeocodeRoad road : regeocodeRoads) {
                if (nearestPoint == null) {
                    nearestPoint = road;
                    dis = road.getDistance();
                } else if (road.getDistance() < dis) {
                    dis = road.getDistance();
                    nearestPoint = road;
                }
            }
        }

        if (poiItems != null && !poiItems.isEmpty()) {
            for (PoiItem item : poiItems) {
                if (nearestPoint == null) {
                    dis = item.getDistance();
                    nearestPoint = item;
                } else if (item.getDistance() < dis) {
                    dis = item.getDistance();
                    nearestPoint = item;
                }
            }
        }

        if (nearestPoint == null) {
            return;
        }

        if (nearestPoint instanceof RegeocodeRoad) {
            RegeocodeRoad road = (RegeocodeRoad) nearestPoint;
            locationAddress += road.getName();
            // For a road, its name is both the address suffix and the POI name.
            updateLocationAddress(locationAddress, road.getName());
        } else {
            PoiItem poiItem = (PoiItem) nearestPoint;
            locationAddress += poiItem.getTitle();
            updateLocationAddress(locationAddress, poiItem.getSnippet());
        }
    }
}
