/*
 * Group member list with a search box, opened through the route name on the class. Members are
 * loaded through ContentViewModel.fetchStatus using the app type and the group's school id and
 * group number. Each time the base class applies sections, the list is also handed to a
 * SearchTextWatcher that reacts to typing in the search box. Tapping a member finishes the screen
 * with that member in the result intent under "a_group_member".
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.viewmodel.ContentViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * 人员搜索
 */
@lib.router.annotation.route.FragmentRoute(name = "tdsf")
public class MemberSearchFragment extends GroupMemberTabFragment {
    /**
     * Search box whose text changes go to the SearchTextWatcher attached in onActivityCreated().
     */
    EditText searchInput;

    private List results;
    
    @Override
    protected void applySections(List sections, HashMap<String, Integer> indexer) {
        super.applySections(sections, indexer);
        // The base class always gets the sections first; a null sections list or indexer leaves
        // the watcher's member list unchanged.
        if (sections == null || indexer == null) {
            return;
        }
        results = sections;
        // This relies on onActivityCreated() having created searchWatcher before any sections
        // arrive.
        searchWatcher.setMembers(results);
    }

    protected SearchTextWatcher searchWatcher;

    String appType;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_comment_search_list_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.teacher_demeanor_selected_person)
                .setBackVisible(true);

        //隐藏软键盘
        recyclerView.setOnTouchListener(new KeyboardHideTouchListener(this));

        //搜索
        searchWatcher = new SearchTextWatcher(dataModel, new ListUpdateCallback(this));
        searchInput.addTextChangedListener(searchWatcher);
    }

    @Override
    protected void observeMembers() {
        // The app type is sent together with the group's school id and group number.
        LiveData data = getViewModel(ContentViewModel.class)
                .fetchStatus(appType, group.getSchoolId(), group.getGroupNo())
                .getLiveData();
        ResponseObserver<AttendanceSet> observer = new GroupInfoObserver2(this);
        // The observer is bound to this fragment before it starts observing the live data.
        observer.bindTo(this);
        data.observe(this, observer);
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View v, int pos) {
        // A position with no member item is ignored, and the screen stays open.
        AGroupMember member = (AGroupMember) recyclerView.getItemAt(pos);
        if (member == null) {
            return;
        }
        Intent intent = new Intent();
        lib.args.extras.codec.IntentExtras.put(intent, "a_group_member", member);
        finishWithResult(intent);
    }
}
