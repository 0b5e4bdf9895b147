/*
 * Shows the add-into-group layout under a title bar with a back button and an OK action. The OK
 * action's clicks are routed to this fragment's own onClick.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;

public class AddIntoGroupFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar setters chain, so the title, the OK text with its click listener and back
        // visibility are set in one statement.
        getTitleBar().setTitle(R.string.add_into_group).setRightText(getString(R.string.ok), this).setBackVisible(true);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_add_into_group;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
