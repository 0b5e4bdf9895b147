/*
 * Shows homework results as a feed. HomeworkResultFeedList binds each feed's common parts: it
 * hides the title, app name and group name, and takes the name and avatar from the group user in
 * the feed JSON. HomeworkResultAdapter then adds a teacher-evaluation section. That section shows
 * one of three widgets: a star rating, a result text, or a key/value grade row. The widget is
 * chosen by the name of the feed's ScoreItem and is inflated on demand from its ViewStub. Who may
 * manage, top or delete a feed depends on group permission, authorship and whether an appraisal
 * score has been set up. The first page comes from openChat and later pages come from updateChat.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.ScoreItem;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.AppraisingViewExt;
import com.lorrevia.cxiao.ui.view.ApraisingView;
import com.lorrevia.cxiao.ui.view.CXRatingBar;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "hrf")
public class HomeworkResultFragment extends CertificateFeedFragment {

    /**
     * Topping helper whose setTopping saves a feed schedule with the given description and time
     * lines. It shows submitting-data progress, and a ReloadObserver handles the reply.
     */
    class HomeworkSubmitAction extends FeedToppingHelper {

        HomeworkSubmitAction(BaseFragment fragment) {
            super(fragment);
        }

        @Override
        protected void setTopping(AFeed feed, String desc, List<AMTime> timeLines) {
            fragment.showProgressRes(R.string.submitting_data, false);
            // isPublish is false only when the hosting fragment is a FeedsFragment; any other host
            // saves with true.
            boolean isPublish = !(fragment instanceof FeedsFragment);
            HomeworkResultFragment.this.getViewModel(FeedViewModel.class).saveFeedSchedule(feed.getFeedId(),
                    isPublish, desc, timeLines).getLiveData().observe(fragment, new ReloadObserver(this));
        }
    }

    /**
     * Feed controller that swaps in HomeworkSubmitAction as its popup and narrows the header to
     * author name and avatar.
     */
    class HomeworkResultFeedList extends FeedViewController {

        HomeworkResultFeedList(BaseFragment fragment, FavorPrecisLayout.NameProvider<AFavor> favorPrecisProvider,
                               CommentPrecisLayout.TextProvider<AComment> commentPrecisProvider) {
            super(fragment, favorPrecisProvider, commentPrecisProvider);
        }

        @Override
        protected FeedToppingHelper createPopup() {
            return new HomeworkSubmitAction(fragment);
        }

        /**
         * Group permission grants access outright. An author without that permission may manage
         * the feed unless their user type is "3" or "4" and the feed JSON already has an appraise
         * score setup. Example: a type "3" author on a feed with a setup gets false; the same
         * author on a feed without one, or a type "1" author, gets true; anyone else gets false.
         */
        @Override
        public boolean canManageFeed(AFeed data) {
            String groupNo = data.getGroupNo();
            String schoolId = data.getSchoolId();
            boolean creator = StringUtils.equalsNullSafe(currentUserId, data.getUserId());
            boolean owner = groupPermissionChecker != null && groupPermissionChecker.containsId(groupNo, schoolId);
            if (owner) {
                return true;
            }
            if (creator) {
                String role = AccountInfo.getInstance().getUserType();
                if (role.equals("3") || role.equals("4")) {
                    FeedJson json = data.getJsonObject();
                    return !(null != json.getAppraiseScoreSetup());
                }
                return true;
            }
            return false;
        }

        /**
         * Returns null when the feed or its JSON is missing, so name and avatar binding both
         * handle a null user.
         */
        protected GroupUser getFeedUser(AFeed feed) {
            if (feed == null) {
                return null;
            }
            FeedJson feedJson = feed.getJsonObject();
            if (feedJson == null) {
                return null;
            }
            return feedJson.getGroupUser();
        }

        @Override
        protected void bindTitle(AFeed feed, FeedViewHolder holder) {
            holder.titleView.setVisibility(View.GONE);
        }

        @Override
        protected void bindAppName(AFeed data, FeedViewHolder holder) {
            // HIDE APP NAME
        }

        @Override
        protected void bindGroupName(AFeed data, FeedViewHolder holder) {
            // HIDE GROUP NAME
        }

        @Override
        protected void bindUserName(AFeed data, FeedViewHolder holder) {
            // With no group user, the method returns early and the name view is not updated.
            UserInfo2 comment = getFeedUser(data);
            if (comment == null) {
                return;
            }
            holder.nameView.setText(StringUtils.nullToEmpty(comment.getName()));
            holder.nameView.setTextColor(primaryColor);
        }

        @Override
        protected void bindAvatar(AFeed data, FeedViewHolder holder) {
            UserInfo2 comment = getFeedUser(data);
            // An empty string is passed when no user is found, so the loader always receives a
            // non-null value.
            String avatar = comment != null ? comment.getAvatar() : "";
            ImageLoader.loadCircleImage(holder.avatar, avatar);
        }

        @Override
        public void onOptionsClick(View view, AFeed feed) {
            // The sheet is built once, with this controller as its item listener. Later calls
            // clear it so that items from the previous feed do not pile up.
            if (moreSheet == null) {
                moreSheet = ActionSheet.create(fragment);
                moreSheet.setItemClickListener(this);
            } else {
                moreSheet.clearItems();
            }
            boolean isVisible = false;
            boolean isMaster = groupPermissionChecker != null && groupPermissionChecker.containsId(
                    feed.getGroupNo(), feed.getSchoolId());
            if (isMaster) {
                isVisible = true;
                // Both choices use action code 3; only the label differs, depending on whether a
                // set-top time is present.
                String time = feed.getGMTSetTopTime();
                if (StringUtils.isBlank(time)) {
                    moreSheet.addItem(context.getString(R.string.feed_topping), 3, feed);
                } else {
                    moreSheet.addItem(context.getString(R.string.feed_cancel_topping), 3, feed);
                }
            }
            // Delete, with code 1, is offered to masters, or to the author while isAuditing holds,
            // and in both cases only when no appraise score setup exists. Example: the author of
            // an auditing feed whose score is already set up gets no items, so no sheet appears.
            if (isMaster || (StringUtils.equalsNullSafe(currentUserId, feed.getUserId()) && isAuditing(feed))) {
                if (feed.getJsonObject().getAppraiseScoreSetup() == null) {
                    isVisible = true;
                    moreSheet.addItem(context.getString(R.string.feed_delete), 1, feed);
                }
            }
            // isVisible turns true only after an item is added, so an empty sheet is never shown.
            if (isVisible) {
                moreSheet.show();
            }
        }

    }

    @Override
    protected CXBaseQuickAdapter<AFeed, CXBaseViewHolder> createAdapter(List<AFeed> data, FeedViewController
            eventController) {
        return new HomeworkResultAdapter(R.layout.item_homework_check, data, eventController);
    }

    /**
     * Empty hooks that subclasses can override; onActivityCreated calls both.
     */
    protected void initViews() {
    }

    protected void initListeners() {
    }

    /**
     * The pagination time is reset to null before each load.
     */
    @Override
    protected void loadData() {
        FeedViewModel feedViewModel = getViewModel(FeedViewModel.class);
        request.setPaginationTime((Long) null);
        observeFeedsList(feedViewModel.openChat(request));
    }

    @Override
    protected FeedViewController createPresenter() {
        return new HomeworkResultFeedList(this, new FavorPrecisProvider(), new CommentPrecisProvider());
    }

    /**
     * The evaluation area holds three mutually exclusive widgets behind ViewStubs: the rating bar,
     * the pref item, and the appraising view plus result text. Each ensure method first hides the
     * other widgets, because a recycled holder may still show the widget of a different feed. It
     * then returns the view if it is already inflated, otherwise inflates its stub once, and
     * returns null if neither the view nor the stub is found.
     */
    protected class HomeworkResultAdapter extends CXBaseQuickAdapter<AFeed, CXBaseViewHolder> {

        protected FeedViewController feedAction;

        HomeworkResultAdapter(int layoutResId, List<AFeed> data, FeedViewController feedAction) {
            super(layoutResId, data);
            this.feedAction = feedAction;
        }

        /**
         * Hook run once, right after the pref item is first inflated; it does nothing here.
         */
        protected void onPrefItemReady(CXBaseViewHolder holder, PrefItemView item, AFeed data) {
        }

        /**
         * Called only when the rating bar is first inflated, making it display-only by turning off
         * clicks.
         */
        protected void setRatingReadOnly(CXBaseViewHolder holder, CXRatingBar ratingBar, AFeed data) {
            if (ratingBar != null) {
                ratingBar.setClickable(false);
            }
        }

        protected void bindPrefItem(CXBaseViewHolder holder, ScoreItem item, AFeed data) {
            PrefItemView itemView = ensurePrefItem(holder, data);
            if (itemView == null) {
                return;
            }
            // The key is the ScoreItem description, and the value is the score from the feed JSON
            // rather than from the ScoreItem.
            itemView.setKeyText(item.getDescription()).setValueText(data.getJsonObject().getScore())
                    .setVisibility(View.VISIBLE);
        }

        protected PrefItemView ensurePrefItem(CXBaseViewHolder holder, AFeed data) {
            hideRatingBar(holder);
            hideAppraisingAndResult(holder);
            // The inflated view is looked up before the stub because an inflated ViewStub replaces
            // itself in the hierarchy with its layout.
            PrefItemView itemView = holder.getView(R.id.pref_item);
            if (itemView != null) {
                return itemView;
            }
            ViewStub viewStub = holder.getView(R.id.homework_check_score_stub);
            if (viewStub == null) {
                return null;
            }
            viewStub.inflate();
            itemView = holder.getView(R.id.pref_item);
            onPrefItemReady(holder, itemView, data);
            return itemView;
        }

        protected CXRatingBar ensureRatingBar(CXBaseViewHolder holder, AFeed data) {
            hideAppraisingAndResult(holder);
            hidePrefItem(holder);
            CXRatingBar ratingBar = holder.getView(R.id.rating_bar);
            if (ratingBar != null) {
                return ratingBar;
            }
            ViewStub viewStub = holder.getView(R.id.homework_check_star_stub);
            if (viewStub == null) {
                return null;
            }
            viewStub.inflate();
            ratingBar = holder.getView(R.id.rating_bar);
            setRatingReadOnly(holder, ratingBar, data);
            return ratingBar;
        }

        protected void bindResultText(CXBaseViewHolder holder, ScoreItem item, AFeed data) {
            TextView resultView = ensureResultText(holder, data);
            if (resultView == null) {
                return;
            }
            resultView.setVisibility(View.VISIBLE);
            resultView.setSelected(true);
            resultView.setText(item.getDescription());
        }

        protected TextView ensureResultText(CXBaseViewHolder holder, AFeed data) {
            hideRatingBar(holder);
            hidePrefItem(holder);
            TextView textView = holder.getView(R.id.result_text);
            if (textView != null) {
                return textView;
            }
            // The result text and the appraising view share one stub. Inflating it through either
            // method yields both, with the appraising view hidden and the result text visible.
            ViewStub viewStub = holder.getView(R.id.homework_check_appraise_stub);
            if (viewStub == null) {
                return null;
            }
            viewStub.inflate();
            AppraisingViewExt appraisingViewExt = holder.getView(R.id.aprainsing_view);
            textView = holder.getView(R.id.result_text);
            hideAppraising(holder, appraisingViewExt, data);
            showResultText(holder, textView, data);
            return textView;
        }

        protected AppraisingViewExt ensureAppraisingView(CXBaseViewHolder holder, AFeed data) {
            hideRatingBar(holder);
            hidePrefItem(holder);
            AppraisingViewExt appraisingViewExt = holder.getView(R.id.aprainsing_view);
            if (appraisingViewExt != null) {
                return appraisingViewExt;
            }
            // This uses the same stub and sets the same state after inflation as ensureResultText,
            // so whichever method runs first does the inflation.
            ViewStub viewStub = holder.getView(R.id.homework_check_appraise_stub);
            if (viewStub == null) {
                return null;
            }
            viewStub.inflate();
            appraisingViewExt = holder.getView(R.id.aprainsing_view);
            TextView textView = holder.getView(R.id.result_text);
            hideAppraising(holder, appraisingViewExt, data);
            showResultText(holder, textView, data);
            return appraisingViewExt;
        }

        /**
         * Returns null when the feed or its JSON is missing, or when no appraise score bean is
         * set; convert then hides the whole action layout.
         */
        protected ScoreItem getFeedAction(AFeed feed) {
            if (feed == null) {
                return null;
            }
            FeedJson feedJson = feed.getJsonObject();
            if (feedJson == null) {
                return null;
            }
            return feedJson.getAppraiseScoreBean();
        }

        protected void bindTitle(CXBaseViewHolder holder) {
            holder.setImageResource(R.id.before_title_image, R.drawable.icon_teachers_comments);
            ImageView iconView = holder.getView(R.id.before_title_image);
            if (iconView != null) {
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                // Layout params are written back only when the size differs, which avoids a layout
                // request on every bind.
                int targetSize = HomeworkResultFragment.this.getResources().getDimensionPixelSize(R.dimen.dimen_36);
                if (params.width != targetSize || params.height != targetSize) {
                    params.width = targetSize;
                    params.height = targetSize;
                    iconView.setLayoutParams(params);
                }
            }
            holder.setText(R.id.label_text, R.string.student_work_teacher_evaluate);
        }

        protected void hideAppraising(CXBaseViewHolder holder, AppraisingViewExt appraisingViewExt, AFeed data) {
            if (appraisingViewExt != null) {
                appraisingViewExt.setVisibility(View.GONE);
            }
        }

        protected void showResultText(CXBaseViewHolder holder, TextView textView, AFeed data) {
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }

        protected void hidePrefItem(CXBaseViewHolder holder) {
            PrefItemView itemView = holder.getView(R.id.pref_item);
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
        }

        protected void hideRatingBar(CXBaseViewHolder holder) {
            CXRatingBar ratingBar = holder.getView(R.id.rating_bar);
            if (ratingBar != null) {
                ratingBar.setVisibility(View.GONE);
            }
        }

        protected void hideAppraisingAndResult(CXBaseViewHolder holder) {
            ApraisingView apraisingView = holder.getView(R.id.aprainsing_view);
            if (apraisingView != null) {
                apraisingView.setVisibility(View.GONE);
            }
            TextView resultView = holder.getView(R.id.result_text);
            if (resultView != null) {
                resultView.setVisibility(View.GONE);
            }
        }

        protected void bindScore(CXBaseViewHolder holder, ScoreItem item, AFeed data) {
            CXRatingBar ratingBar = ensureRatingBar(holder, data);
            if (ratingBar == null) {
                return;
            }
            ratingBar.setVisibility(View.VISIBLE);
            FeedJson feedJson = data.getJsonObject();
            String stars = feedJson.getStarStyle();
            // The star count comes from the JSON star style when DisplayFormatter.isNumeric
            // accepts it, truncated to an int, and is 5 otherwise. Example: "10" gives 10 stars,
            // "4.5" gives 4, and a non-numeric value gives 5.
            ratingBar.setStarCount((int) (DisplayFormatter.isNumeric(stars) ? Float.valueOf(stars) : 5F));
            ratingBar.setStarStep(item.getScore());
        }

        @Override
        protected void convert(CXBaseViewHolder holder, AFeed data) {
            // Shared feed parts are bound first through the controller, and the evaluation section
            // after them.
            feedAction.bindData(data, holder);
            ScoreItem item = getFeedAction(data);
            if (item == null) {
                LinearLayout layout = holder.getView(R.id.homework_action_layout);
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                return;
            }
            // The layout is made visible again because a recycled holder may have hidden it for a
            // feed without a score item.
            holder.setVisible(R.id.homework_action_layout, true);
            // 设置标题样式
            bindTitle(holder);
            String action = item.getName();
            // For a name other than these three, the section and its title are shown, but no
            // widget is bound or hidden.
            if (StringUtils.equalsNullSafe(action, "3001")) {
                // 评分
                bindScore(holder, item, data);
            } else if (StringUtils.equalsNullSafe(action, "3002")) {
                // 结果
                bindResultText(holder, item, data);
            } else if (StringUtils.equalsNullSafe(action, "3003")) {
                // 等第
                bindPrefItem(holder, item, data);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The hooks run after super, so the base setup is done before subclasses add their views
        // or listeners.
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
    }

    /**
     * Also resets the pagination time to null, then observes updateChat through observeFeeds.
     */
    @Override
    protected void loadMore() {
        FeedViewModel feedViewModel = getViewModel(FeedViewModel.class);
        request.setPaginationTime((Long) null);
        observeFeeds(feedViewModel.updateChat(request));
    }

}
