package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXMapView;

import e.n.a.a.b_2;
import e.n.b.a.a_2;

import java.util.List;

public final class MapFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final LocationFragment finalTarget = (LocationFragment) target;

        Bundle args = finalTarget.getArguments();
        // The point list is read through a_2 and stored as a raw List.
        List pointListRawData = (List) a_2.a(args, "point_list");
        finalTarget.points = pointListRawData;
    }

    /**
     * source must be the root View containing mapView.
     */
    @Override
    public void a(Object target, Object source) {
        final LocationFragment finalTarget = (LocationFragment) target;

        finalTarget.mapView = (CXMapView) ((View) source).findViewById(R.id.mapView);
    }
}
