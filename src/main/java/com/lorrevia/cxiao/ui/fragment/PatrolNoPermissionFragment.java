/*
 * A patrol-publish screen for a department without permission. Its only action is an OK button in
 * the title bar, which finishes with a null result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;

/**
 * 巡检-新建-无权限部门
 */
@lib.router.annotation.route.FragmentRoute(name = "pnpf")
public class PatrolNoPermissionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Builds the launch intent through RouteActivity for this fragment class.
     */
    public static Intent createIntent(Context context) {
        return RouteActivity.b(context, PatrolNoPermissionFragment.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    @Override
    public void onClick(View view) {
        // Only the right title-bar button, added as OK in initToolbar, is handled; it closes the
        // screen with no result data.
        if (view.getId() == R.id.title_bar_right_btn) {
            finishWithResult(null);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_patrol_no_permission;
    }


    private void initToolbar() {
        getTitleBar().setTitle(R.string.patrol_publish)
                .setCanceledOnTouchOutside(true)
                .addButton(getString(R.string.ok), this);
    }

    private void setupView() {
        initToolbar();

    }


}
