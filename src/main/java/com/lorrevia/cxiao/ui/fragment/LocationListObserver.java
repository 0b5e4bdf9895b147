/*
 * Fills AttendanceCreateFragment2's location list, reached through listener.fragment, when the
 * nearby-place search succeeds. A PoiLocation built from the current position becomes defaultItem,
 * and becomes selectedItem only when nothing is selected yet. It is put at the front of the list,
 * and any pendingItem goes in front of it. With results [a, b], the list becomes [pending,
 * current, a, b], and the view scrolls to the top.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.amap.api.location.AMapLocation;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.PoiLocation;

import java.util.ArrayList;
import java.util.List;

class LocationListObserver extends ResponseObserver<List<PoiLocation>> {

    final AttendanceCreateFragment2.LocationListener listener;
    final AMapLocation location;

    LocationListObserver(AttendanceCreateFragment2.LocationListener listener, AMapLocation location) {
        this.listener = listener;
        this.location = location;
    }

    @Override
    public void onSuccess(List<PoiLocation> data) {
        // A null result is treated as an empty list, so the current-position entry still appears.
        if (null == data) {
            data = new ArrayList<>();
        }

        PoiLocation defaultItem = new PoiLocation(location);
        listener.fragment.defaultItem = defaultItem;
        if (listener.fragment.selectedItem == null) {
            listener.fragment.selectedItem = defaultItem;
        }
        data.add(0, defaultItem);
        if (listener.fragment.pendingItem != null) {
            data.add(0, listener.fragment.pendingItem);
        }

        listener.fragment.itemAdapter.setNewData(data);
        listener.fragment.recyclerView.scrollToPosition(0);
    }
}
