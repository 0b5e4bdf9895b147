/*
 * Group picker with a fixed title that queries group members and, for the picked group, builds an
 * intent to GroupMemberFragment. The base class calls the two hooks, and the intent carries the
 * group's school id with this screen's title and group type.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel2;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "cgslf")
public class GroupSelectFragment extends GroupSelectFragment2 {

    String title;
    String groupType;

    @Override
    protected void setupViewModel(GroupViewModel2 model) {
        getTitleBar().setTitle(title);
        // Fixed arguments "1" and "3" go to queryGroupMembers, and the result is given to the base
        // class's observeGroups.
        observeGroups(model.queryGroupMembers("1", "3"));
    }

    @Override
    protected Intent buildIntent(AGroup group) {
        Intent intent = RouteActivity.newIntent(getContext(),
                GroupMemberFragment.class);
        // Only the school id comes from the picked group; title and group type come from this
        // fragment's own fields.
        intent.putExtra("school_id", group.getSchoolId());
        intent.putExtra("title", title);
        intent.putExtra("group_type", groupType);
        return intent;
    }
}
