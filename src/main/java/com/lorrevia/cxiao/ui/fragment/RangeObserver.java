package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.ItemGroup;

import java.util.List;

class RangeObserver extends ResponseObserver<List<ItemGroup>> {
    final PlaceReserveFragment2 fragment;

    RangeObserver(PlaceReserveFragment2 placeReserveFragment2) {
        fragment = placeReserveFragment2;
    }

    @Override
    public void onSuccess(List<ItemGroup> list) {
        // A null list leaves the places as they are, but an empty list is still bound.
        if (list != null) {
            this.fragment.bindPlaces(list);
        }
    }
}
