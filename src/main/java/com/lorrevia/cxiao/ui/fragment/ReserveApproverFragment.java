/*
 * Lets the user choose approvers for a place reservation and returns them to the caller. It reuses
 * the member list and selection handling of SelfEvaluationFragment, loading members for placeId
 * and reserveDate through ScheduleViewModel and filtering them with a SearchTextWatcher. When
 * approvers is null or empty the whole list is bound as is; otherwise the approvers are matched
 * against the list in a background chain. The title bar's OK button returns selectedMembers and
 * refuses an empty selection.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.viewmodel.ScheduleViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;
import io.reactivex.disposables.CompositeDisposable;

@FragmentRoute(name = "prsaf")
public class ReserveApproverFragment extends SelfEvaluationFragment {

    String placeId;
    String reserveDate;
    List<AGroupMember> approvers;

    /**
     * Holds the approver matching chains, so they can be disposed when the view goes away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void hideApproverViews() {
        // The second list, the select-all row and the divider are hidden, leaving only the
        // searchable member list.
        recyclerView2.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        getView().findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    private void bindTextWatcher() {
        searchWatcher = new SearchTextWatcher(dataModel, new NewDataCallback(this));
        searchInput.addTextChangedListener(searchWatcher);
    }

    private void setupTitleBar() {
        getTitleBar().setTitle(R.string.place_reserve_approver)
                .setBackVisible(true)
                .setRightButton(getString(R.string.ok), this);
    }

    private void submitApprovers() {
        Intent data = new Intent();
        // The caller must read the selection back under this same key.
        IntentExtras.putExtra(data, "REQ_EXTRA_RESERVE_PLACE_APPROVER", selectedMembers);
        finishWithResult(data);
    }

    private void onConfirmClicked() {
        // Null and empty selections are both rejected with a toast, and the screen stays open.
        if (selectedMembers == null || selectedMembers.isEmpty()) {
            showShortToastRes(R.string.place_reserve_approver_is_null);
            return;
        }
        submitApprovers();
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        setupTitleBar();
        bindTextWatcher();
        hideApproverViews();
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_bar_right_btn == v.getId()) {
            // 确认
            onConfirmClicked();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending chains so none delivers into a destroyed view, yet leaves the
        // container usable if the view is created again.
        disposables.clear();
    }

    @Override
    protected void observeMembers() {
        // Without both a place id and a date no load starts, and the list keeps what it had.
        if (StringUtils.isBlank(placeId) || StringUtils.isBlank(reserveDate)) {
            return;
        }

        ScheduleViewModel viewModel = getViewModel(ScheduleViewModel.class);
        viewModel.loadCourseInfo(placeId, reserveDate).getLiveData().observe(this, new PointObserver(this));
    }

    @Override
    protected void applySections(List list, HashMap<String, Integer> counts) {
        // With no preset approvers the full list is bound without matching, and the search watcher
        // gets that same list.
        if (approvers == null || approvers.isEmpty()) {
            // 全员可审批
            recyclerView.setMultiTypeData(list, adapter, viewTypeCounts);
            recyclerView.showEmptyView();
            searchWatcher.setMembers(list);
            return;
        }

        // Otherwise the approvers are matched against the list through dataModel.background(),
        // and the result is applied through dataModel.mainThread(). The chain is kept in
        // disposables.
        disposables.add(io.reactivex.Observable.just(approvers)
                .subscribeOn(dataModel.background())
                .doOnNext(new MemberFilterConsumer(this, list))
                .observeOn(dataModel.mainThread())
                .subscribe(new MemberListConsumer4(this, list)));
    }

    /**
     * Clears any earlier selection, then marks each teacherList member whose user id equals one in
     * selectedList. Entries that are not AGroupMember are skipped. The inner loop stops at the
     * first match, so a duplicated id in teacherList marks only its first entry.
     */
    synchronized void markSelectedMembers(List<AGroupMember> selectedList, List teacherList) {
        if (selectedMembers != null) {
            selectedMembers.clear();
        }
        for (AGroupMember selectedMember : selectedList) {
            String selectedId = selectedMember.getUserId();
            for (Object object : teacherList) {
                if (!(object instanceof AGroupMember)) {
                    continue;
                }
                AGroupMember member = (AGroupMember) object;
                String teacherId = member.getUserId();
                // Example: selectedList ids u1 and u3 against teacherList of a String, u1, u2, u3
                // marks u1 and u3 and skips the String.
                if (selectedId.equals(teacherId)) {
                    member.setState(true);
                    setMemberSelected(member, true);
                    break;
                }
            }
        }
    }
}
