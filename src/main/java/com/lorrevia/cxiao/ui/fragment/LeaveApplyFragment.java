/*
 * Group picker for creating a student leave. It queries ClassGroupViewModel for the member's
 * groups with the inherited type and a fixed third argument of "2". Choosing a group builds an
 * intent to the leave form that carries the type, the range, the group and the member.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.viewmodel.ClassGroupViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel2;

@lib.router.annotation.route.FragmentRoute(name = "slsf")
public class LeaveApplyFragment extends GroupSelectFragment2 {

    /**
     * Sent unchanged to the leave form as the app_range extra.
     */
    String range2;

    /**
     * Must be non-null before setupViewModel runs, because its user id drives the group query; it
     * is also passed on as a_group_member.
     */
    AGroupMember member;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(R.string.create_student_leave);
    }

    @Override
    protected void setupViewModel(GroupViewModel2 vm) {
        // The inherited type goes both into this query and into the app_type extra of the leave
        // form.
        observeGroups(getViewModel(ClassGroupViewModel.class)
                .queryGroups(member.getUserId(), type,
                        String.valueOf(2)));
    }

    @Override
    protected Intent buildIntent(AGroup group) {
        Intent it = RouteActivity.createIntent(getContext(), LeaveFragment.class);
        it.putExtra("app_type", type);
        it.putExtra("app_range", range2);
        lib.args.extras.codec.IntentExtras.put(it, "a_group", group);
        lib.args.extras.codec.IntentExtras.put(it, "a_group_member", member);
        return it;
    }
}
