/*
 * Member picker for one group that returns the chosen members to its caller. Members load through
 * GroupDetailViewModel with a fixed user type. Each section build after the first copies the
 * current selection into selectedMembers2. The copy is handed to MemberListUpdater on the io
 * scheduler and then to MemberLoadConsumer on the main thread. The OK button in the title bar
 * finishes with the selection in the result intent.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.GroupDetailViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "tmsf")
public class GroupMemberSelectFragment2 extends SelfEvaluationFragment {

    /**
     * A separate copy of the selection, so clearing selectedMembers in markSelectedMembers does
     * not empty it.
     */
    List<AGroupMember> selectedMembers2;

    /**
     * Holds the latest selection pass so a newer pass or onDestroyView can dispose of it.
     */
    private io.reactivex.disposables.Disposable disposable;

    private boolean firstRun = true;

    private void submitResult() {
        Intent intent = new Intent();
        final ArrayList selected = selectedMembers;
        // An empty or null selection still finishes, only without the EXTRA_MEMBER_LIST extra.
        if (selected != null && !selected.isEmpty()) {
            lib.args.extras.codec.IntentExtras.put(intent, "EXTRA_MEMBER_LIST", selectedMembers);
        }

        finishWithResult(intent);
    }

    private void syncMembers() {
        // The first call leaves selectedMembers2 as it is, so the first build uses whatever that
        // field already holds, if anything.
        if (firstRun) {
            firstRun = false;
            return;
        }
        if (selectedMembers2 == null) {
            selectedMembers2 = new ArrayList<>();
        }

        // With no current selection, the previous copy is kept.
        if (selectedMembers != null) {
            selectedMembers2.clear();
            selectedMembers2.addAll(selectedMembers);
        }
    }
    private void setupTitleBar() {
        getTitleBar()
                .setTitle(group.getName())
                .setSubtitleVisible(false)
                .showBack(true)
                .setRightButton(getString(R.string.ok), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitleBar();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right_btn) {
            submitResult();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void observeMembers() {
        GroupDetailViewModel groupViewModel = getViewModel(GroupDetailViewModel.class);
        IdentityRole identity = new IdentityRole();
        identity.setUserType("4");
        groupViewModel.loadFirst(group.getGroupNo(), identity)
                .getLiveData()
                .observe(this, new UserDataObserver(this));
    }

    void markSelectedMembers(List<AGroupMember> members, List itemList) {
        // The selection is rebuilt from scratch: it is cleared, then refilled by setMemberSelected
        // for each match.
        if (selectedMembers != null) {
            selectedMembers.clear();
        }

        String uid;
        // Example: with members [A, B] and itemList [header, A', C], where A' has A's
        // userUniqueId, only A' is marked; B has no match and non-member items are skipped. The
        // break stops at the first match for each member.
        for (AGroupMember m1 : members) {
            uid = m1.getUserUniqueId();
            for (Object m2 : itemList) {
                if (!(m2 instanceof AGroupMember)) {
                    continue;
                }
                AGroupMember m3 = (AGroupMember) m2;
                if (uid.equals(m3.getUserUniqueId())) {
                    m3.setState(true);
                    setMemberSelected(m3, true);
                    break;
                }
            }
        }
    }

    @Override
    protected void applySections(List itemList, HashMap<String, Integer> sectionIndexMap) {
        syncMembers();

        final List<AGroupMember> members = selectedMembers2;
        if (members != null && !members.isEmpty()) {
            // Disposing the earlier pass keeps its results from reaching the list after this newer
            // one.
            if (disposable != null) {
                disposable.dispose();
            }

            disposable = io.reactivex.Observable
                    .just(selectedMembers2)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new MemberListUpdater(this, itemList))
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new MemberLoadConsumer(this, itemList, sectionIndexMap));

        } else {
            super.applySections(itemList, sectionIndexMap);
        }

    }
}
