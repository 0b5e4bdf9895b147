/*
 * Shows patrol items under a remark-item title, each row keyed by the node's code. Tapping a row
 * returns its CourseNode to the caller under "EXTRA_PATROL_ITEM". newIntent builds the launch
 * intent with a screen id.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "psif")
public class PatrolRemarkListFragment extends PatrolItemListFragment
        implements CXRecyclerView.ItemClickListener {

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
        Object obj = recyclerView.getItemAt(position);
        // Taps on rows whose item is not a CourseNode are ignored.
        if (obj instanceof CourseNode) {
            returnPatrolItem((CourseNode) obj);
        }
    }

    @Override
    protected void setupRecyclerView() {
        // The fragment handles item taps itself; the listener is registered before the parent's
        // setup runs.
        recyclerView.setOnItemClickListener(this);
        super.setupRecyclerView();
    }

    @Override
    protected void onPrepareData() {
        getTitleBar().setTitle(R.string.patrol_remark_item).setBackVisible(true);
    }

    @Override
    protected void bindPatrolItem(PrefItemView view, CourseNode courseNode) {
        view.setKeyText(courseNode.getCode());
    }

    /**
     * Finishes the screen with the node encoded through IntentExtras, so the caller receives the
     * chosen item.
     */
    private void returnPatrolItem(CourseNode node) {
        Intent resultIntent = new Intent();
        IntentExtras.putExtra(resultIntent, "EXTRA_PATROL_ITEM", node);
        finishWithResult(resultIntent);
    }

    public static Intent newIntent(Context context, String screenId) {
        Intent starter = RouteActivity.buildIntent(context, PatrolRemarkListFragment.class);
        // The screen id travels as the "screen_id" extra.
        starter.putExtra("screen_id", screenId);
        return starter;
    }
}
