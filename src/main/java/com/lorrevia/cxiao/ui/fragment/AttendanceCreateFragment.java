/*
 * Lets a user set an attendance type for group members and then publish the changes.
 * loadAttendanceDetail queries members together with the selectable time-or-type options, and
 * ListCallback passes the result to onMembersLoaded. Tapping a member opens an action sheet of
 * those options. Picking an option writes an attendance record onto the member's GroupUser,
 * refreshes that row and adds the user to selectedRelations. The title-bar button submits
 * selectedRelations with the current option's attendance time. Choosing another time area reloads
 * the list, and once edits exist a dialog is shown first.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.entity.AttendanceTypeInfo;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.AttendanceRecordViewModel;
import com.lorrevia.cxiao.util.EditCancelListener;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "salf")
public class AttendanceCreateFragment extends GroupMemberTabFragment
        implements ActionSheet.ItemClickListener, EditCancelListener {

    /**
     * Users whose record was changed on this screen, each held once. It stays null until the first
     * pick, and while it is non-empty both hasUnsavedChanges and the time-area tap ask for
     * confirmation.
     */
    List<GroupUser> selectedRelations;
    PrefItemView timeAreaItem;
    private AGroupMember selectedMember;
    private ActionSheet memberActionSheet;
    private CXDialogInterface timeAreaDialog;
    private CXDialogInterface confirmDialog;
    /**
     * Options from the last loaded AttendanceSet, read by createActionSheet.
     */
    private List<AAttendanceTimeOrType> timeOrTypes;
    private AAttendanceTimeOrType selectedTimeOrType;

    /**
     * Adds one sheet item per option and tags each item with its option, so onItemClick can read
     * it back through item.getTag(). The sheet is built on the first member tap and then reused.
     */
    private ActionSheet createActionSheet() {
        ActionSheet sheet = ActionSheet.create(this);
        sheet.setItemClickListener((ActionSheet.ItemClickListener) this);
        for (AAttendanceTimeOrType type : timeOrTypes) {
            sheet.addItem(type.getName(), -1, type);
        }
        return sheet;
    }

    /**
     * Request code 1020 is what onActivityResult matches to pick up the chosen time zone.
     */
    final void openTimeAreaPage() {
        Intent intent = RouteActivity.buildIntent(getContext(), AttendanceTimeFragment.class);
        intent.putExtra("school_id", group.getSchoolId());
        startActivityForResult(intent, 1020);
    }

    @Override
    public boolean hasUnsavedChanges() {
        // With any pending edit this shows the confirm dialog, created on first use, and returns
        // true; with none it returns false.
        if (selectedRelations != null && selectedRelations.size() > 0) {
            if (confirmDialog == null) {
                confirmDialog = UiUtils.confirmCancelEdit(getActivity(), this);
            }
            confirmDialog.show();
            return true;
        }
        return false;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(getString(R.string.student_attendance_create_web))
                .setSubtitle(group.getName())
                .setRightButton(getString(R.string.student_attendance_publish), this)
                .setRightVisible(true)
                .setBackVisible(true);
        timeAreaItem.setKeyText(R.string.student_attendance_time_area)
                .setArrowVisible(true)
                .setItemClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 1020 that carries data reloads with the chosen zone's unique id.
        // Any other result, including a cancel, reloads through observeMembers with a null code.
        if (Activity.RESULT_OK == resultCode && 1020 == requestCode && data != null) {
            String uniqueId = data.getStringExtra("request_time_zone_data_uniqueid");
            String name = data.getStringExtra("request_time_zone_data_name");
            timeAreaItem.setValueText(name);
            loadAttendanceDetail(group.getGroupNo(), uniqueId);
        } else {
            observeMembers();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.pref_time_zone == viewId) {
            // With no edits the time-area page opens directly. Otherwise the dialog appears first,
            // and ClearListClickListener handles its OK button.
            if (selectedRelations == null || selectedRelations.isEmpty()) {
                openTimeAreaPage();
                return;
            }
            if (timeAreaDialog == null) {
                timeAreaDialog = UiUtils.createDialog((Context) requireActivity());
                timeAreaDialog.setMessageRes(R.string.student_attendance_change_time_area);
                timeAreaDialog.setMessageGravity(Gravity.CENTER_VERTICAL);
                timeAreaDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new ClearListClickListener(this));
                timeAreaDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), null);
            }
            timeAreaDialog.show();
        } else if (R.id.title_bar_right_btn == viewId) {
            // Submits the current option's attendance time with the edited users, and
            // AttendancePublishObserver handles the outcome. selectedTimeOrType must already be
            // set by a load.
            showProgressRes(R.string.publishing, false);
            AttendanceRecordViewModel attendanceRecordViewModel =
                    getViewModel(AttendanceRecordViewModel.class);
            attendanceRecordViewModel
                    .submitAttendanceRecord(group.getGroupNo(), selectedTimeOrType.getAttendanceTime(), selectedRelations)
                    .getLiveData()
                    .observe(this, new AttendancePublishObserver(this));
        }

    }

    @Override
    protected ClickableTypeDelegate createTypeDelegate() {
        SectionAdapter sectionAdapter = new SectionAdapter();
        // Type 0 renders section rows and type 1 renders member rows.
        sectionAdapter.registerItemType(0, R.layout.list_section_item);
        sectionAdapter.registerItemType(1, R.layout.student_attendance_item);
        return sectionAdapter;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_student_attendance_list_layout;
    }

    @Override
    protected void observeMembers() {
        // A null code queries the group without a chosen time zone.
        loadAttendanceDetail(group.getGroupNo(), null);
    }

    @Override
    protected void onMembersLoaded(AttendanceSet attendanceSet) {

        // The set's current option becomes the selection and its name is shown before the parent
        // fills the list.
        selectedTimeOrType = attendanceSet.getCurrent();
        timeOrTypes = attendanceSet.getOptions();
        timeAreaItem.setValueText(selectedTimeOrType.getName());
        super.onMembersLoaded(attendanceSet);
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        // Remembered so that onItemClick knows which member the picked option applies to.
        selectedMember = (AGroupMember) recyclerView.getItemAt(position);
        if (memberActionSheet == null) {
            memberActionSheet = createActionSheet();
        }
        memberActionSheet.setTitle(selectedMember.getUserName());
        memberActionSheet.show();
    }

    private void loadAttendanceDetail(String groupNo, String code) {
        AttendanceRecordViewModel attendanceRecordViewModel =
                getViewModel(AttendanceRecordViewModel.class);
        attendanceRecordViewModel
                .queryAttendance(groupNo, code)
                .getLiveData()
                .observe(this, new ListCallback(this));

    }

    @Override
    public boolean onItemClick(ActionSheet sheet, int index, ActionSheet.Item item) {
        // The record is changed only when the adapter is a CXBindRecyclerAdapter; the method
        // returns true either way.
        if (recyclerView.getAdapter() instanceof CXBindRecyclerAdapter) {
            AAttendanceTimeOrType ts = (AAttendanceTimeOrType) item.getTag();
            GroupUser groupUserRelation =
                    selectedMember.getGroupUserRelationData();
            AttendanceTypeInfo attendanceRecord =
                    groupUserRelation.getAttendanceRecord();
            boolean notUpdate = false;
            // A member with no record gets a new one.
            if (attendanceRecord == null) {
                attendanceRecord = new AttendanceTypeInfo();
            } else {
                attendanceRecord =
                        groupUserRelation.getAttendanceRecord();
                // a record already of type 10001 is not set to 10001 again
                if (groupUserRelation.getAttendanceRecord().getAttendanceType() != null &&
                        "10001".equals(groupUserRelation.getAttendanceRecord().getAttendanceType().getType()) &&
                        "10001".equals(ts.getType())) {
                    notUpdate = true;
                }

            }
            // The early return leaves both the row and selectedRelations unchanged. For example,
            // an existing "10001" record with "10001" picked changes nothing, while picking any
            // other type updates the record.
            if (notUpdate)
            {
                return true;
            }
            attendanceRecord.setAttendanceType(ts.getAttendanceTime());
            groupUserRelation.setAttendanceRecord(attendanceRecord);
            CXBindRecyclerAdapter adapter =
                    (CXBindRecyclerAdapter) recyclerView.getAdapter();
            // The row position is the member's index in the data plus the header count; index 3
            // with one header refreshes position 4.
            adapter.notifyItemChanged(adapter.getData().indexOf(selectedMember) + adapter.getHeaderLayoutCount());
            if (selectedRelations == null) {
                selectedRelations = new ArrayList<>();
            }
            // Changing the same member twice still keeps a single entry.
            if (!selectedRelations.contains(groupUserRelation)) {
                selectedRelations.add(groupUserRelation);
            }
        }
        return true;
    }

}
