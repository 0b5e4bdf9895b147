package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.viewmodel.FeedReplyViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Arrays;

/**
 * Patrol records of one patrol point (feed_id). Opened as a picker, a tap on a record returns its
 * feed id under "feed_id" instead, and only records of the given app types are listed.
 */
@lib.router.annotation.route.FragmentRoute(name = "pfif")
public class FeedIdFragment extends RefreshRecyclerFragment implements CXRecyclerView.ItemClickListener {

    String feedId;
    boolean needToReturnFeedId;

    private MessageListQuery query;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setBackVisible(true).setTitle(R.string.patrol);
        if (needToReturnFeedId) {
            recyclerView.setOnItemClickListener(this);
        }
    }

    private MessageListQuery getQuery() {
        if (query == null) {
            query = new MessageListQuery();
            query.setType("1029");
            if (!StringUtils.isBlank(feedId)) {
                query.setRelationId(feedId);
            }
            String appTypes = getArguments() == null ? null : getArguments().getString("app_type");
            if (!StringUtils.isBlank(appTypes)) {
                query.setTypes(Arrays.asList(appTypes.split(",")));
            }
        }
        return query;
    }

    @Override
    protected void loadData() {
        MessageListQuery q = getQuery();
        // A refresh starts from the newest record.
        q.setPaginationTime((Long) null);
        observeFeedsList(getViewModel(FeedReplyViewModel.class).openMainStream(q));
    }

    @Override
    protected void loadMore() {
        observeFeeds(getViewModel(FeedReplyViewModel.class).pushMainStream(getQuery()));
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        Object item = parent.getItemAt(position);
        if (!(item instanceof AFeed)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("feed_id", ((AFeed) item).getFeedId());
        finishWithResult(data);
    }

    public static Intent newIntent(Context context, String feedId) {
        Intent intent = RouteActivity.createIntent(context, FeedIdFragment.class);
        intent.putExtra("feed_id", feedId);
        return intent;
    }

    /**
     * appTypes is a comma separated list of the app types to list.
     */
    public static Intent newPickerIntent(Context context, String appTypes) {
        Intent intent = RouteActivity.createIntent(context, FeedIdFragment.class);
        intent.putExtra("EXTRA_NEED_TO_RETURN_FEED_ID", true);
        intent.putExtra("app_type", appTypes);
        return intent;
    }
}
