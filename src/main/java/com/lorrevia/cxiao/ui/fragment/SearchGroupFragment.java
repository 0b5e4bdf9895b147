/*
 * Multi-select list of the user's own groups, used to search feeds by group. GroupListViewModel2's
 * query result reaches the list through a PersonListObserver. Selection is keyed by group number
 * through toKey, and each row shows the group name. The title bar's OK button turns the selected
 * numbers into a MessageListQuery and opens the feed list with it; an empty selection does
 * nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupListViewModel2;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import io.rong.imkit.R;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "sgf")
public class SearchGroupFragment extends BaseSelectFragment implements View.OnClickListener {

    /**
     * Shown as the title bar subtitle.
     */
    String title3;

    @Override
    protected Object toKey(Object value) {
        // Selection keys are group numbers, so two items with the same number count as one pick; a
        // null item maps to a null key.
        AGroup item = (AGroup) value;
        if (null != item)
            return item.getGroupNo();
        return null;
    }

    @Override
    protected void convertItem(CXBaseViewHolder helper, Object object) {
        AGroup item = (AGroup) object;
        // A null item and a null name both render as empty text.
        String text = "";
        if (null != item) {
            text = StringUtils.nullToEmpty(item.getName());
        }

        // This R is the imported io.rong.imkit.R, so the id comes from that library's resources;
        // app resources in this class are written fully qualified.
        TextView tv = helper.getView(R.id.title);
        tv.setText(text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar()
                .setBackVisible(true)
                .setTitle(com.lorrevia.cxiao.rel.R.string.search_feeds_by_title)
                .setSubtitle(title3)
                .setSubtitleVisible(true)
                .setRightButton(getString(com.lorrevia.cxiao.rel.R.string.ok), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        setHeaderVisible(true);

        UiUtils.addDividerDecoration(recyclerView, com.lorrevia.cxiao.rel.R.drawable.list_item_divider_checkbox);

        getViewModel(GroupListViewModel2.class)
                .queryMyGroups()
                .getLiveData()
                .observe(this, new PersonListObserver(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (com.lorrevia.cxiao.rel.R.id.title_bar_right_btn == id) {
            // Holds the keys produced by toKey, that is, group numbers.
            List<String> groupNoList = getSelectionSet();
            if (null == groupNoList || groupNoList.isEmpty()) {
                return;
            }

            MessageListQuery query = new MessageListQuery();
            // The selected group numbers become the query's filter for the feed list.
            query.setGroupNos(groupNoList);

            Intent it = RouteActivity.createIntent(getActivity(), FeedFragment.class);
            it.putExtra("title", getString(com.lorrevia.cxiao.rel.R.string.search_feeds_by_title));
            lib.args.extras.codec.IntentExtras.put(it, "query", query);
            startActivity(it);
        }
    }
}
