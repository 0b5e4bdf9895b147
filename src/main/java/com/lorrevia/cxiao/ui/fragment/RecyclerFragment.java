/*
 * Shows a vertical list filled from ReadViewModel.loadReads through ReadListObserver, with
 * avatar-width dividers and no background. A refresh request scrolls the list back to its first
 * item.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.Refreshable;
import com.lorrevia.cxiao.ui.viewmodel.ReadViewModel;
import com.lorrevia.cxiao.util.UiUtils;

@lib.router.annotation.route.FragmentRoute(name = "firt")
public class RecyclerFragment extends BaseFragment implements Refreshable {

    CXRecyclerView recyclerView;

    String feedId;

    @Override
    public void refresh() {
        recyclerView.scrollToItem(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager and decoration are set before observation starts, so whatever the
        // observer supplies later lands in a list that is already configured.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.clearBackground();
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_avatar_70);
        ReadViewModel model = getViewModel(ReadViewModel.class);
        // Passing this fragment as the lifecycle owner ties updates to the fragment's lifecycle.
        model.loadReads()
                .getLiveData()
                .observe(this, new ReadListObserver(this));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.recycler_view;
    }
}
