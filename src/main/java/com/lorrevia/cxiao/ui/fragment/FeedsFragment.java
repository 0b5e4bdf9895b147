/*
 * Shows the main feed stream in a refreshable list, with a search button in the title bar and a
 * scroll back to the top when a local publish broadcast arrives. loadData opens the stream and
 * loadMore pushes further pages, both through FeedStreamViewModel with a main-list query.
 * createAdapter registers two row layouts, and FeedTypeDelegate picks one for each feed.
 * FoldableFeedBinder draws type-2 rows as a folding layout and leaves type-1 rows to
 * FeedViewController. The broadcast receiver is registered in onActivityCreated and unregistered
 * in onDestroyView.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.FoldingLayout;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;
import com.lorrevia.cxiao.ui.viewmodel.FeedStreamViewModel;

import java.util.List;

public class FeedsFragment extends RefreshRecyclerFragment implements View.OnClickListener {
    /**
     * Non-null only between onActivityCreated and onDestroyView; nulling it on teardown keeps a
     * second onDestroyView from unregistering again.
     */
    private BroadcastReceiver publishReceiver;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_main_tab_feeds;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.main_tab_feeds)
                .setRightImageButton(R.drawable.ic_title_bar_search, this);

        publishReceiver = new PublishFeedReceiver();
        // Registered with the local broadcast manager, so only in-process broadcasts with this
        // action reach PublishFeedReceiver.
        LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(publishReceiver,
                        new IntentFilter("com.lorrevia.cxiao.rel.action.PUBLISH_NEW_FEED"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_img_btn:
                // The search button opens ByGroupFragment through RouteActivity.
                startActivity(RouteActivity.b(getActivity(),
                        ByGroupFragment.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (publishReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(publishReceiver);
            publishReceiver = null;
        }
    }

    @Override
    protected CXBaseQuickAdapter<AFeed, CXBaseViewHolder> createAdapter(
            List<AFeed> data, FeedViewController presenter) {
        // Row layouts come from the delegate registered below rather than from the layout id
        // passed here.
        FeedListAdapter adapter = new FeedListAdapter(-1, data, presenter);

        MultiTypeDelegate delegate = new FeedTypeDelegate();
        // These type numbers must match FeedTypeDelegate.getItemType and the checks against 2 in
        // FoldableFeedBinder. For example, a feed whose belongFold is "1" gets type 2 and inflates
        // feeds_folding_layout.
        delegate.registerItemType(1, R.layout.feeds_list_item);
        delegate.registerItemType(2, R.layout.feeds_folding_layout);
        adapter.setMultiTypeDelegate(delegate);

        return adapter;
    }

    @Override
    protected ResponseObserver<ListData<AFeed>> getObserver() {
        ResponseObserver<ListData<AFeed>> observer = super.getObserver();
        observer.bindTo(this);
        return observer;
    }

    @Override
    protected void loadData() {
        // The first page and later pages both use a main-list query. loadData goes through
        // openFeedStream and observeFeedsList, while loadMore goes through pushFeedStream and
        // observeFeeds.
        MessageListQuery query = new MessageListQuery();
        query.setMainList(true);
        this.observeFeedsList(getViewModel(FeedStreamViewModel.class)
                .openFeedStream(query));
    }

    @Override
    protected FeedViewController createPresenter() {
        return new FoldableFeedBinder(this,
                new FavorPrecisProvider(),
                new CommentPrecisProvider());
    }

    @Override
    protected void loadMore() {
        MessageListQuery query = new MessageListQuery();
        query.setMainList(true);
        this.observeFeeds(
                getViewModel(FeedStreamViewModel.class).pushFeedStream(query));
    }

    class PublishFeedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only scrolls to the first row; it does not reload the list.
            recyclerView.scrollToPosition(0);
        }
    }

    public class FeedTypeDelegate extends ClickableTypeDelegate<AFeed> {

        @Override
        protected int getItemType(AFeed entity) {
            // Folded feeds use the folding layout (type 2)
            if ("1".equals(entity.getBelongFold())) {
                return 2;
            }
            return 1;
        }
    }

    class FoldableFeedBinder extends FeedViewController {

        public FoldableFeedBinder(
                BaseFragment fragment,
                FavorPrecisLayout.NameProvider<AFavor> favorProvider,
                CommentPrecisLayout.TextProvider<AComment> commentProvider) {
            super(fragment, favorProvider, commentProvider);
        }

        @Override
        public FeedViewHolder getViewHolder(CXBaseViewHolder holder) {
            // A folding row reuses the FeedViewHolder stored under tag_holder. When none is
            // stored, a new one is built holding only the folding layout, and this method does not
            // put it on the view.
            if (2 == holder.getItemViewType()) {
                FeedViewHolder feedViewHolder =
                        (FeedViewHolder) holder.itemView.getTag(R.id.tag_holder);
                if (feedViewHolder == null) {
                    feedViewHolder = new FeedViewHolder();
                    feedViewHolder.foldingLayout =
                            (FoldingLayout) holder.getView(R.id.folding_layout);
                }
                return feedViewHolder;
            }
            // Every other view type gets the standard holder from FeedViewController.
            return super.getViewHolder(holder);
        }

        @Override
        public void bindData(AFeed entity, CXBaseViewHolder holder) {
            int viewType = holder.getItemViewType();
            FeedViewHolder feedViewHolder = getViewHolder(holder);

            // The entity is tagged before either branch, so folding and standard rows both carry
            // their data under tag_data.
            holder.itemView.setTag(R.id.tag_data, entity);

            if (2 == viewType) {
                // A folding row gets only a click listener and the folding layout's own data
                // binding; the standard binding in super.bindData is skipped.
                setFeedClickListener(feedViewHolder.foldingLayout, entity);
                feedViewHolder.foldingLayout.setAfeedData(entity);
            } else {
                super.bindData(entity, holder);
            }
        }
    }
}
