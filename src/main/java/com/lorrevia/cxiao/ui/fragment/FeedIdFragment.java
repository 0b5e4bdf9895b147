/*
 * Lists a patrol's remarks page by page through CommentViewModel, keyed by a MessageStamp whose
 * msgUuid is feedId. loadData opens a fresh session and loadMore appends to it. newIntent and
 * newPickerIntent build the route intent. Only the picker form sets the flag that makes a tap on a
 * remark return a result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.MessageStamp;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.viewmodel.CommentViewModel;


/**
 * The remarks of one patrol (feed_id), from /patrol/listPatrolMessageRemarks. Opened as a picker
 * (after a remark was published), a tap on a remark returns the patrol's feed id under "feed_id".
 */
@lib.router.annotation.route.FragmentRoute(name = "pfif")
public class FeedIdFragment extends RefreshRecyclerFragment implements CXRecyclerView.ItemClickListener {

    /**
     * Both fields correspond to the "feed_id" and "EXTRA_NEED_TO_RETURN_FEED_ID" extras set by the
     * two intent factories.
     */
    String feedId;
    boolean needToReturnFeedId;

    private MessageStamp query;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Outside picker mode no click listener is set, so taps do nothing.
        if (needToReturnFeedId) {
            recyclerView.setOnItemClickListener(this);
        }
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setBackVisible(true).setTitle(R.string.patrol);
    }

    /**
     * The stamp is built once, on first use, and reused by loadData and loadMore. Only loadData
     * clears its timestamp.
     */
    private MessageStamp getQuery() {
        if (query == null) {
            query = new MessageStamp();
            query.setMsgUuid(feedId);
        }
        return query;
    }

    @Override
    protected void loadData() {
        MessageStamp q = getQuery();
        // A refresh starts from the newest record.
        q.setTimestamp(null);
        // A refresh goes through observeFeedsList. loadMore uses observeFeeds for the appended
        // page.
        observeFeedsList(getViewModel(CommentViewModel.class).openCommentSession(q));
    }

    @Override
    protected void loadMore() {
        observeFeeds(getViewModel(CommentViewModel.class).appendComment(getQuery()));
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        Object item = parent.getItemAt(position);
        // Rows that are not AFeed items are ignored.
        if (!(item instanceof AFeed)) {
            return;
        }
        Intent data = new Intent();
        // The returned id is this screen's feedId, whichever remark was tapped.
        data.putExtra("feed_id", feedId);
        finishWithResult(data);
    }

    public static Intent newIntent(Context context, String feedId) {
        Intent intent = RouteActivity.createIntent(context, FeedIdFragment.class);
        intent.putExtra("feed_id", feedId);
        return intent;
    }

    public static Intent newPickerIntent(Context context, String feedId) {
        Intent intent = RouteActivity.createIntent(context, FeedIdFragment.class);
        // The flag is what sets needToReturnFeedId and turns on the click listener.
        intent.putExtra("EXTRA_NEED_TO_RETURN_FEED_ID", true);
        intent.putExtra("feed_id", feedId);
        return intent;
    }
}
