/*
 * A feed list screen that shows a title and subtitle only when they are non-blank. It loads feeds
 * from FeedReplyViewModel, using feedModel as the query for both the first load and later pages.
 * createPresenter supplies a FeedListAdapter built with favor and comment precis providers.
 * Tapping a card's more-detail action opens FeedDetailFragment for that feed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.NineLayout;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;
import com.lorrevia.cxiao.ui.viewmodel.FeedReplyViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "sfsf")
public class FeedFragment extends RefreshRecyclerFragment {
    /**
     * Query object shared by loadData and loadMore; both clear its pagination time before each
     * request.
     */
    MessageListQuery feedModel;
    String subtitle;
    String title;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getTitleBar().setBackVisible(true);
        // A blank title leaves the title bar's title untouched, and the subtitle is made visible
        // only when it is non-blank.
        if (!StringUtils.isBlank(this.title)) {
            getTitleBar().setTitle(this.title);
        }
        if (!StringUtils.isBlank(this.subtitle)) {
            getTitleBar().setSubtitle(this.subtitle);
            getTitleBar().setSubtitleVisible(true);
        }
    }

    class FeedListAdapter extends FeedViewController {
        public FeedListAdapter(BaseFragment baseFragment, FavorPrecisLayout.NameProvider<AFavor> nameProvider, CommentPrecisLayout.TextProvider<AComment> textProvider) {
            super(baseFragment, nameProvider, textProvider);
        }

        @Override
        public void onMoreDetailClick(NineLayout nineLayout, Object obj) {
            // The click payload must be the feed id as a String; any other type throws
            // ClassCastException at this cast.
            String str = (String) obj;
            Intent intent = RouteActivity.createIntent(FeedFragment.this.getContext(), FeedDetailFragment.class);
            intent.putExtra("title", FeedFragment.this.getResources().getString(R.string.view_feed_detail_title));
            intent.putExtra("feed_id", str);
            intent.putExtra("is_maint_table", false);
            FeedFragment.this.startActivity(intent);
        }
    }

    @Override
    protected void loadData() {
        FeedReplyViewModel feedReplyViewModel = getViewModel(FeedReplyViewModel.class);
        // Pagination time is set to null before the stream is opened.
        this.feedModel.setPaginationTime((Long) null);
        // The first load uses openReplyStream observed through observeFeedsList, while loadMore
        // uses pushReplyStream observed through observeFeeds.
        observeFeedsList(feedReplyViewModel.openReplyStream(this.feedModel));
    }

    @Override
    protected FeedViewController createPresenter() {
        return new FeedListAdapter(this, new FavorPrecisProvider(), new CommentPrecisProvider());
    }

    @Override
    protected void loadMore() {
        FeedReplyViewModel feedReplyViewModel = getViewModel(FeedReplyViewModel.class);
        this.feedModel.setPaginationTime((Long) null);
        observeFeeds(feedReplyViewModel.pushReplyStream(this.feedModel));
    }
}
