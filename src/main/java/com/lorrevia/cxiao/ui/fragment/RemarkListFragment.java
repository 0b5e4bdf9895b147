/*
 * Shows a paged list of class evaluation remarks for one group and date, driven by the
 * GroupDateRequest in remarkRequest. Refresh and load-more both send that request through
 * NoticeViewModel with its timestamp cleared. Rows are drawn by RemarkFeedAdapter, which hides
 * each row's action bar and limits the options sheet to a delete item. interceptDelete marks a
 * record deleted by uuid, and newIntent builds the intent that opens this screen with the request
 * as an extra.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.GroupDateRequest;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;
import com.lorrevia.cxiao.ui.viewmodel.NoticeViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "cerlf")
public class RemarkListFragment extends RefreshRecyclerFragment implements FeedViewController.FeedFilter {
  GroupDateRequest remarkRequest;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    getTitleBar()
        .setBackEnabled(true)
        .setTitle(R.string.class_evaluation_remark_list);
  }

  @Override
  protected void loadData() {
    final NoticeViewModel viewModel = getViewModel(NoticeViewModel.class);
    remarkRequest.setTimestamp((Long) null);
    observeFeedsList(viewModel.fetchFeeds(remarkRequest));
  }

  @Override
  protected void loadMore() {
    final NoticeViewModel viewModel = getViewModel(NoticeViewModel.class);
    remarkRequest.setTimestamp((Long) null);
    observeFeeds(viewModel.fetchMoreFeeds(remarkRequest));
  }

  @Override
  protected FeedViewController createPresenter() {
    return new RemarkFeedAdapter(this, new FavorPrecisProvider(), new CommentPrecisProvider());
  }

  class RemarkFeedAdapter extends FeedViewController {

    public RemarkFeedAdapter(BaseFragment fragment,
                             FavorPrecisLayout.NameProvider<AFavor> header,
                             CommentPrecisLayout.TextProvider<AComment> content) {
      super(fragment, header, content);
    }

    @Override
    public void bindData(AFeed item, CXBaseViewHolder holder) {
      super.bindData(item, holder);
      // Relies on the base bindData having stored a FeedViewHolder under R.id.tag_holder. The
      // action bar is hidden after binding so the base class cannot show it again.
      final FeedViewHolder h = (FeedViewHolder) holder.itemView.getTag(R.id.tag_holder);
      h.actionsBar.setVisibility(View.GONE);
    }

    @Override
    public void onOptionsClick(View view, AFeed feed) {
      // The sheet is created once with this adapter as its listener; later calls clear its items
      // so only the current feed's entry remains.
      if (moreSheet == null) {
        moreSheet = ActionSheet.create(RemarkListFragment.this);
        moreSheet.setItemClickListener(this);
      } else {
        moreSheet.clearItems();
      }

      // Example: with no permission checker, canManage starts false. If the current user wrote the
      // feed, canManageFeed decides; anyone else gets a sheet with no items.
      boolean canManage = groupPermissionChecker == null
          ? false
          : groupPermissionChecker.containsId(feed.getGroupNo(), feed.getSchoolId());

      // Without group rights, the author may still delete if the feed allows it
      if (!canManage) {
        if (StringUtils.equalsNullSafe(currentUserId, feed.getUserId())) {
          canManage = canManageFeed(feed);
        }
      }

      if (canManage) {
        // Item id 1 carries the feed as its tag for the click listener.
        moreSheet.addItem(RemarkListFragment.this.getString(R.string.feed_delete), 1, feed);
      }

      moreSheet.show();
    }
  }

  public static Intent newIntent(Context context, String groupNo, String date) {
    Intent intent = RouteActivity.createIntent(context, RemarkListFragment.class);
    GroupDateRequest req = new GroupDateRequest();
    req.setGroupNo(groupNo);
    req.setDate(date);
    IntentExtras.putExtra(intent, "extra_remarkreq", req);
    return intent;
  }

  @Override
  public boolean interceptDelete(String remark) {
    // The remark argument is sent as the record uuid with the deleted flag "1", and
    // RefreshObserver2 receives the reply; true is returned in every case.
    DeleteRecordRequest req = new DeleteRecordRequest();
    req.setIsDeleted("1");
    req.setUuid(remark);
    getViewModel(NoticeViewModel.class).queryNoticeList(req).getLiveData().observe(this, new RefreshObserver2(this));
    return true;
  }
}
