/*
 * Member picker for a work order, built on SelfEvaluationFragment. Role 1 picks executors and any
 * other value picks acceptors, which sets both the title and the message-user type stamped on each
 * selected member. Members load through QueryViewModel.queryList, called with groupType and the
 * group's number and school id, and are observed by GroupMembersObserver. When preselected members
 * exist, applySections runs MembersConsumer on an io thread and subscribes MemberLoadConsumer3 on
 * the main thread; otherwise the parent's applySections runs directly. The OK button finishes with
 * the selected members.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.QueryViewModel;

import java.util.HashMap;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "woef")
public class WorkOrderMemberFragment extends SelfEvaluationFragment {

    /**
     * Preselected members; null or empty skips the selection sync entirely.
     */
    List<AGroupMember> members;
    /**
     * 1 means executor; every other value is treated as acceptor.
     */
    int role;
    String groupType;

    // Accessor used by the stream callbacks to reach the parent implementation.
    static void access$6200(WorkOrderMemberFragment fragment, List sections, HashMap headerIndexMap) {
        fragment.callSuperApplySections(sections, headerIndexMap);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(1 == role ? R.string.work_order_executor : R.string.work_order_acceptor)
                     .setSubtitleVisible(false)
                     .setRightButton(getString(R.string.ok), this);
    }

    @Override
    public void onClick(View v) {
        // The result is always returned, carrying the selection extra only when at least one
        // member is selected.
        if (R.id.title_bar_right_btn == v.getId()) {
            Intent data = new Intent();
            if (selectedMembers != null && !selectedMembers.isEmpty()) {
                IntentExtras.putExtra(data, "request_extra_data", selectedMembers);
            }
            finishWithResult(data);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void observeMembers() {
        QueryViewModel vm = getViewModel(QueryViewModel.class);
        // The query takes groupType, then the group's number and school id, so group must be set
        // before this runs.
        LiveData<Resource<AttendanceSet>> data = vm.queryList(groupType, group.getGroupNo(), group.getSchoolId()).getLiveData();
        ResponseObserver<AttendanceSet> o = new GroupMembersObserver(this);
        o.bindTo(this);
        data.observe(this, o);
    }

    // Accessor used by the stream callbacks to mark the preselected members.
    static void access$6700(WorkOrderMemberFragment fragment, List members, List sections) {
        fragment.syncSelection(members, sections);
    }

    @Override
    protected void setFooterCount(String desc) {

    }

    @Override
    protected void applySections(List sections, HashMap<String, Integer> headerIndexMap) {
        if (members != null && !members.isEmpty()) {
            // doOnNext runs on the io thread with the section list; the subscriber then runs on
            // the main thread with the sections and header map.
            io.reactivex.Observable.just(members)
               .subscribeOn(RxSchedulers.io())
               .doOnNext(new MembersConsumer(this, sections))
               .observeOn(RxSchedulers.mainThread())
               .subscribe(new MemberLoadConsumer3(this, sections, headerIndexMap));
        } else {
            super.applySections(sections, headerIndexMap);
        }
    }

    /**
     * Clears the current selection, then selects the first section with each preselected member's
     * user id. Preselected members with no match are skipped, and the break means a duplicated
     * user id in the sections marks only its first entry.
     */
    synchronized void syncSelection(List<AGroupMember> members, List sections) {
        if (selectedMembers != null) selectedMembers.clear();

        for (AGroupMember member : members) {
            String userId = member.getUserId();
            for (Object section : sections) {
                if (section instanceof AGroupMember) {
                    AGroupMember sm = (AGroupMember) section;
                    if (userId.equals(sm.getUserId())) {
                        sm.setState(true);
                        setMemberSelected(sm, true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void setMemberSelected(AGroupMember m, boolean selected) {
        super.setMemberSelected(m, selected);
        // Stamped after the parent's selection, so role 1 gives "workOrdersExecute" and role 2
        // gives "workOrdersValidate".
        m.setMessageUsersType(1 == role ? "workOrdersExecute" : "workOrdersValidate");
    }

    /**
     * Calls the parent's version directly, bypassing this override, so the preselection sync is
     * not started again.
     */
    private void callSuperApplySections(List sections, HashMap headerIndexMap) {
        super.applySections(sections, headerIndexMap);
    }
}
