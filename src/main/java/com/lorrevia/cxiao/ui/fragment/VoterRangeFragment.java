/*
 * Chooses which groups may vote, using a search-and-select list. onViewsReady turns the given
 * voters into group numbers and asks GroupSelectViewModel for those groups under this group;
 * GroupListObserver handles the reply. loadData runs GroupListConsumer2 on the io scheduler and
 * GroupListConsumer on the ui scheduler over the shared groups list. Each subscription is tracked
 * in disposables and cleared with the view. Confirming returns the chosen groups, or an intent
 * without them when every item is selected.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupSelectViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "VVRGF")
public class VoterRangeFragment extends BaseSearchSelectFragment implements View.OnClickListener {

    /**
     * Each voter's value is used as a group number in the lookup.
     */
    List<VoterIdentityFragment.VoterIdentity> voters;
    AGroup group;
    /**
     * Holds load subscriptions; onDestroyView clears it so that pending work ends with the view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created lazily in loadData and handed to both consumers, so it is non-null once loadData has
     * run.
     */
    List<AGroup> groups;

    protected void onConfirm() {
        List<AGroup> data = getSelectedItems();
        Intent intent = new Intent();
        // An empty selection shows a toast and keeps the screen open.
        if (data == null || data.isEmpty()) {
            showLongToastRes(R.string.vote_voter_is_null);
            return;
        }
        // Example: selecting two of five groups puts those two in the result, while selecting all
        // five returns an intent with no group extra.
        if (!isAllSelected()) {
            IntentExtras.put(intent, "EXTRA_VOTER_RANGE_GROUP", data);
        }
        finishWithResult(intent);
    }

    protected void setupTitleBar() {
        this.getTitleBar()
                .setTitle(R.string.vote_voter_range)
                .setMessage(group == null ? "" :StringUtils.nullToEmpty(group.getName()))
                .setCanceledOnTouchOutside(true)
                .addButton(getString(R.string.ok),this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitleBar();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_right_btn) {
            onConfirm();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    protected void onViewsReady() {
        // 获取 voters对应的group
        List<String> groupNos = new ArrayList<>();
        if (voters != null) {
            for (VoterIdentityFragment.VoterIdentity voter : voters) {
                groupNos.add(voter.getValue());
            }
        }

        GroupSelectViewModel vm = getViewModel(GroupSelectViewModel.class);
        // group must be non-null here, because its group number scopes the lookup.
        vm.loadGroupsByIds(group.getGroupNo(), groupNos).getLiveData().observe(this, new GroupListObserver(this));
    }

    /**
     * Example: with no selection and groups A and B, keys for A and B are shown; selecting only B
     * shows B's key. groups must be non-null when the selection is empty.
     */
    void collectGroupNos(List<AGroup> selected, List<AGroup> groups) {
        ArrayList<String> ids = new ArrayList<>();
        if (selected == null || selected.isEmpty()) {
            for (AGroup group : groups) {
                ids.add(group.getGroupNo());
            }
        } else {
            for (AGroup group : selected) {
                ids.add(group.getGroupNo());
            }
        }
        showResults(ids);
    }

    @Override
    protected void convertItem(CXBaseViewHolder holder, Object item) {
        holder.setText(io.rong.imkit.R.id.title, ((AGroup) item).getName());
    }

    @Override
    protected boolean matchItem(String key, Object item) {
        // A plain substring test on the group name; items that are not groups never match.
        if (item instanceof AGroup) {
            return ((AGroup) item).getName().contains(key);
        }
        return false;
    }

    @Override
    protected void showResults(List keys) {
        // Calls the superclass loadData directly, so this class's loadData override is not used
        // here.
        super.loadData(R.layout.select_checkbox_title_item, keys);
    }

    @Override
    protected Object toKey(Object item) {
        // Groups are keyed by group number; any other item is returned as it is.
        if (item instanceof AGroup) {
            return ((AGroup) item).getGroupNo();
        }
        super.toKey(item);
        return item;
    }

    @Override
    protected void loadData(int layoutId, List keys) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        // Observable.just emits this same groups instance; GroupListConsumer2 runs on io, then
        // GroupListConsumer runs after the switch to ui.
        disposables.add(io.reactivex.Observable.just(groups)
                .subscribeOn(RxSchedulers.io()).doOnNext(new GroupListConsumer2(this, keys)).observeOn(RxSchedulers.ui())
                .subscribe(new GroupListConsumer(this, layoutId, keys)));
    }
}
