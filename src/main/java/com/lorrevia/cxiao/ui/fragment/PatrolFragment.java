/*
 * Reuses PatrolPublishFragment as a read-only patrol view for one feed. loadPatrolInfo requests
 * the data through CommentViewModel, with a PatrolInfoCallback observing the result.
 * bindPatrolInfo stores the page and binds its nodes. Publishing, the publish button, title
 * actions and item clicks do nothing here, rows lose their arrow, and the remark item opens
 * FeedIdFragment for the same feed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;

import lib.router.annotation.route.FragmentRoute;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.viewmodel.CommentViewModel;

@FragmentRoute(name = "pvf")
public class PatrolFragment extends PatrolPublishFragment {

    /**
     * Feed id used by both the info request and the remark screen; newIntent puts it under the
     * feed_id extra.
     */
    String feedId;
    private CatalogPage patrolInfo;

    final void bindPatrolInfo(CatalogPage catalogPage) {
        // patrolInfo stays null until this runs, and while it is null setupRemarkItem shows no
        // count.
        this.patrolInfo = catalogPage;
        bindPatrolItems(catalogPage, this.patrolInfo.getNodes());
    }

    @Override
    protected void openRemarkEditor() {
        startActivity(FeedIdFragment.newIntent(getContext(), feedId));
    }

    @Override
    protected void bindClickListeners() {
        // Hides the content layout instead of attaching click listeners.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPrepareData() {
        getTitleBar().setTitle(R.string.patrol).setCanceledOnTouchOutside(true);
    }

    @Override
    protected void loadPatrolInfo() {
        showProgressRes(R.string.patrol_tip_getting_info, false);
        CommentViewModel viewModel = getViewModel(CommentViewModel.class);
        LiveData data = viewModel.likeComment(feedId).getLiveData();
        ResponseObserver<CatalogPage> callback = new PatrolInfoCallback(this);
        callback.withServerMessage();
        // Observing with this fragment as the owner ties the callback to the fragment's lifecycle.
        data.observe(this, callback);
    }

    @Override
    protected void setupRemarkItem(PrefItemView prefItemView) {
        super.setupRemarkItem(prefItemView);
        if (patrolInfo != null) {
            // Shows the page count as the remark value; for example, a count of 3 is shown as "3".
            prefItemView.setValueText(String.valueOf(patrolInfo.getCount()));
        }
    }

    @Override
    protected void bindPatrolItem(PrefItemView prefItemView, CourseNode courseNode) {
        super.bindPatrolItem(prefItemView, courseNode);
        // Arrows are hidden because onItemClick3 does nothing on this screen.
        prefItemView.setArrowVisible(false);
    }

    /**
     * Empty override, so publishing has no effect on this view.
     */
    @Override
    protected void publish() {
    }

    @Override
    protected void showPublishButton() {
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
    }

    public static Intent newIntent(Context context, String feedId) {
        Intent intent = RouteActivity.createIntent(context, PatrolFragment.class);
        intent.putExtra("feed_id", feedId);
        return intent;
    }

    @Override
    protected void clearTitleAction() {
    }
}
