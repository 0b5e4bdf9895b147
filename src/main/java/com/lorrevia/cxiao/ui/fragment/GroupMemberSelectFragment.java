/*
 * Lets the user pick recognition targets from a school's groups and forwards them to
 * RecognitionPublishFragment. When listType is "classes" the list shows checkboxes, and whole
 * groups are toggled into selectedGroups with a select-all header. Otherwise tapping a group opens
 * RecognitionSelectFragment for result 1001, and the people it returns are stored in memberMap
 * under the group number and flattened into selectedMembers. isClassMode decides which collections
 * onActivityCreated creates and which branch every handler takes, and it is set only in
 * getItemLayoutRes.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "rscf")
public class GroupMemberSelectFragment extends BaseSimpleItemFragment implements View.OnClickListener {
    AGroup group;
    /**
     * Maps a group number to the people chosen for it; refreshSelectedMembers rebuilds
     * selectedMembers from it, and onActivityCreated replaces it with an empty map when not in
     * class mode.
     */
    HashMap<String, List<AGroupMember>> memberMap;
    String listType;
    String appRange;
    String appType;

    private List<AGroupMember> selectedMembers;
    private List selectedGroups;
    private boolean isClassMode;
    private CheckBox selectAllCheckBox;

    /**
     * Group whose member picker is open; set on item click and cleared once result 1001 is
     * applied.
     */
    private AGroup pendingGroup;
    private int pendingIndex = -1;

    /**
     * Row count from the last load, -1 before any load; while it is -1 no selection size can equal
     * it, so item taps never tick select-all.
     */
    private int totalCount = -1;

    /**
     * Flattens every group's list into selectedMembers in HashMap key order, so two groups holding
     * 2 and 3 people give 5 entries. It then redraws so bindItem shows the new counts.
     */
    private void refreshSelectedMembers() {
        selectedMembers.clear();
        for (String str : memberMap.keySet()) {
            selectedMembers.addAll(memberMap.get(str));
        }
        adapter.notifyDataSetChanged();
    }

    protected View createSelectAllHeader() {
        // -1 is MATCH_PARENT width; the height is the preference item minimum height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.pref_item_min_height));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_checkbox_title_item, null, false);
        // Giving the header the selected_all id is what routes its clicks to the select-all branch
        // of onClick.
        view.setId(R.id.selected_all);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(io.rong.imkit.R.id.title)).setText(R.string.select_all);
        selectAllCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    protected void onDataLoaded(List data) {
        if (data != null) {
            // A null list keeps the previous count.
            this.totalCount = data.size();
        }
    }

    @Override
    protected CXBaseQuickAdapter createAdapter(int layout) {
        CXBaseQuickAdapter adapter = super.createAdapter(layout);
        // Reads isClassMode, which only getItemLayoutRes sets; the header added here is the one
        // that setUserHeadersCount(1) in runVisibleCallbacks declares.
        if (isClassMode) {
            adapter.addHeaderView(createSelectAllHeader());
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.recognition_select_person).setSubtitle(group.getName())
                .setSubtitleVisible(true).setRightButton(getString(R.string.next_step), this);
        // Class mode needs only selectedGroups, and the other mode needs the map and the flat
        // list, so the other mode's collections stay null and are null-checked where they are
        // read.
        if (isClassMode) {
            selectedGroups = new ArrayList();
        } else {
            memberMap = new HashMap();
            selectedMembers = new ArrayList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request sent from onItemClick3; without a data intent the current
        // selection is left as it is.
        if (1001 == requestCode && data != null) {
            List list = (List) IntentExtras.get(data, "extra_peopel_list");
            if (pendingGroup != null && memberMap != null) {
                String groupNo = pendingGroup.getGroupNo();
                List groupList = memberMap.get(groupNo);
                // The old list is emptied in place, so if nothing comes back the key keeps an
                // empty list and bindItem shows no count.
                if (groupList != null && !groupList.isEmpty()) {
                    groupList.clear();
                }

                // A non-empty result replaces the group's entry; for example, 4 returned people
                // make that row show a count of 4 and add them to selectedMembers.
                if (list != null && !list.isEmpty()) {
                    memberMap.put(groupNo, list);
                }

                pendingGroup = null;
                pendingIndex = -1;
                refreshSelectedMembers();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_bar_right_btn == id) {
            // Each mode needs at least one pick in its own collection before moving on.
            if (isClassMode && (selectedGroups == null || selectedGroups.isEmpty())) {
                showShortToastRes(R.string.recognition_tips_select_person);
                return;
            }

            if (!isClassMode && (selectedMembers == null || selectedMembers.isEmpty())) {
                showShortToastRes(R.string.recognition_tips_select_person);
                return;
            }

            Intent intent = RouteActivity.createIntent(getContext(), RecognitionPublishFragment.class);
            // The publish screen receives app_range, the parent group and, depending on mode,
            // either the group list or the people list.
            RouteActivity.configureRouteIntent(intent);
            intent.putExtra("app_range", appRange);
            IntentExtras.put(intent, "a_group", group);
            if (isClassMode) {
                IntentExtras.put(intent, "extra_group_list", selectedGroups);
            } else {
                IntentExtras.put(intent, "extra_peopel_list", selectedMembers);
            }

            startActivity(intent);
        } else if (R.id.selected_all == id) {
            // The new state is the opposite of the header checkbox. Selecting adds each AGroup row
            // not already chosen, so nothing is added twice, and unselecting clears the whole
            // selection.
            boolean isSelected = !selectAllCheckBox.isChecked();
            if (isSelected) {
                List data = adapter.getData();
                for (Object obj : data) {
                    if (obj instanceof AGroup && !selectedGroups.contains(obj)) {
                        AGroup group = (AGroup) obj;
                        selectedGroups.add(group);
                    }
                }
            } else {
                selectedGroups.clear();
            }
            selectAllCheckBox.setChecked(isSelected);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void runVisibleCallbacks() {
        // Same test as isClassMode; in class mode the select-all header row is declared to the
        // recycler view and checkbox dividers are used.
        if ("classes".equals(listType)) {
            recyclerView.setUserHeadersCount(1);
            UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_checkbox);
        } else {
            UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
        }
    }

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object item) {
        AGroup data = (AGroup) item;
        if (isClassMode) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
            ((TextView) holder.getView(io.rong.imkit.R.id.title)).setText(data.getName());
            // The checked state is read from selectedGroups, so rows rebound after select-all or a
            // refresh reflect it.
            boolean isSelect = selectedGroups != null && selectedGroups.contains(item);
            checkBox.setChecked(isSelect);
        } else {
            PrefItemView view = (PrefItemView) holder.itemView;
            view.setKeyText(data.getName()).setArrowVisible(true);
            if (memberMap != null) {
                List list = memberMap.get(data.getGroupNo());
                // Groups with no chosen people show blank text instead of a zero count.
                if (list == null || list.isEmpty()) {
                    view.setValueText("");
                } else {
                    view.setValueText(getString(R.string.recognition_peopel_count, list.size()));
                }
            }
        }
    }

    @Override
    protected ResourceViewModel createViewModel() {
        GroupViewModel viewModel = getViewModel(GroupViewModel.class);
        // Groups are loaded for appType within the parent group's school.
        ResourceViewModel wrapper = viewModel.loadGroupsFor(appType, group.getSchoolId());
        return wrapper;
    }

    @Override
    protected int getItemLayoutRes() {
        // The only place isClassMode is assigned.
        isClassMode = "classes".equals(listType);
        return isClassMode ? R.layout.select_checkbox_title_item : R.layout.pref_key_value_arrow_item;
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
        Object item = recyclerView.getItemAt(position);
        if (isClassMode && selectedGroups != null) {
            // Toggles membership, then ticks select-all only when every loaded row is chosen, for
            // example 3 of 3; the tapped row's checkbox is set directly instead of being rebound.
            boolean isSelected = selectedGroups.contains(item);
            if (isSelected) {
                selectedGroups.remove(item);
            } else {
                selectedGroups.add(item);
            }

            selectAllCheckBox.setChecked(selectedGroups.size() == totalCount);
            ((CheckBox) itemView.findViewById(R.id.checkbox)).setChecked(!isSelected);
        } else {
            AGroup group = (AGroup) item;
            pendingGroup = group;
            pendingIndex = position;

            // Passes the group's earlier picks as save_data when there are any, plus the parent
            // group as title_first, and waits for result 1001.
            Intent intent = RouteActivity.createIntent(getContext(), RecognitionSelectFragment.class);
            intent.putExtra("app_type", appType);
            intent.putExtra("request_result", true);
            intent.putExtra("not_check_Person_count", false);
            if (memberMap != null && memberMap.get(group.getGroupNo()) != null) {
                IntentExtras.put(intent, "save_data", memberMap.get(group.getGroupNo()));
            }
            IntentExtras.put(intent, "title_first", this.group);
            IntentExtras.put(intent, "a_group", group);
            startActivityForResult(intent, 1001);
        }
    }
}
