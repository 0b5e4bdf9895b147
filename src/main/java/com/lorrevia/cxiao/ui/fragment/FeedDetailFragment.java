/*
 * Shows the detail page of one feed. Once the activity is created it sets the title, lets the
 * image grid lay out any number of images, and observes a GroupActionViewModel fetch through
 * GroupObserver. showFeedInfo takes a group permission checker and creates or reuses the
 * FeedViewController. It then loads the feed and attaches FeedContentObserver to it. The
 * controller lives until onDestroyView, where it is released and cleared.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.GroupRepository;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.NineLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.FeedDetailViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupActionViewModel;

@lib.router.annotation.route.FragmentRoute(name = "vfdf")
public class FeedDetailFragment extends BaseFragment {
    protected View rootView;
    protected NestedScrollView scrollView;
    protected NineLayout imageLayout;
    protected LinearLayout contentLayout;
    protected String feedId;
    protected View errorView;
    protected ProgressBar progressBar;
    protected CXBaseViewHolder holder;
    /**
     * Created lazily in showFeedInfo and released in onDestroyView. It stays null before the first
     * load and after the view is destroyed.
     */
    protected FeedViewController presenter3;
    /**
     * Decides in showFeedInfo whether the feed is fetched with loadFeedById or with refreshFeed.
     */
    protected boolean isOwner;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_view_feed_detail;
    }

    protected void observeFeed(ResourceViewModel<AFeed> resource) {
        progressBar.setVisibility(View.VISIBLE);
        resource.getLiveData().observe(this, new FeedContentObserver(this));
    }

    String title;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(title).setBackEnabled(true);
        // Integer.MAX_VALUE lifts any practical cap on how many images the grid shows on this
        // page.
        imageLayout.setImgLimit(Integer.MAX_VALUE);
        runVisibleCallbacks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the controller here means the next showFeedInfo after the view is
        // recreated builds a fresh controller for the new views.
        if (null != presenter3) {
            presenter3.release();
            presenter3 = null;
        }
    }

    protected void runVisibleCallbacks() {
        GroupActionViewModel actionViewModel = getViewModel(GroupActionViewModel.class);
        actionViewModel.fetchState().getLiveData().observe(this, new GroupObserver(this));
    }

    protected void showFeedInfo(GroupRepository.GroupIds checker) {
        if (null == presenter3) {
            presenter3 = new FeedViewController(this, new FavorPrecisProvider(), new CommentPrecisProvider());
        }
        // The checker is set on every call, so a reused controller still gets the latest
        // permission data.
        presenter3.setGroupPermissionChecker(checker);

        FeedDetailViewModel viewModel = getViewModel(FeedDetailViewModel.class);
        ResourceViewModel<AFeed> feed;
        // Owners load the feed by id and everyone else calls refreshFeed. Both results are
        // observed the same way.
        if (isOwner) {
            feed = viewModel.loadFeedById(feedId);
        } else {
            feed = viewModel.refreshFeed(feedId);
        }
        observeFeed(feed);
    }

}
