/*
 * Multi-select list of groups, loaded by scope and sourceId through GroupQueryViewModel, for
 * choosing where a feed is sent. Groups given in the groups field start preselected by group
 * number, the same key toKey gives each item. OK returns the chosen groups under "a_group_list".
 * With nothing chosen it shows emptyTip if set and stays open.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.ui.viewmodel.GroupQueryViewModel;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "sgts")
public class SendToGroupFragment extends BaseSelectFragment implements View.OnClickListener {

    String sourceId;
    String scope;
    /** Shown when OK is tapped with no group chosen; null lets the screen close. */
    String emptyTip;
    List<AGroup> groups;

    @Override
    protected void convertItem(CXBaseViewHolder holder, Object data) {
        AGroup group = (AGroup) data;
        // title comes from the imported imkit R; other resources name the app's R in full.
        TextView mNameView = holder.getView(R.id.title);
        mNameView.setText(group != null ? StringUtils.nullToEmpty(group.getName()) : "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setBackVisible(true).setTitle(com.lorrevia.cxiao.rel.R.string.publish_feed_send_to).setRightButton(getString(com.lorrevia.cxiao.rel.R.string.ok), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        UiUtils.addDividerDecoration(recyclerView, com.lorrevia.cxiao.rel.R.drawable.list_item_divider_checkbox);
        setHeaderVisible(true);
        getViewModel(GroupQueryViewModel.class).loadGroupsByCodeAndName(scope, sourceId).getLiveData().observe(this, new GroupSelectCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.lorrevia.cxiao.rel.R.id.title_bar_right_btn) {
            ArrayList<AGroup> selectedGroup = getSelectedItems();
            if (selectedGroup == null || selectedGroup.isEmpty()) {
                if (emptyTip != null) {
                    showShortToast(emptyTip);
                }
                return;
            }
            Intent intent = new Intent();
            lib.args.extras.codec.IntentExtras.put(intent, "a_group_list", selectedGroup);
            finishWithResult(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preselection runs in onCreate, before the list loads in onActivityCreated. Blank and
        // repeated numbers are skipped, e.g. [A, "", A, B] gives [A, B].
        if (groups != null && !groups.isEmpty()) {
            ArrayList<String> tmp = new ArrayList<>();
            for (AGroup group : groups) {
                String groupNo = group.getGroupNo();
                if (StringUtils.isBlank(groupNo) || tmp.contains(groupNo)) continue;
                tmp.add(groupNo);
            }
            setPreselected(tmp);
        }
    }

    @Override
    protected Object toKey(Object data) {
        AGroup group = (AGroup) data;
        return group != null ? group.getGroupNo() : null;
    }
}
