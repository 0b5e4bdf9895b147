/*
 * A routed list screen that shows the children of the current group member. Once the activity
 * exists, it sets up the title bar and the recycler view. It then observes GroupMemberViewModel2's
 * member resource and hands each successful result's getChildren list to the adapter. Subclasses
 * can change the row layout, row binding, adapter, observer and click reaction through protected
 * hooks, while ChildAdapter and GroupObserver only delegate back to the fragment. initViews must
 * run before observeMembers, because onGroupLoaded writes into the adapter that setupRecyclerView
 * creates.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXDialogBuilder;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "chlf")
public class ChildrenListFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {
    /**
     * Optional title-bar texts; a blank or null value leaves that part of the bar unset.
     */
    String title;
    String actionText;
    protected CXBaseQuickAdapter<APerson, CXBaseViewHolder> adapter;
    protected ResourceViewModel<AGroupMember> memberModel;
    protected ResponseObserver<AGroupMember> memberObserver;

    protected CXBaseQuickAdapter<APerson, CXBaseViewHolder> createAdapter(List<APerson> datas) {
        // The row layout comes from runVisibleCallbacks, so overriding that method changes the
        // layout of every row built by ChildAdapter.
        return new ChildAdapter(runVisibleCallbacks(), datas);
    }

    protected void updateAdapter(List<APerson> datas) {
        adapter.setNewData(datas);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        observeMembers();
    }

    protected ResponseObserver<AGroupMember> createMemberObserver() {
        return new GroupObserver();
    }

    protected void setupRecyclerView() {
        // The adapter starts with no data and the empty view is shown until the member result
        // arrives.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
            recyclerView.setOnItemClickListener(this);
            adapter = createAdapter((List<APerson>) null);
            recyclerView.setAdapter(adapter);
            recyclerView.showEmptyView();
        }
    }

    protected void setupToolbar() {
        CXDialogBuilder builder = getTitleBar();
        if (builder != null) {
            builder.setCanceledOnTouchOutside(true);
            if (!StringUtils.isBlank(title)) {
                builder.setTitle(title);
            }
            if (!StringUtils.isBlank(actionText)) {
                // The action text becomes the bar's message, and only in that case is the bar also
                // made cancelable.
                builder.setCancelable(true).setMessage(actionText);
            }
        }
    }

    protected void initViews() {
        setupToolbar();
        setupRecyclerView();
    }

    protected void observeMembers() {
        // The resource's LiveData is observed with this fragment as lifecycle owner, so updates
        // only arrive while the fragment is active.
        memberModel = getViewModel(GroupMemberViewModel2.class)
                .loadMember(false);
        memberObserver = createMemberObserver();
        memberModel.getLiveData().observe(this, memberObserver);
    }

    /**
     * Each successful load replaces the whole list with the member's children; rows are not merged
     * with earlier data.
     */
    protected void onGroupLoaded(AGroupMember member) {
        updateAdapter(member.getChildren());
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        // Positions that do not hold an APerson are ignored.
        Object object = recyclerView.getItemAt(position);
        if (object instanceof APerson) {
            onPersonClicked((APerson) object);
        }
    }

    /**
     * Default row binding: the user name goes into the key text and the arrow is always shown.
     */
    protected void convertItem(CXBaseViewHolder helper, APerson item) {
        helper.setText(R.id.key, item.getUserName());
        helper.setVisible(R.id.arrow, true);
    }

    /**
     * Does nothing by default; subclasses override it to react to a tapped child.
     */
    protected void onPersonClicked(APerson apiPerson) {
    }

    protected int runVisibleCallbacks() {
        return R.layout.pref_key_value_arrow_item;
    }

    protected class ChildAdapter extends CXBaseQuickAdapter<APerson, CXBaseViewHolder> {
        ChildAdapter(int layoutResId, List<APerson> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, APerson item) {
            ChildrenListFragment.this.convertItem(helper, item);
        }
    }

    protected class GroupObserver extends ResponseObserver<AGroupMember> {
        @Override
        public void onSuccess(AGroupMember groupMember) {
            onGroupLoaded(groupMember);
        }
    }
}
