/*
 * Single-choice list of subject names loaded through ClassAttendanceViewModel.queryClassAttendance
 * with subjectId. Each row shows the item's name, and picking a row finishes the screen with that
 * name under "selected_subject".
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.NameWrapper;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.ClassAttendanceViewModel;

/**
 * 科目选择
 */
@lib.router.annotation.route.FragmentRoute(name = "selsubf")
public class SubjectSelectFragment extends BaseSimpleItemFragment {

    String subjectId;

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object item) {
        ((PrefItemView) holder.itemView).setKeyText(((NameWrapper) item).getName());
    }

    @Override
    protected void onItemSelected(Object t) {
        NameWrapper info = (NameWrapper) t;
        Intent intent = new Intent();
        // Only the name is returned, not the item itself.
        intent.putExtra("selected_subject", info.getName());
        finishWithResult(intent);
    }

    @Override
    protected ResourceViewModel createViewModel() {
        return getViewModel(ClassAttendanceViewModel.class)
                .queryClassAttendance(subjectId);
    }
}
