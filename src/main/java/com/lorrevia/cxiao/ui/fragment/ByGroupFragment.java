/*
 * Shows a screen with two rows that each open a further search page through RouteActivity, one
 * searching by group and one by app type. Both rows use this fragment as their click listener.
 * onClick tells the rows apart by view id and passes the row's label as the sub_title extra.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "sfb")
public class ByGroupFragment extends BaseFragment implements View.OnClickListener {

    PrefItemView groupItem;
    PrefItemView appTypeItem;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setBackVisible(true).setTitle(R.string.search_feeds_by_title);

        groupItem.setKeyText(R.string.search_feeds_by_group)
                .setItemClickListener(this);
        appTypeItem.setKeyText(R.string.search_feeds_by_app_type)
                .setItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK result stops here and is not passed on. Any other result code goes to the
        // base class.
        if (Activity.RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.by_group == id) {
            Intent intent = RouteActivity.newIntent(getActivity(), SearchGroupFragment.class);
            intent.putExtra("sub_title", getString(R.string.search_feeds_by_group));
            // Request code 0 marks the group search; the app-type search below uses 1.
            startActivityForResult(intent, 0);
        } else if (R.id.by_app_type == id) {
            Intent intent = RouteActivity.newIntent(getActivity(), AppSearchFragment.class);
            intent.putExtra("sub_title", getString(R.string.search_feeds_by_app_type));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_search_feeds_by;
    }
}
