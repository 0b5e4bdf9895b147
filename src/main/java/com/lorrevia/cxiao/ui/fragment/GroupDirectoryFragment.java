/*
 * Shows a group's directory: a header entry that opens the member list, a divider, and the group's
 * apps loaded through AppListViewModel2. The group is passed under the "a_group" extra, as in
 * createIntent. Once the activity is created, the title bar, recycler view and headers are built,
 * then loading starts and AppListCallback feeds results into updateApps. Tapping an app opens a
 * feed filtered to that app's type and this group; the title bar icon opens an info screen chosen
 * by group type.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.AppListViewModel2;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name="galf")
public class GroupDirectoryFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener,View.OnClickListener
{
  /**
   * When null, the title is not set, loadApps does nothing and the title bar icon does nothing.
   */
  AGroup group;
  protected AppAdapter adapter;
  protected View groupInfoHeader;
  protected View dividerView;

  /**
   * The divider is shown only for a non-empty list. A null or empty result hides it but leaves the
   * adapter's earlier data in place. dividerView must already exist, which addHeaderViews ensures
   * during initViews.
   */
  protected void updateApps(List<AApp> intent)
  {
    if (intent!=null&&!intent.isEmpty()) {
      dividerView.setVisibility(View.VISIBLE);
      if (adapter!=null) {
        adapter.setNewData(intent);
      }
    }
    else {
      dividerView.setVisibility(View.GONE);
    }
  }

  /**
   * Fills the directory header row with a fixed icon and title, and sends its clicks through a
   * throttled listener to onClick.
   */
  protected void initHeaderView(View headerView)
  {
    AvatarImageView avatar=(AvatarImageView)headerView.findViewById(R.id.avatar);
    if (avatar!=null) {
      ImageLoader.loadCircleImage(avatar,null,R.drawable.icon_emoji,R.drawable.icon_emoji,false);
    }
    TextView title=(TextView)headerView.findViewById(io.rong.imkit.R.id.title);
    if (title!=null) {
      title.setText(R.string.group_directory);
    }
    UiUtils.setThrottledClickListener(headerView,this);
  }

  @Override
  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    // Views are built before loadApps, so the adapter and divider already exist when results
    // arrive.
    initViews();
    loadApps();
  }

  @Override
  public void onClick(View v)
  {
    int b=v.getId();
    if (b==R.id.item_layout) {
      openGroupInfo();
    }
    else if (b==R.id.title_bar_right_img_btn&&group!=null) {
      Intent d;
      String s=group.getType();
      d=null;
      if ("3".equals(s)) {
        d=RouteActivity.newIntent(getActivity(),PrefItemsFragment.class);
      }
      else if ("2".equals(s)) {
        d=RouteActivity.newIntent(getActivity(),ClassInfoFragment.class);
      }
      else if ("1".equals(s)) {
        d=RouteActivity.newIntent(getActivity(),GroupInfoFragment.class);
      }
      if (d!=null) {
        IntentExtras.put(d,"a_group",group);
        startActivity(d);
      }
    }
  }

  /**
   * The fragments started from this screen pass the group on under the same "a_group" key.
   */
  public static Intent createIntent(Context context,AGroup group)
  {
    Intent intent=RouteActivity.newIntent(context,GroupDirectoryFragment.class);
    IntentExtras.put(intent,"a_group",group);
    return intent;
  }

  // Adds the divider and the group directory entry above the app list once
  protected void addHeaderViews()
  {
    if (adapter==null) {
      return;
    }
    LinearLayout b=adapter.getHeaderLayout();
    // More than one header child means both headers are already present, so repeated calls add
    // nothing.
    if (b!=null&&b.getChildCount()>1) {
      return;
    }
    // Both header views are created only once and reused on later calls.
    if (dividerView==null) {
      View v=new View(getContext());
      v.setBackgroundResource(R.drawable.list_item_divider_avatar_80);
      v.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));
      dividerView=v;
    }
    adapter.addHeaderView(dividerView);
    if (groupInfoHeader==null) {
      View b2=LayoutInflater.from(getContext()).inflate(R.layout.item_avatar_title_content_arrow,b,false);
      initHeaderView(b2);
      groupInfoHeader=b2;
    }
    // Index 0 places the directory entry above the divider that was added just before it.
    adapter.addHeaderView(groupInfoHeader,0);
  }

  protected void openGroupInfo()
  {
    Intent a=RouteActivity.newIntent(getActivity(),GroupMemberListFragment.class);
    IntentExtras.put(a,"a_group",group);
    startActivity(a);
  }

  protected void initRecyclerView()
  {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAddPaddingTop(false);
    recyclerView.setAddPaddingBottom(false);
    UiUtils.addDividerDecoration(recyclerView,R.drawable.list_item_divider_avatar_80);
    recyclerView.setOnItemClickListener(this);
    recyclerView.showEmptyView();
    adapter=new AppAdapter(R.layout.item_avatar_title_content_arrow,null);
    recyclerView.setAdapter(adapter);
    // Headers must be added after the adapter is created, because addHeaderViews returns early
    // while adapter is null.
    addHeaderViews();
  }

  protected void initTitleBar()
  {
    getTitleBar().setBackEnabled(true).addRightIcon(R.drawable.ic_title_bar_group_info,this);
    AGroup g=group;
    if (g!=null) {
      getTitleBar().setTitle(g.getName());
    }
  }

  protected void initViews()
  {
    initTitleBar();
    initRecyclerView();
  }

  protected void loadApps()
  {
    if (group==null) {
      return;
    }
    AppListViewModel2 viewModel=getViewModel(AppListViewModel2.class);
    viewModel.loadApps(group.getGroupNo()).getLiveData().observe(this,new AppListCallback(this));
  }

  @Override
  public void onItemClick3(CXRecyclerView recyclerView,View itemView,int position)
  {
    AApp item=adapter.getItem(position);
    if (item!=null) {
      Intent l=RouteActivity.newIntent(getActivity(),FeedFragment.class);
      // The query holds a single type (the tapped app's) and a single group number (this group's),
      // so the feed is limited to that app in this group. The app and group names become the title
      // and subtitle.
      MessageListQuery n=new MessageListQuery();
      List<String> localArrayList=new ArrayList<String>();
      localArrayList.add(item.getType());
      n.setTypes(localArrayList);
      List<String> l2=new ArrayList<String>();
      l2.add(group.getGroupNo());
      n.setGroupNos(l2);
      IntentExtras.put(l,"query",n);
      l.putExtra("title",item.getName());
      l.putExtra("sub_title",group.getName());
      startActivity(l);
    }
  }

  class AppAdapter extends CXBaseQuickAdapter<AApp,CXBaseViewHolder>
  {
    AppAdapter(int b,List<AApp> c)
    {
      super(b,c);
    }

    @Override
    protected void convert(CXBaseViewHolder holder,AApp data)
    {
      // Each row shows the app's icon as a circle and its name; any view missing from the row
      // layout is skipped.
      AvatarImageView avatar=(AvatarImageView)holder.getView(R.id.avatar);
      if (avatar!=null) {
        ImageLoader.loadCircleImage(avatar,data.getAddIcon());
      }
      TextView title=(TextView)holder.getView(io.rong.imkit.R.id.title);
      if (title!=null) {
        title.setText(data.getName());
      }
    }
  }
}
