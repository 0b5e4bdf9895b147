/*
 * Member picker for choosing who can read a post, built on SelfEvaluationFragment. Members load
 * through GroupDetailViewModel.loadSecond with the group number and memberModel. Each time
 * sections are applied, the current selection is snapshotted into cachedMembers. When that
 * snapshot is non-empty, GroupMemberConsumer runs on the io scheduler and MemberListConsumer3 on
 * the main thread; markSelectedMembers and the base applySections are reachable through the
 * access$ helpers. The OK button either returns the selection at once or first opens
 * VisibleTagNameFragment, whose RESULT_OK for request 1001 returns the selection.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.viewmodel.GroupDetailViewModel;
import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@FragmentRoute(name = "vplf")
public class VisibleRangeFragment extends SelfEvaluationFragment {

    /**
     * When true, OK returns the selection at once. Otherwise VisibleTagNameFragment opens first with
     * request code 1001.
     */
    boolean returnDirectly;

    // 缓存已选成员列表
    List<AGroupMember> cachedMembers;

    /**
     * Reaches the superclass applySections while skipping this class's override.
     */
    static void access$6200(VisibleRangeFragment fragment, List sections, HashMap counts) {
        fragment.super$applySections(sections, counts);
    }

    private void copySelectedMembers() {
        // A null or empty selection leaves the earlier snapshot in place.
        if (null == selectedMembers || selectedMembers.isEmpty()) return;
        if (null == cachedMembers) {
            cachedMembers = new ArrayList<>();
        }
        // Cleared and refilled, so the cache is a separate list holding the same members as the
        // selection.
        cachedMembers.clear();
        cachedMembers.addAll(selectedMembers);
    }

    @Override
    protected void observeMembers() {
        GroupDetailViewModel viewModel = getViewModel(GroupDetailViewModel.class);
        LiveData liveData = viewModel
                .loadSecond(group.getGroupNo(), memberModel)
                .getLiveData();
        ResponseObserver<AttendanceSet> observer = new FeedDetailObserver(this);
        // The observer is bound to this fragment and then attached with the fragment as lifecycle
        // owner.
        observer.bindTo(this);
        liveData.observe(this, observer);
    }

    static void access$6700(VisibleRangeFragment fragment, List members, List sections) {
        fragment.markSelectedMembers(members, sections);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.visible_range_select_person_can_read)
                .setRightButton(getString(R.string.ok), this);
    }

    @Override
    protected void applySections(List sections, HashMap<String, Integer> counts) {
        copySelectedMembers();
        // With no cached selection, sections are applied directly on the calling thread.
        if (cachedMembers == null || cachedMembers.isEmpty()) {
            super.applySections(sections, counts);
            return;
        }

        io.reactivex.Observable
                .just(cachedMembers)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new GroupMemberConsumer(this, sections))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new MemberListConsumer3(this, sections, counts));
    }

    /**
     * Clears the current selection, then selects the first section entry whose user id matches
     * each member. For example, members [u1, u3] against sections [header, u1, u2, u3] mark u1 and
     * u3. A member with no matching entry drops out of the selection. The method is synchronized
     * on the fragment.
     */
    private synchronized void markSelectedMembers(List<AGroupMember> members, List sections) {
        if (selectedMembers != null) {
            selectedMembers.clear();
        }

        for (AGroupMember member : members) {
            String userId = member.getUserId();
            for (Object item : sections) {
                if (item instanceof AGroupMember) {
                    AGroupMember cached = (AGroupMember) item;
                    if (userId.equals(cached.getUserId())) {
                        // 标记缓存数据
                        cached.setState(true);
                        // 标记被选中数据
                        setMemberSelected(cached, true);
                        // Only the first matching entry per member is marked.
                        break;
                    }
                }
            }
        }
    }

    private void super$applySections(List sections, HashMap counts) {
        super.applySections(sections, counts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only request 1001 is handled here.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (1001 == requestCode) {
            IntentExtras.put(data, "result_data", selectedMembers);
            finishWithResult(data);
        }
    }

    @Override
    public void onClick(View v) {

        if (R.id.title_bar_right_btn == v.getId()) {
            // With nothing selected, OK only shows a tip.
            if (null == selectedMembers || selectedMembers.isEmpty()) {
                showShortToastRes(R.string.visible_range_select_people_tip);
            } else {
                if (returnDirectly) {
                    Intent data = new Intent();
                    IntentExtras.put(data, "result_data", selectedMembers);

                    finishWithResult(data);
                } else {
                    Intent intent = RouteActivity.createIntent(getContext(), VisibleTagNameFragment.class);
                    IntentExtras.put(intent, "a_group", group);
                    startActivityForResult(intent, 1001);
                }
            }

        } else {
            super.onClick(v);
        }
    }
}
