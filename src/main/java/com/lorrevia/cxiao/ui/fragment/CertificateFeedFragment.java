/*
 * Shows a refreshable feed list for the shared `request`, with a special mode switched on when
 * `type` equals "1011". loadData and loadMore fetch through FeedViewModel2 with that request, and
 * createPresenter supplies a CertificateFeedAdapter that binds each row. In the special mode the
 * fragment skips the inherited visible callbacks and gives the adapter the
 * certificate_parent_size_layout row. Rows whose own type is also "1011" are drawn by
 * bindPeopleList with the request's user id. Outside that mode, every override falls through to
 * RefreshRecyclerFragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.CertificateParentSizeLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel2;
import com.lorrevia.cxiao.util.StringUtils;
import lib.router.annotation.route.FragmentRoute;

import java.util.List;

@FragmentRoute(name = "atlff")
public class CertificateFeedFragment extends RefreshRecyclerFragment {

    String title;           // 标题
    String subTitle;        // 子标题
    String type;            // 类型

    /**
     * Shared by loadData, loadMore and bindData, so all fetches and the people-list binding use
     * the same request object.
     */
    MessageUserRequest request;

    /**
     * Fixed once in onActivityCreated and read afterwards by runVisibleCallbacks, createAdapter,
     * bindData and getViewHolder.
     */
    private boolean certificateMode = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before the superclass setup runs, so any of the overrides below that the superclass
        // reaches during that setup already see the right mode.
        this.certificateMode = "1011".equals(type);
        super.onActivityCreated(savedInstanceState);
        getTitleBar().showBackButton(true);
        // Title and subtitle are only touched when non-blank, and the subtitle is only made
        // visible when one is set.
        if (!StringUtils.isBlank(title)) {
            getTitleBar().setTitle(title);
        }

        if (!StringUtils.isBlank(subTitle)) {
            getTitleBar().setSubtitle(subTitle);
            getTitleBar().showSubtitle(true);
        }
    }

    @Override
    protected void runVisibleCallbacks() {
        // In the special mode the inherited visible callbacks are never run.
        if (certificateMode) return;
        super.runVisibleCallbacks();
    }

    /**
     * paginationTime on the shared request is set to null before every fetch, here and in loadMore.
     */
    @Override
    protected void loadData() {
        // The first page goes to observeFeedsList, while later pages in loadMore go to
        // observeFeeds.
        FeedViewModel2 viewModel = getViewModel(FeedViewModel2.class);
        request.setPaginationTime((Long) null);
        observeFeedsList(viewModel.fetchFeeds(request));
    }

    @Override
    protected FeedViewController createPresenter() {
        return new CertificateFeedAdapter(this,
                new FavorPrecisProvider(), new CommentPrecisProvider());
    }

    @Override
    protected void loadMore() {
        FeedViewModel2 viewModel = getViewModel(FeedViewModel2.class);
        request.setPaginationTime((Long) null);
        observeFeeds(viewModel.fetchMoreFeeds(request));
    }

    @Override
    protected CXBaseQuickAdapter<AFeed, CXBaseViewHolder> createAdapter(List<AFeed> data, FeedViewController presenter) {
        // Only the special mode swaps in the certificate row layout, which is the layout
        // getViewHolder expects to find R.id.certification in.
        if (this.certificateMode) {
            return new FeedListAdapter(R.layout.certificate_parent_size_layout, data, presenter);
        }
        return super.createAdapter(data, presenter);
    }

    /**
     * A FeedViewController rather than a list adapter; it decides per row between people-list
     * binding and the default feed binding.
     */
    class CertificateFeedAdapter extends FeedViewController {

        CertificateFeedAdapter(BaseFragment fragment,
                               FavorPrecisLayout.NameProvider<AFavor> favorNameProvider,
                               CommentPrecisLayout.TextProvider<AComment> commentTextProvider) {
            super(fragment, favorNameProvider, commentTextProvider);
        }

        @Override
        public void bindData(AFeed data, CXBaseViewHolder holder) {
            FeedViewHolder viewHolder = getViewHolder(holder);
            // The item is tagged on itemView under tag_data before the branch, so both binding
            // paths leave it there.
            holder.itemView.setTag(R.id.tag_data, data);
            // Both conditions must hold; a "1011" item outside the special mode, or any other item
            // type inside it, takes the default binding.
            if (certificateMode && "1011".equals(data.getType())) {
                bindPeopleList(data, viewHolder, request.getUserUniqueId());
            } else {
                super.bindData(data, holder);
            }
        }

        @Override
        public FeedViewHolder getViewHolder(CXBaseViewHolder helper) {
            if (!certificateMode) {
                return super.getViewHolder(helper);
            }

            // The holder is cached on itemView under tag_holder, so a recycled view reuses it.
            // Border, padding and white background are applied only when the view first gets its
            // holder.
            FeedViewHolder holder = (FeedViewHolder) helper.itemView.getTag(R.id.tag_holder);
            if (holder == null) {
                holder = new FeedViewHolder();
                helper.itemView.setTag(R.id.tag_holder, holder);
                holder.certificationLayout = (CertificateParentSizeLayout) helper.getView(R.id.certification);
                holder.certificationLayout.setShowBorder(true);
                // Horizontal padding comes from dimen_20 and vertical padding from dimen_10, both
                // resolved to whole pixels.
                int paddingH = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
                int paddingV = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
                holder.certificationLayout.setPadding(paddingH, paddingV, paddingH, paddingV);
                holder.certificationLayout.setBackgroundColor(Color.WHITE);
            }
            return holder;
        }
    }
}
