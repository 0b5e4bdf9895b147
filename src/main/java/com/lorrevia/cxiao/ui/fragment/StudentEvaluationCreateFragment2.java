/*
 * First step of creating a student evaluation: the inherited picker lets the user select members
 * and teams, and the title bar's next button calls submit. submit hands the selection to
 * StudentEvaluationCreateFragment with request code 1011. When that screen reports success, this
 * one finishes as well.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "sesof")
public class StudentEvaluationCreateFragment2 extends SelectMemberOrTeamFragment implements View.OnClickListener {
    /**
     * Passed through unchanged to the next screen as app_range.
     */
    String range;

    private void submit() {
        List<AGroupMember> memberList = getSelectedMembers();
        List<TeamSelectableFragment.TeamItem> teamList = getTeams();

        // At least one member or one team is required; e.g. zero members and two teams still goes
        // ahead.
        if (memberList.isEmpty() && teamList.isEmpty()) {
            showShortToastRes(R.string.student_evaluation_people_or_team);
            return;
        }

        // Only each team's group is forwarded, not the whole team item.
        List teamGroupList = new ArrayList<>();
        for (TeamSelectableFragment.TeamItem teamItem : teamList) {
            teamGroupList.add(teamItem.getGroup());
        }
        Intent intent = RouteActivity.newIntent(getContext(), StudentEvaluationCreateFragment.class);
        intent.putExtra("app_range", range);
        IntentExtras.put(intent, "a_group", group);
        IntentExtras.put(intent, "extra_peopel_list", memberList);
        IntentExtras.put(intent, "EXTRA_TEAM_LIST", teamGroupList);
        startActivityForResult(intent, 1011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1011 is handled here and never reaches super; cancelling leaves this screen open
        // with its selection.
        if (requestCode == 1011) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult(null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right button is handled; other clicks are ignored here.
        if (R.id.title_bar_right_btn == v.getId()) {
            submit();
        }
    }

    @Override
    protected void setupToolbar() {
        getTitleBar().setShowBackButton(true)
                .setTitle(R.string.student_evaluation_create)
                .setRightButton(getString(R.string.next_step), this);
    }
}
