/*
 * Lists attendance time ranges for a school and returns the one the user taps to the caller. The
 * base list fragment gets its data from createViewModel and renders rows through bindItem, and a
 * tap arrives in onItemSelected. There the selection flag is toggled on the tapped item, cleared
 * on the old one, and its unique id and name are sent back as the result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.AttendanceRecordViewModel;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "satzlf")
public class AttendanceTimeFragment extends BaseSimpleItemFragment {

    /**
     * Read inside createViewModel, so it must already hold the school id when the base class
     * builds its view model.
     */
    String schoolId;

    /**
     * Last tapped item; kept so its state flag can be cleared when another item is picked.
     */
    AAttendanceTimeOrType selected;

    @Override
    protected void bindItem(CXBaseViewHolder helper, Object data) {
        ((PrefItemView) helper.itemView).setKeyText(((AAttendanceTimeOrType) data).getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.student_attendance_seleted_time_area);
    }

    @Override
    protected ResourceViewModel createViewModel() {
        final AttendanceRecordViewModel model = getViewModel(AttendanceRecordViewModel.class);
        return model.queryAttendanceTypes(schoolId);
    }

    @Override
    protected void onItemSelected(Object data) {
        AAttendanceTimeOrType type = (AAttendanceTimeOrType) data;
        // Flips rather than sets, so tapping the current selection again turns its flag off, yet
        // the code below still returns it as the result.
        type.setState(!type.getState());

        if (null != selected && selected != type) {
            selected.setState(false);
        }
        selected = type;

        Intent intent = new Intent();
        intent.putExtra("request_time_zone_data_uniqueid", selected.getTeachingTimeUniqueId());
        intent.putExtra("request_time_zone_data_name", selected.getName());
        // The result is sent on every tap, so one tap both selects and closes the screen.
        finishWithResult(intent);
    }
}
