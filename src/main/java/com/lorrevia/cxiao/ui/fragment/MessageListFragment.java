/*
 * Shows a list of messages of the type held in the type field, titled from the title field. The
 * list uses a linear layout and avatar-inset dividers, and its rows are bound by CXListObserver
 * from the message view model's live data.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.viewmodel.MessageListViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "vmbpgf")
public class MessageListFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {
  protected String type;
  protected String title;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getTitleBar()
        .setBackEnabled(true)
        .setTitle(title);

    recyclerView.setOnItemClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_avatar_100);
    // The observer is tied to this fragment's lifecycle, so updates stop once the fragment is
    // destroyed.
    getViewModel(MessageListViewModel.class).loadMessages(type).getLiveData()
        .observe(this, new CXRecyclerView.CXListObserver(recyclerView, R.layout.messages_list_item,
            27));
  }

  @Override
  public void onItemClick3(CXRecyclerView view, View child, int position) {

  }
}
