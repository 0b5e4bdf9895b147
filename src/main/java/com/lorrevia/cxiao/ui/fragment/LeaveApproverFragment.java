/*
 * Lets the user pick one leave approver from the group member list and returns that member to the
 * caller. The base class supplies the member list, and applySections hands it to a
 * SearchTextWatcher that filters it as the user types and reports through ApproverSearchCallback.
 * Tapping a row returns that member as the a_group_member extra.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.HashMap;
import java.util.List;

import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "slaf")
public class LeaveApproverFragment extends GroupMemberTabFragment {

    EditText searchInput;

    private List selectedList;

    private SearchTextWatcher textWatcher;

    @Override
    protected void applySections(List list, HashMap<String, Integer> counts) {
        super.applySections(list, counts);
        selectedList = list;

        textWatcher.setMembers(selectedList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(R.string.leave_approver)
                .setBackVisible(true);

        // The watcher searches through dataModel and calls back into this fragment, and
        // applySections gives it the current member list.
        textWatcher = new SearchTextWatcher(dataModel, new ApproverSearchCallback(this));
        searchInput.addTextChangedListener(textWatcher);

        // Touching the list hides the keyboard. The listener returns false, so scrolling and item
        // clicks still get the event.
        recyclerView.setOnTouchListener(new TouchHideKeyboardListener(this));
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
        UiUtils.hideSoftInput(getContext(), searchInput);

        AGroupMember member = (AGroupMember) recyclerView.getItemAt(position);
        Intent intent = new Intent();
        IntentExtras.putExtra(intent, "a_group_member", member);
        finishWithResult(intent);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_comment_search_list_layout;
    }
}
