/*
 * Lists recommended apps as selectable rows and, when the title-bar confirm button is pressed,
 * opens the feed screen filtered to the selected app types. The list is requested through
 * AppRecommendViewModel in onActivityCreated and delivered to AppListObserver. BaseSelectFragment
 * keys each row with toKey and draws it with convertItem. onClick reads the resulting selection
 * set and passes it to FeedFragment as a MessageListQuery under the "query" extra.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.AppRecommendViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import io.rong.imkit.R;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "saf")
public class AppSearchFragment extends BaseSelectFragment implements View.OnClickListener {
    /**
     * Read once, in onActivityCreated, as the title-bar subtitle, so it needs its value before
     * then.
     */
    String title2;

    @Override
    protected Object toKey(Object dto) {
        // The app type is the row's key; onClick passes the selection set straight to setTypes, so
        // the keys have to be type values. A null item yields a null key.
        AApp aApp = (AApp) dto;
        return aApp != null ? aApp.getType() : null;
    }

    @Override
    protected void convertItem(CXBaseViewHolder helper, Object dto) {
        AApp app = (AApp) dto;
        TextView titleTv = (TextView) helper.getView(R.id.title);
        // A null app or a null name renders as an empty title rather than failing.
        titleTv.setText(app != null ? StringUtils.nullToEmpty(app.getName()) : "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getTitleBar().setBackVisible(true).setTitle(com.lorrevia.cxiao.rel.R.string.search_feeds_by_title)
                .setSubTitle(title2)
                .setSubTitleVisible(true)
                .setRightButton(getString(com.lorrevia.cxiao.rel.R.string.ok), this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.setHeaderVisible(true);
        UiUtils.addDividerDecoration(recyclerView, com.lorrevia.cxiao.rel.R.drawable.list_item_divider_checkbox);

        AppRecommendViewModel viewModel = getViewModel(AppRecommendViewModel.class);
        // Rows arrive asynchronously; AppListObserver is bound to this fragment's lifecycle
        // through observe(this, ...).
        viewModel.loadRecommendApps().getLiveData().observe(this, new AppListObserver(this));
    }

    @Override
    public void onClick(View v) {
        if (com.lorrevia.cxiao.rel.R.id.title_bar_right_btn == v.getId()) {
            List data = this.getSelectionSet();
            // With nothing selected the button does nothing and no screen is opened.
            if (data != null && !data.isEmpty()) {
                Intent intent = RouteActivity.b(getActivity(),
                        FeedFragment.class);
                MessageListQuery query = new MessageListQuery();
                query.setTypes(data);
                lib.args.extras.codec.IntentExtras.put(intent, "query", query);
                intent.putExtra("title", getString(com.lorrevia.cxiao.rel.R.string.search_feeds_by_title));
                startActivity(intent);
            }
        }
    }
}
