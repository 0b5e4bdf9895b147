/*
 * Member picker for recognition within a group. Members come from GroupViewModel's
 * qualified-status request filtered by keyword. When allMembers holds earlier choices, they are
 * matched against the item list on the io scheduler before the list is laid out on the main
 * thread. deletedMembers tracks deselected members. OK either returns both lists or opens the
 * publish page with the selection.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "recgpf")
public class RecognitionSelectFragment extends SelfEvaluationFragment {
    /**
     * Members turned off during this session; selecting a member again removes it, and each member
     * is added at most once.
     */
    protected ArrayList<AGroupMember> deletedMembers;
    /**
     * When true, the title bar gets an OK button, and OK returns the lists as a result.
     */
    boolean isResultMode;
    List<AGroupMember> allMembers;
    String keyword;
    /**
     * When true, OK with an empty or null selection shows a toast and does nothing else.
     */
    boolean requireSelection;
    AGroup group3;

    /**
     * Lets other classes in the package run the base-class section layout on this fragment,
     * bypassing the override below.
     */
    static void access$6200(RecognitionSelectFragment fragment, List list, HashMap map) {
        fragment.super$applySections(list, map);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(R.string.recognition_select_person);
        if (group3 != null) {
            getTitleBar().setSubtitle(group3.getName()).setSubtitleVisible(true);
        }

        if (isResultMode) {
            getTitleBar().setRightButton(getString(R.string.ok), this);
        }

        // Created after the base setup; setMemberSelected relies on it, so it must exist before
        // any selection change.
        deletedMembers = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_bar_right_btn == v.getId()) {
            if (requireSelection) {
                final ArrayList list = selectedMembers;
                if (list == null || list.isEmpty()) {
                    showShortToastRes(R.string.recognition_least_peopel);
                    return;
                }
            }
            if (isResultMode) {
                Intent intent = new Intent();
                lib.args.extras.codec.IntentExtras.put(intent, "extra_peopel_list", selectedMembers);
                lib.args.extras.codec.IntentExtras.put(intent, "extra_delete_peopel_list", deletedMembers);
                finishWithResult(intent);
            } else {
                Intent intent = RouteActivity.createIntent(getContext(), RecognitionPublishFragment.class);
                // The publish page gets the base class's range and group, not group3.
                intent.putExtra("app_range", range);
                lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
                lib.args.extras.codec.IntentExtras.put(intent, "extra_peopel_list", selectedMembers);
                startActivity(intent);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void observeMembers() {
        GroupViewModel viewModel = getViewModel(GroupViewModel.class);
        LiveData memberList = viewModel
                .loadQualifiedStatus(keyword, group.getGroupNo(), group.getSchoolId()).getLiveData();
        ResponseObserver<AttendanceSet> observer = new PublishObserver(this);
        observer.bindTo(this);
        memberList.observe(this, observer);
    }

    @Override
    protected void applySections(List itemList, HashMap<String, Integer> sectionIndexMap) {
        // With no earlier members to restore, the base layout runs directly on the calling thread.
        if (allMembers != null && !allMembers.isEmpty()) {
            io.reactivex.Observable.just(allMembers)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new MemberLoadConsumer2(this, itemList))
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new MemberListConsumer(this, itemList, sectionIndexMap));

        } else {
            super.applySections(itemList, sectionIndexMap);
        }
    }

    /**
     * Called by MemberLoadConsumer2 on the io scheduler; synchronized so that two passes on this
     * fragment cannot interleave. Matching uses getUserId, and each member marks only the first
     * item with that id.
     */
    synchronized void markSelectedMembers(List<AGroupMember> members, List itemList) {
        if (selectedMembers != null) {
            // Clearing first means that afterwards the selection holds only the items matched
            // below.
            selectedMembers.clear();
        }

        String uid;
        for (AGroupMember m1 : members) {
            uid = m1.getUserId();
            for (Object m2 : itemList) {
                if (!(m2 instanceof AGroupMember)) {
                    continue;
                }
                AGroupMember m3 = (AGroupMember) m2;
                if (uid.equals(m3.getUserId())) {
                    m3.setState(true);
                    setMemberSelected(m3, true);
                    break;
                }
            }
        }
    }

    @Override
    protected void setMemberSelected(AGroupMember member, boolean selected) {
        super.setMemberSelected(member, selected);
        // Example: deselecting A adds it, deselecting A again still leaves one copy, and selecting
        // A removes it.
        if (selected) {
            deletedMembers.remove(member);
        } else if (!deletedMembers.contains(member)) {
            deletedMembers.add(member);
        }
    }

    /**
     * Gives the static helper above a path to super.applySections, which a static method cannot
     * call by itself.
     */
    private void super$applySections(List list, HashMap map) {
        super.applySections(list, map);
    }
}
