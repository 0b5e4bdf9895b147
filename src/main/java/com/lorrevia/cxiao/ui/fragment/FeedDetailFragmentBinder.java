/*
 * Binds a FeedDetailFragment's views and three launch arguments: a feed id, an owner flag and a
 * title.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.NineLayout;
import inject.args.binder.api.ArgumentBinder;

public final class FeedDetailFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        FeedDetailFragment arg = (FeedDetailFragment) target;
        // rootView and contentLayout both come from feed_list_item, so they refer to the same
        // view, which must be a LinearLayout for the cast two lines down.
        arg.rootView = ((View) view).findViewById(R.id.feed_list_item);
        arg.imageLayout = (NineLayout) ((View) view).findViewById(R.id.std_elvt_ninelayout);
        arg.contentLayout = (LinearLayout) ((View) view).findViewById(R.id.feed_list_item);
        arg.scrollView = (NestedScrollView) ((View) view).findViewById(R.id.scroll_view);
        arg.progressBar = (ProgressBar) ((View) view).findViewById(R.id.loading_progress);
        arg.errorView = ((View) view).findViewById(R.id.empty_view);
    }

    @Override
    public void bindArguments(Object target) {
        FeedDetailFragment arg = (FeedDetailFragment) target;
        Bundle bundle = arg.getArguments();
        arg.feedId = bundle.getString("feed_id");
        // isOwner defaults to true when "is_maint_table" is absent, so a caller must store false
        // explicitly to get the non-owner case.
        arg.isOwner = bundle.getBoolean("is_maint_table", true);
        arg.title = bundle.getString("title");
    }
}
