/*
 * A member picker for approvals, built on SelfEvaluationFragment. It loads members by querying
 * ThreeArgQueryViewModel with type, the group number and the school id. When selectedMembers3
 * holds preselected members, building sections is routed through an Rx chain instead of the parent
 * directly. The static access$ methods let the chain's callbacks reach markSelected and the
 * parent's applySections. The OK button in the title bar returns selectedMembers in the result
 * intent.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.ThreeArgQueryViewModel;

import java.util.HashMap;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "aplf")
public class ApprovalPersonFragment extends SelfEvaluationFragment {
    /**
     * First argument of the records query in observeMembers.
     */
    String type;
    /**
     * Preselected members; when this is null or empty, applySections goes straight to the parent
     * implementation.
     */
    List<AGroupMember> selectedMembers3;

    // Accessor for the member loading callbacks.
    static void access$6200(ApprovalPersonFragment fragment, List list, HashMap map) {
        // Routed through super$applySections rather than applySections, because calling the
        // override would re-enter the preselected branch and start another Rx chain.
        fragment.super$applySections(list, map);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getTitleBar().setTitle(R.string.approval_create_person).setRightButton(getString(R.string.ok), this);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's right button is handled here; every other view goes to the parent's
        // onClick.
        if (R.id.title_bar_right_btn == view.getId()) {
            Intent intent = new Intent();
            // The current selection is returned under "request_extra_data" before the screen
            // finishes.
            IntentExtras.putObject(intent, "request_extra_data", this.selectedMembers);
            finishWithResult(intent);
            return;
        }
        super.onClick(view);
    }

    @Override
    protected void observeMembers() {
        LiveData queryRecords = getViewModel(ThreeArgQueryViewModel.class).queryRecords(this.type, group.getGroupNo(), group.getSchoolId()).getLiveData();
        ResultCallback resultCallback = new ResultCallback(this);
        resultCallback.bindTo(this);
        queryRecords.observe(this, resultCallback);
    }

    // Accessor for the member loading callbacks.
    static void access$6700(ApprovalPersonFragment fragment, List list, List list2) {
        fragment.markSelected(list, list2);
    }

    @Override
    protected void applySections(List list, HashMap<String, Integer> hashMap) {
        List<AGroupMember> list2 = this.selectedMembers3;
        if (list2 == null || list2.isEmpty()) {
            super.applySections(list, hashMap);
        } else {
            // The preselected list is emitted once: MembersCallback runs in doOnNext on the
            // RxSchedulers.io() scheduler, and MembersLoadConsumer receives the result on
            // RxSchedulers.main().
            io.reactivex.Observable.just(this.selectedMembers3).subscribeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.io()).doOnNext(new MembersCallback(this, list)).observeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.main()).subscribe(new MembersLoadConsumer(this, list, hashMap));
        }
    }

    /**
     * Synchronized on the fragment, so two calls never run this matching loop at the same time.
     */
    synchronized void markSelected(List<AGroupMember> list, List list2) {
        if (this.selectedMembers != null) {
            // The selection is rebuilt from scratch; if selectedMembers is null, clearing is
            // skipped.
            this.selectedMembers.clear();
        }
        for (AGroupMember aGroupMember : list) {
            String userId = aGroupMember.getUserId();
            // Only AGroupMember entries are compared, and the break marks just the first entry per
            // user id: with two entries for "u1" in list2, only the first is selected.
            for (Object next : list2) {
                if (next instanceof AGroupMember) {
                    AGroupMember aGroupMember2 = (AGroupMember) next;
                    if (userId.equals(aGroupMember2.getUserId())) {
                        aGroupMember2.setState(true);
                        setMemberSelected(aGroupMember2, true);
                        break;
                    }
                }
            }
        }
    }

    private void super$applySections(List list, HashMap hashMap) {
        super.applySections(list, hashMap);
    }
}
