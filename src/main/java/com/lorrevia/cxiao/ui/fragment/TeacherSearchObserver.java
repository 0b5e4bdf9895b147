/*
 * Writes nearby search results into TeacherSearchFragment's adapter, replacing what was shown;
 * detachSearch keeps earlier requests from reaching here.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.PoiLocation;

import java.util.List;

class TeacherSearchObserver extends ResponseObserver<List<PoiLocation>> {
    final TeacherSearchFragment fragment;

    TeacherSearchObserver(TeacherSearchFragment teacherSearchFragment) {
        fragment = teacherSearchFragment;
    }

    @Override
    public void onSuccess(List<PoiLocation> list) {
        fragment.adapter.setNewData(list);
    }
}
