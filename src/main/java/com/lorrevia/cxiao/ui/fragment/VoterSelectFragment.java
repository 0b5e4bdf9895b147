/*
 * Lets the user pick voters from one group's members and returns them. observeMembers loads the
 * group's member status, filtered by the chosen voter identities unless the group type is "1", and
 * a DelegateObserver receives it. applySections runs MemberListConsumer2 on the io scheduler and
 * VoterStateConsumer on the main thread. applyVoterState marks members as selected, and
 * applyBaseSections shows the base sections. Confirming returns the selected members, or no list
 * at all when select-all is checked.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.GroupSelectViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@FragmentRoute(name = "VVRF")
public class VoterSelectFragment extends SelfEvaluationFragment {
    /**
     * Identities whose values filter the member request; null means no filter.
     */
    List<VoterIdentityFragment.VoterIdentity> selectedVoters;
    AGroup group4;
    /**
     * Created empty by applySections if still null, then handed to MemberListConsumer2.
     */
    List<AGroupMember> members;

    /**
     * Holds the member-processing subscriptions; onDestroyView clears it so no consumer runs after
     * the view is gone.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitleBar();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_right_btn) {
            confirmSelection();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    protected void observeMembers() {
        GroupSelectViewModel viewModel = getViewModel(GroupSelectViewModel.class);
        List<String> userTypes = new ArrayList<>();
        // For group type "1" the type list stays empty even when voters are chosen.
        if (!"1".equals(group4.getType())) {
            if (selectedVoters != null) {
                for (VoterIdentityFragment.VoterIdentity voterIdentity : selectedVoters) {
                    userTypes.add(voterIdentity.getValue());
                }
            }

        }
        // Observing with the fragment as the owner ties updates to its lifecycle.
        viewModel.loadGroupStatus(group4.getGroupNo(), userTypes).getLiveData().observe(this, new DelegateObserver(this));
    }

    protected void confirmSelection() {
        Intent intent = new Intent();
        // An empty choice shows a toast and leaves the screen open without a result.
        if (selectedMembers == null || selectedMembers.isEmpty()) {
            showLongToastRes(R.string.vote_voter_is_null);
            return;
        }

        CheckBox checkBox = (CheckBox) selectAllLayout.findViewById(R.id.img_check_icon);
        // With select-all checked nothing is put under EXTRA_VOTER_RANGE, so the result carries no
        // member list.
        if (!checkBox.isChecked()) {
            IntentExtras.put(intent, "EXTRA_VOTER_RANGE", selectedMembers);
        }
        finishWithResult(intent);
    }

    protected void setupTitleBar() {
        // A null group shows an empty message line.
        getTitleBar()
                .setTitle(R.string.vote_voter_range)
                .setMessage(group4 == null ? "" : StringUtils.nullToEmpty(group4.getName()))
                .setCanceledOnTouchOutside(true)
                .addButton(getString(R.string.ok), this);
    }

    // Without any chosen voters every member starts out selected
    synchronized void applyVoterState(List<AGroupMember> voterMembers, List allMembers) {
        // Any earlier selection is dropped first, so only this call's marks remain.
        if (selectedMembers != null) {
            selectedMembers.clear();
        }
        // Example: with no voters and members A and B, both get state true and are selected; items
        // that are not AGroupMember are skipped.
        if (voterMembers.isEmpty()) {
            for (Object item : allMembers) {
                if (item instanceof AGroupMember) {
                    AGroupMember member = (AGroupMember) item;
                    member.setState(true);
                    setMemberSelected(member, true);
                }
            }
        } else {
            // Example: voters with ids 7 and 9 against members 5, 7 and 9 mark only 7 and 9.
            for (AGroupMember voter : voterMembers) {
                String userNo = voter.getUserId();
                for (Object item : allMembers) {
                    if (item instanceof AGroupMember) {
                        AGroupMember member = (AGroupMember) item;
                        if (userNo.equals(member.getUserId())) {
                            member.setState(true);
                            setMemberSelected(member, true);
                            // Stops at the first match, so a duplicate id in allMembers is marked
                            // once per voter.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the sections as the base does, once the voter state is applied.
     */
    void applyBaseSections(List allMembers, HashMap<String, Integer> map) {
        // Calls the base applySections directly, bypassing this class's override.
        super.applySections(allMembers, map);
    }

    @Override
    protected void applySections(List allMembers, HashMap<String, Integer> map) {
        if (members == null) {
            members = new ArrayList<>();
        }
        // members travels as a single item: the doOnNext step runs on the io scheduler, and the
        // subscriber runs on the main thread for view updates.
        disposables.add(io.reactivex.Observable.just(members)
                        .subscribeOn(RxSchedulers.io())
                        .doOnNext(new MemberListConsumer2(this, allMembers))
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new VoterStateConsumer(this, allMembers, map))
        );
    }
}
