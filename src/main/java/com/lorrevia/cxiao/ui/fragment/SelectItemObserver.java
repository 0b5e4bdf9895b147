/*
 * On a successful load, passes a non-null list to TeacherProfessionPickerFragment.loadData with
 * the checkbox-title row layout. A null list is ignored, and this class does not handle errors
 * itself.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class SelectItemObserver extends ResponseObserver<List<SourceAdapter>> {
    private final TeacherProfessionPickerFragment owner;

    SelectItemObserver(TeacherProfessionPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<SourceAdapter> sourceAdapters) {
        if (sourceAdapters != null) {
            owner.loadData(R.layout.select_checkbox_title_item, sourceAdapters);
        }
    }
}
