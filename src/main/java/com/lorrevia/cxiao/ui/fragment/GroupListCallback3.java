/*
 * Takes a loaded list for the teacher demeanor picker and makes it the fragment's full item set,
 * resets the selection and hands the data to the recycler view.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;

import java.util.List;

class GroupListCallback3 extends ResponseObserver<List> {

    final TeacherDemeanorSelectFragment fragment;

    GroupListCallback3(TeacherDemeanorSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List data) {
        // A null list leaves the earlier items, selection and list contents untouched.
        if (null != data) {
            this.fragment.allItems = data;
            // The old selection is cleared before updateSelection(data, true) runs on the new
            // list, so picks from an earlier list do not carry over.
            this.fragment.selectedItems.clear();
            this.fragment.updateSelection(data, true);
            TeacherDemeanorSelectFragment fragment = this.fragment;
            fragment.recyclerView.setMultiTypeData(data, fragment.adapter, fragment.itemSpans);
        }
    }

}
