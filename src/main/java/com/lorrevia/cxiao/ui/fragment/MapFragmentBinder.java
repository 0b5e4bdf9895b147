/*
 * Gives a LocationFragment its list of points from the point_list argument and binds its map view
 * from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXMapView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class MapFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final LocationFragment finalTarget = (LocationFragment) target;

        Bundle args = finalTarget.getArguments();
        // The point list is read through IntentExtras and stored as a raw List.
        List pointListRawData = (List) IntentExtras.get(args, "point_list");
        finalTarget.points = pointListRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final LocationFragment finalTarget = (LocationFragment) target;

        // mapView must be a CXMapView under the mapView id. A missing id leaves it null, and a
        // view of another class throws ClassCastException.
        finalTarget.mapView = (CXMapView) ((View) source).findViewById(R.id.mapView);
    }
}
