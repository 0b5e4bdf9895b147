/*
 * Lists attendance time or type entries queried with leaveTypeStart and leaveTypeEnd, and returns
 * the one the user taps. The base simple item fragment takes its data from createViewModel and
 * fills each row through bindItem. onItemClick3 finishes with the tapped entry under
 * "leave_type_result_data".
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.view.View;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.ClassGroupViewModel;

@FragmentRoute(name = "sltf")
public class SchoolAppTypeFragment extends BaseSimpleItemFragment {

    String leaveTypeStart;

    String leaveTypeEnd;

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object entry) {
        AAttendanceTimeOrType item = (AAttendanceTimeOrType) entry;
        // The cast needs each row view to be a PrefItemView; only its key text is set, to the
        // entry name.
        PrefItemView itemView = (PrefItemView) holder.itemView;
        itemView.setKeyText(item.getName());
    }

    @Override
    protected ResourceViewModel createViewModel() {
        return getViewModel(ClassGroupViewModel.class).queryAttendanceRecords(leaveTypeStart, leaveTypeEnd);
    }

    @Override
    public void onItemClick3(CXRecyclerView host, View view, int position) {
        AAttendanceTimeOrType i = (AAttendanceTimeOrType) host.getItemAt(position);
        Intent intent = new Intent();
        IntentExtras.put(intent, "leave_type_result_data", i);
        finishWithResult(intent);
    }
}
