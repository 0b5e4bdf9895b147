/*
 * Student search screen built on the group member tab list. onActivityCreated attaches a
 * SearchTextWatcher to the input, and SearchResultsUpdater applies its results to the list. Each
 * time the parent applies sections, the watcher receives the new members to search. Picking a
 * member broadcasts it locally and closes the screen.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.HashMap;
import java.util.List;

@FragmentRoute(name = "stdntdssf")
public class StudentSearchFragment extends GroupMemberTabFragment {

    EditText searchInput;
    /**
     * Created in onActivityCreated; applySections needs it to exist by then.
     */
    private SearchTextWatcher resultWatcher;

    @Override
    protected void applySections(List members, HashMap<String, Integer> indexes) {
        super.applySections(members, indexes);
        // Only an update that carries both members and indexes replaces the searchable set.
        if (members != null && indexes != null) {
            resultWatcher.setMembers(members);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getTitleBar().setTitle(R.string.student_demeanor_select_title).setCanceledOnTouchOutside(true);
        resultWatcher = new SearchTextWatcher(dataModel, new SearchResultsUpdater(this));
        searchInput.addTextChangedListener(resultWatcher);
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        AGroupMember data = (AGroupMember) parent.getItemAt(position);
        Intent intent = new Intent("action_select_person_data");
        IntentExtras.put(intent, "a_group_member", data);
        // The chosen member is delivered by local broadcast, which is why the result intent passed
        // to finishWithResult is null.
        LocalBroadcastManager.getInstance(this.requireContext()).sendBroadcast(intent);
        finishWithResult((Intent) null);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_comment_search_list_layout;
    }
}
