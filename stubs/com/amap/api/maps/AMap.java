// Stands in for com.amap.api.maps.AMap of the AMap 3D map SDK. Nothing is drawn: the map keeps
// the markers, camera and my-location settings the code gives it. Camera moves apply at once.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Unlike the SDK, nothing is shown. getMapScreenMarkers returns every marker that is not removed,
 * wherever the camera points, and the marker click listener is stored but never called. addMarkers
 * with moveToCenter moves the camera to the mean position and keeps zoom, tilt and bearing;
 * markers at (30,120) and (32,122) give (31,121).
 */
public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private OnMarkerClickListener onMarkerClickListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * moveToCenter: with markers, the camera moves to the middle of their positions.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        double latitude = 0;
        double longitude = 0;
        for (MarkerOptions o : options) {
            Marker marker = addMarker(o);
            added.add(marker);
            if (o.getPosition() != null) {
                latitude += o.getPosition().latitude;
                longitude += o.getPosition().longitude;
            }
        }
        if (moveToCenter && !added.isEmpty()) {
            cameraPosition = new CameraPosition(new LatLng(latitude / added.size(), longitude / added.size()),
                    cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
        return added;
    }

    /**
     * The markers on the map (destroyed ones are gone).
     */
    public List<Marker> getMapScreenMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return new ArrayList<>(markers);
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
