/*
 * Shows a map with one marker per entry in points, where each entry's description is read as
 * latitude and its cover as longitude. Markers use a hue-30 default icon with the entry's time as
 * title and name as snippet. Tapping a marker toggles its info window, and the map view's
 * lifecycle follows the fragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lorrevia.cxiao.feed.InfoAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXMapView;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "lctf")
public class LocationFragment extends BaseFragment implements AMap.OnMarkerClickListener {

    CXMapView mapView;
    List<InfoAdapter> points;
    AMap map;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_location;
    }

    /**
     * Title and snippet feed the info window that onMarkerClick toggles.
     */
    private MarkerOptions createMarkerOptions(InfoAdapter data) {
        MarkerOptions markerData = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(30))
                .title(data.getTime())
                .snippet(data.getName());
        return markerData;
    }

    private void addMarkersToMap() {
        // With no points the map shows no markers, but the click listener is still set.
        if (points != null && !points.isEmpty()) {
            ArrayList<MarkerOptions> optionsList = new ArrayList<>();
            for (InfoAdapter item : points) {
                // Double.valueOf throws NumberFormatException if either text is not a number, so
                // every point needs numeric description and cover.
                LatLng position = new LatLng(Double.valueOf(item.getDescription()), Double.valueOf(item.getCover()));
                MarkerOptions markerdata = createMarkerOptions(item);
                markerdata.position(position);
                optionsList.add(markerdata);
            }
            // The true flag asks the map to move the camera so the added markers are in view.
            map.addMarkers(optionsList, true);
        }
        map.setOnMarkerClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.teacher_attendance_location)
                .setBackVisible(true);
        // onCreate must reach the map view before getMap, and the markers are added only after the
        // map exists.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        mapView.initLocationClient(false);
        addMarkersToMap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        // Returning true consumes the tap, so the map's own marker-click handling does not run.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
