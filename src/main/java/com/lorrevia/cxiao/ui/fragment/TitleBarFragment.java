package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Member page inside a tab of SelectMemberOrTeamFragment. It picks members like its base but
 * hides its own title bar, since the hosting screen has one.
 */
@lib.router.annotation.route.FragmentRoute(name = "stlmf")
public class TitleBarFragment extends SelfEvaluationFragment {

    TitleBar titleBar3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (titleBar3 != null) {
            titleBar3.setVisibility(View.GONE);
        }
    }

    /**
     * Before any selection this returns a new empty list; afterwards the live selection list.
     */
    public List<AGroupMember> getMembers() {
        return selectedMembers == null ? new ArrayList<AGroupMember>() : selectedMembers;
    }
}
