/*
 * Shows the favors for one message in a pull-to-refresh recycler list. The initial setup,
 * pull-to-refresh and load-more all request favors from FavorViewModel with a MsgInfo whose uuid
 * is groupNo. Each of those requests is observed through one shared ListLoadObserver, which
 * reports back through onData and onResponse. Both callbacks route into showFavors, which hands
 * the list to the CXListObserver adapter. Tapping a row opens that member's profile screen.
 * swipeLayout is read in inflateContent and captured when the observer is first built, so it must
 * be set before the first load.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ListLoadObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.entity.MsgInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;
import com.lorrevia.cxiao.ui.view.Refreshable;
import com.lorrevia.cxiao.ui.viewmodel.FavorViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;

import java.util.List;

/**
 * # 点赞列表
 *
 */
@FragmentRoute(name = "fift")
public class FavorListFragment extends BaseFragment
        implements Refreshable, CXRecyclerView.ItemClickListener,
        LoadMoreRefreshLayout.RefreshLoadListener, ListLoadObserver.DataCallback<AFavor> {

    /**
     * Value sent as the MsgInfo uuid on every favors request.
     */
    String groupNo;
    CXRecyclerView recyclerView;

    /**
     * Built lazily by runVisibleCallbacks and reused, so every load reports to the same observer.
     */
    private Observer<Resource<ListData<AFavor>>> favorsLiveData;
    /**
     * Holds the last list from onData; onResponse checks it, and onDestroy clears it.
     */
    private List<AFavor> favors;
    protected LoadMoreRefreshLayout swipeLayout;
    private CXRecyclerView.CXListObserver<AFavor> listAdapter;
    /**
     * Stays true until the first showFavors call, which skips the adapter when its list is null or
     * empty.
     */
    private boolean firstLoad = true;

    /**
     * Each call builds a fresh request and observes its live data with this fragment as lifecycle
     * owner.
     */
    private void loadFavors() {
        MsgInfo msg = new MsgInfo();
        msg.setMsgUuid(groupNo);
        getViewModel(FavorViewModel.class)
                .loadFavors(msg)
                .getLiveData()
                .observe(this, runVisibleCallbacks());
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.inflateContent(inflater, container, savedInstanceState);

        // Taken after the superclass inflates the content; onActivityCreated null-checks it, and
        // runVisibleCallbacks captures it.
        swipeLayout = recyclerView.getSwipeRefreshLayout();
        return contentView;
    }

    @Override
    public void onLoadMore(LoadMoreRefreshLayout layout) {
        // Load-more issues the same request as the initial load.
        loadFavors();
    }

    @Override
    public void refresh() {
        // Only scrolls back to the top; reloading happens through onRefresh.
        recyclerView.scrollToItem(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnItemClickListener(this);
        recyclerView.clearBackground();
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_avatar_70);

        // showFavors feeds each list into this adapter observer through onSuccess.
        listAdapter = new CXRecyclerView.CXListObserver<>(recyclerView, R.layout.feed_interactive_favor_list_item, 30);
        listAdapter.isActive();
        if (swipeLayout != null) {
            // Registers this fragment so that a pull on the layout calls onRefresh.
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.autoRefresh();
        }

        // The initial request is sent whether or not swipeLayout exists.
        loadFavors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        favors = null;
    }

    protected Observer<Resource<ListData<AFavor>>> runVisibleCallbacks() {
        if (favorsLiveData == null) {
            // Created once, and whatever swipeLayout holds at this moment stays in the observer.
            favorsLiveData = new ListLoadObserver<>(swipeLayout, this);
        }
        return favorsLiveData;
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        AFavor favor = (AFavor) parent.getItemAt(position);
        // Rows with no item or no user info are ignored, so nothing opens.
        if (favor == null) return;
        AGroupMember member = favor.getUserInfo();
        if (member == null) return;
        // The profile screen receives the member's own groupNo together with the member object.
        Intent intent = PersonInfoFragment.newIntent(getActivity(), member.getGroupNo(), member);
        startActivity(intent);
    }

    /**
     * Pull-to-refresh reloads the favors for this groupNo, as onLoadMore does with
     * loadFavors.
     */
    @Override
    public void onRefresh(LoadMoreRefreshLayout layout) {
        MsgInfo msg = new MsgInfo();
        msg.setMsgUuid(groupNo);
        getViewModel(FavorViewModel.class)
                .loadFavors(msg)
                .getLiveData()
                .observe(this, runVisibleCallbacks());
    }

    @Override
    public void onData(ListData<AFavor> data) {
        // The list is stored so that onResponse can later tell whether anything was shown.
        favors = data.getListOrEmpty();
        showFavors(favors);
    }

    @Override
    public void onResponse(Resource<ListData<AFavor>> response) {
        // Only pushes to the adapter when no non-empty list is stored, so a list that is already
        // shown is not replaced.
        if (favors == null || favors.isEmpty()) {
            showFavors(favors);
        }
    }

    private void showFavors(List<AFavor> list) {
        // Example: a first call with an empty list only clears firstLoad and returns, while a
        // later empty list from onResponse does reach the adapter.
        if (firstLoad) {
            firstLoad = false;
            if (list == null || list.isEmpty()) return;
        }
        listAdapter.onSuccess(list);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.refresh_recycler_view;
    }
}
