/*
 * Binds comment rows in a recycler list and drives the footer editor used to write comments and
 * replies. bindComment fills each row through a CommentHolder that is cached on the row view. Taps
 * on rows and sub-comments set a reply target and scroll the row above the keyboard, while taps on
 * names open a profile. Unsent text is kept per reply target in a map: it is saved when the target
 * changes and restored for the new one. Long presses build a copy/delete action sheet, and delete
 * goes through a confirm dialog. bindFooter and setRecyclerView must be called before editor or
 * scroll actions run, and release clears drafts and the dialog.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.feed.CommentBean;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.GroupRepository;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ExpandTextLayout;
import com.lorrevia.cxiao.ui.view.ExpandTextView;
import com.lorrevia.cxiao.ui.view.ImFooterBar;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.span.SpanBuilder;
import com.lorrevia.cxiao.ui.view.span.TagSpan;
import com.lorrevia.cxiao.ui.viewmodel.SettingViewModel;
import com.lorrevia.cxiao.util.AppUtil;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import lib.log.core.api.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CommentViewController implements ActionSheet.ItemClickListener, CommentPrecisLayout.ClickListener<AComment>,
    CommentPrecisLayout.LongClickListener<AComment>, View.OnClickListener, ExpandTextLayout.ExpandCallback, TagSpan.OnSpanClickListener {

  private final Context context;
  /**
   * Read once at construction; it decides whether a comment counts as the user's own in
   * showActionMenu.
   */
  private final String currentUserId;
  private Logger logger;
  BaseFragment fragment;
  /**
   * Keyed by reply target id, which is the feed id or a comment id; the value is the untrimmed
   * editor text, and an empty text removes the key.
   */
  private HashMap<String, String> drafts = new HashMap<String, String>();
  /**
   * While this is null, the delete item is never offered for other users' comments.
   */
  private GroupRepository.GroupIds permissionChecker;
  /**
   * Set from the chosen comment before the confirm dialog shows. The dialog and its listener are
   * built once, so the current target has to travel through these fields.
   */
  String pendingCommentId, pendingFeedId;
  /**
   * Holds the recycler's height as recorded by updateKeyboardHeight; 0 means nothing has been
   * recorded yet. Once it is positive, scrollToView posts three extra scroll retries.
   */
  int keyboardHeight;
  /**
   * getReplyTargetId prefers replyCommentId and falls back to defaultTargetId. All three reply ids
   * are null after clearReplyTarget.
   */
  private String feedId, groupId, defaultTargetId, replyCommentId, replyParentId, creatorId;
  /**
   * Written by scrollToView immediately before scrollRunnable is posted.
   */
  int scrollPosition, scrollOffset;
  CXRecyclerView recyclerView;
  ImFooterBar footerBar;
  /**
   * One shared instance, so removeCallbacks in scrollToView cancels every retry that is still
   * pending from an earlier tap.
   */
  Runnable scrollRunnable = new ScrollOffsetRunnable(this);
  /**
   * An extra 4dp margin that scrollToView adds only for top-level rows.
   */
  private int offsetPx;
  /**
   * measuredCommentId and expandedHeight are recorded when text is about to expand;
   * expandedCommentId, expandedItemTop and tagPosition are recorded when it is about to collapse.
   */
  private String measuredCommentId, expandedCommentId;
  private int expandedHeight, expandedItemTop, tagPosition;

  /**
   * One list shared by every ExpandTextLayout, so expanded state follows the comment ids across
   * recycled rows.
   */
  private ArrayList<String> expandedTextIds;
  private ActionSheet actionSheet;
  private CXDialogInterface deleteDialog;

  /**
   * The fragment must be attached here, because the context read from it is used immediately by
   * init.
   */
  public CommentViewController(BaseFragment fragment) {
    this.fragment = fragment;
    this.context = fragment.getContext();
    this.currentUserId = AccountInfo.getInstance().getUserId();
    init();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.send) {
      EditText editText = footerBar.getEditText();
      String content = editText.getText().toString().trim();
      // The text is trimmed, so input made only of spaces is rejected with the empty-content
      // toast.
      if (content.length() < 1) {
        fragment.showShortToastRes(R.string.feed_interactive_tab_comment_err_empty_content);
        return;
      }
      fragment.showProgressRes(R.string.submitting_data, false);
      sendComment(content);
    } else if (id == R.id.avatar || id == R.id.name) {
      // The comment comes from the tag that bindComment set on the avatar and name views.
      openUserProfile(v, (AComment) v.getTag(R.id.tag_data), false);
    }
  }

  private void saveDraft(String key) {
    String content = footerBar.getEditText().getText().toString();
    if (content.length() < 1) {
      drafts.remove(key);
    } else {
      drafts.put(key, content);
    }
  }

  private String getReplyTargetId() {
    return StringUtils.isBlank(replyCommentId) ? defaultTargetId : replyCommentId;
  }

  /**
   * Records the height only once. Example: on a 2000 px screen the threshold is 2000*7/10 = 1400,
   * so a 1500 px recycler stores 1500, and a 1200 px one leaves 0 so the next call tries again.
   */
  private void updateKeyboardHeight() {
    if (keyboardHeight > 0) {
      return;
    }
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    int h = dm.heightPixels;
    int h1 = recyclerView.getHeight();
    if (h1 >= h * 7 / 10) {
      keyboardHeight = h1;
    }
  }

  private void init() {
    logger = AppComponent.getInstance().getLoggerFactory().create();
    offsetPx = UiUtils.dpToPxInt(context, 4.0F);
    expandedTextIds = new ArrayList<String>();
  }

  /**
   * Built lazily with a fixed message and buttons, then reused. The isShowing check prevents a
   * second show while the dialog is open.
   */
  private void showDeleteConfirm() {
    if (deleteDialog == null) {
      deleteDialog = UiUtils.createDialog(context);
      deleteDialog.setMessageRes(R.string.feed_delete_comment_confirm);
      deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new ResendClickListener(this));
      deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), null);
    }
    if (!deleteDialog.isShowing()) {
      deleteDialog.show();
    }
  }

  /**
   * Only when no reply target is set does the feed become the target and its draft get restored. A
   * reply target chosen earlier keeps its text and hint.
   */
  public void onEditorReady() {
    if (footerBar == null) {
      return;
    }
    if (StringUtils.isBlank(replyCommentId) && StringUtils.isBlank(replyParentId)) {
      footerBar.getEditText().setHint(R.string.feed_interactive_tab_comment_hint);
      restoreDraft(feedId);
      defaultTargetId = feedId;
    }
    footerBar.post(new ShowSendButtonTask(this));
  }

  /**
   * The keyboard opened over the comment editor: the send button shows.
   */
  public void onInputShown() {
    if (footerBar != null) {
      footerBar.post(new ShowSendButtonTask(this));
    }
  }

  /**
   * The keyboard closed: the send button hides.
   */
  public void onInputHidden() {
    if (footerBar != null) {
      footerBar.post(new HideSendButtonRunnable(this));
    }
  }

  /**
   * The cursor is placed at the end of a restored draft. With no draft the editor is cleared, so
   * text written for the previous target does not carry over.
   */
  private void restoreDraft(String key) {
    String draft = drafts.get(key);
    if (draft != null) {
      footerBar.getEditText().setText(draft);
      footerBar.getEditText().setSelection(draft.length());
    } else {
      footerBar.getEditText().setText("");
    }
  }

  /**
   * Until this runs, footerBar is null and the editor methods return early. The send button starts
   * hidden and is shown once input opens.
   */
  public void bindFooter(ImFooterBar footerBar) {
    this.footerBar = footerBar;
    footerBar.getEditText().setHint(R.string.feed_interactive_tab_comment_click_hint);
    footerBar.getEditText().setOnFocusChangeListener(new EditFocusListener(this));
    footerBar.getEditText().setOnLongClickListener(new EditLongClickListener(this));
    footerBar.getSendButton().setOnClickListener(this);
    footerBar.getSendButton().setVisibility(View.GONE);
  }

  protected ActionSheet getActionSheet() {
    if (actionSheet == null) {
      actionSheet = ActionSheet.create(fragment);
      actionSheet.setItemClickListener(this);
    }
    return actionSheet;
  }

  /**
   * The old target is read before the fields change, so its text is saved under the previous key.
   * Example: moving from feed f1 to comment c1 saves the editor under f1, restores c1's draft and
   * sets the reply hint. Tapping the same target again only shows the keyboard and keeps the text.
   */
  private void prepareReply(AComment comment, View view) {
    if (footerBar == null) {
      return;
    }

    EditText editText = footerBar.getEditText();

    String oldReplyTarget = getReplyTargetId();

    defaultTargetId = feedId;
    replyCommentId = comment.getCommentId();
    replyParentId = comment.getParentId();

    String newReplyTarget = getReplyTargetId();
    UiUtils.showSoftInput(editText);

    if (StringUtils.equalsNullSafe(oldReplyTarget, newReplyTarget)) {
      return;
    }
    // The old target is null when no target was set before, for example after clearReplyTarget; in
    // that case nothing is saved.
    if (oldReplyTarget != null) {
      saveDraft(oldReplyTarget);
    }

    restoreDraft(newReplyTarget);
    editText.setHint(context.getString(R.string.feed_interactive_tab_comment_reply_hint,
      StringUtils.nullToEmpty(comment.getUserName()))
    );
  }

  public void setRecyclerView(CXRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public void setGroupInfo(String feedId, String groupId, String userId) {
    this.feedId = feedId;
    this.groupId = groupId;
    this.creatorId = userId;
  }

  public void setPermissionChecker(GroupRepository.GroupIds ids) {
    this.permissionChecker = ids;
  }

  /**
   * Every row view, avatar and name carries the comment under tag_data, so the click and expand
   * callbacks can find it. Spans are built once per comment and cached on it. The bind time is
   * logged when the logger is enabled.
   */
  public void bindComment(AComment comment, CXBaseViewHolder holder) {
    final long s = SystemClock.uptimeMillis();
    final CommentHolder h = getOrCreateHolder(holder);

    holder.itemView.setTag(R.id.tag_data, comment);

    ImageLoader.loadCircleImage(h.avatar, comment.getUserAvatar());
    h.avatar.setTag(R.id.tag_data, comment);

    h.nameView.setText(StringUtils.nullToEmpty(comment.getUserName()));
    h.nameView.setTag(R.id.tag_data, comment);

    Date date = comment.getDisplayTimeObj();
    if (date != null) {
      h.timeView.setText(DisplayFormatter.formatRelativeTime(date.getTime()));
    } else {
      // The time is cleared explicitly so that a recycled row does not keep an older comment's
      // time.
      h.timeView.setText("");
    }

    CharSequence content = comment.getContent();
    if (content != null && content.length() > 0) {
      CharSequence parsedContent = comment.getParsedContent();
      if (parsedContent == null) {
        parsedContent = SpanBuilder.build(context, content);
        comment.setParsedContent(parsedContent);
      }
      h.contentLayout.setVisibility(View.VISIBLE);
      // Falls back to the raw content if SpanBuilder returned null.
      h.contentLayout.setExpandableText(comment.getCommentId(), parsedContent != null ? parsedContent : content);
    } else {
      h.contentLayout.setVisibility(View.GONE);
    }

    List<AComment> items = comment.getSubCommentList();
    h.subCommentList.bindItems(null, items, new CommentPrecisProvider(), 100);

    if (logger.isEnabled()) {
      logger.debug("CommentViewController",
        String.format("setData cost %dms", SystemClock.uptimeMillis() - s));
    }
  }

  @Override
  public boolean onLongClick(CommentPrecisLayout layout, Object data, AComment item, View itemView) {
    // A long press on a sub-comment opens the same menu as one on a top-level comment.
    return showActionMenu(item);
  }

  @Override
  public void onAfterExpandToggle(
    ExpandTextLayout layout,
    ExpandTextView textView,
    View checkBoxParent,
    boolean isExpanding) {
    // This scroll only happens after a collapse whose row top was above the list. The adjustment
    // path in onBeforeExpandToggle resets expandedItemTop to 0, which stops a second scroll here;
    // otherwise the row's saved position is scrolled to the top.
    if (!isExpanding && expandedItemTop < 0 && expandedCommentId != null) {
      LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
      lm.scrollToPositionWithOffset(tagPosition, 0);
    }
  }

  /**
   * With footerBar set to null, the editor methods become no-ops after this call.
   */
  public void release() {
    drafts.clear();
    footerBar = null;
    if (deleteDialog != null) {
      if (deleteDialog.isShowing()) {
        deleteDialog.dismiss();
      }
      deleteDialog = null;
    }
    if (expandedTextIds != null) {
      expandedTextIds.clear();
    }
  }

  public void replyToComment(AComment comment, View itemView) {
    if (comment == null) {
      return;
    }

    prepareReply(comment, itemView);

    // The holder tag is present only on rows set up by getOrCreateHolder; other views end the call
    // after the reply target is set.
    CommentHolder h = (CommentHolder) itemView.getTag(R.id.tag_holder);
    if (h == null) {
      return;
    }

    scrollToView(h.contentLayout, itemView, recyclerView.getChildAdapterPosition(itemView), false);
  }

  @Override
  public boolean onCopyTextLongClick(ExpandTextLayout layout, ExpandTextView textView, String selectedText) {
    return false;
  }

  /**
   * Copy is offered when the content is not blank. Delete is offered for the user's own comment,
   * or for someone else's when permissionChecker contains groupId with creatorId. The method
   * returns true only when the sheet is shown.
   */
  public boolean showActionMenu(AComment comment) {
    if (comment == null) {
      return false;
    }
    if (actionSheet != null) {
      actionSheet.clearItems();
    }
    // Item ids are 2 for copy and 1 for delete; onItemClick switches on the same ids.
    if (!StringUtils.isBlank(comment.getContent())) {
      getActionSheet().addItem(context.getString(R.string.copy), 2, comment);
    }
    if (!StringUtils.equalsNullSafe(comment.getUserId(), currentUserId)) {
      if (permissionChecker != null && permissionChecker.containsId(groupId, creatorId)) {
        getActionSheet().addItem(context.getString(R.string.feed_delete_comment), 1, comment);
      }
    } else {
      getActionSheet().addItem(context.getString(R.string.feed_delete_comment), 1, comment);
    }

    // actionSheet stays null if no item was ever added, and then nothing is shown.
    if (actionSheet != null && actionSheet.getItemCount() > 0) {
      actionSheet.show();
      return true;
    }
    return false;
  }

  @Override
  public boolean onItemClick(ActionSheet actionSheet, int position, ActionSheet.Item item) {
    // The delete case acts only when both ids are non-blank. The method returns true for every
    // item, known or not.
    switch (item.getId()) {
      case 2: {
        AComment comment = (AComment) item.getTag();
        if (comment != null) {
          String text = comment.getContent();
          if (!StringUtils.isBlank(text)) {
            AppUtil.copyToClipboard(context, (CharSequence) text);
            fragment.showShortToastRes(R.string.copied);
          }
        }
      }
      break;
      case 1: {
        AComment comment = (AComment) item.getTag();
        if (comment != null) {
          String commentId = comment.getCommentId();
          String feedId = comment.getFeedId();
          if (!StringUtils.isBlank(commentId) && !StringUtils.isBlank(feedId)) {
            this.pendingCommentId = commentId;
            this.pendingFeedId = feedId;
            showDeleteConfirm();
          }
        }
      }
      break;
    }
    return true;
  }

  public void openUserProfile(View v, AComment model, boolean openReplyTo) {
    // openReplyTo selects the user being replied to (the ToName span) rather than the author; a
    // missing user means nothing opens.
    AGroupMember user = openReplyTo ? model.getReplyToUserInfo() : model.getUserInfo();
    if (user == null) {
      return;
    }
    launchIntent(PersonInfoFragment.newIntent(context, user.getGroupNo(), user));
  }

  public void sendComment(String content) {
    CommentBean model = new CommentBean();
    // 评论内容
    model.setContent(content);
    // 评论的动态ID
    model.setFeedId(feedId);
    // 回复的评论ID
    if (!StringUtils.isBlank(replyParentId)) {
      model.setParentId(replyParentId);
      model.setReplyToCommentId(replyCommentId);
    } else {
      model.setParentId(replyCommentId);
    }
    model.setRawTime(UuidGenerator.randomId());

    // Observed with the fragment as lifecycle owner, so the callback stops once the fragment is
    // destroyed.
    fragment.getViewModel(SettingViewModel.class)
      .saveSetting(model)
      .getLiveData()
      .observe(fragment, new SubmitCallback(this));
  }

  @Override
  public void onClick(CommentPrecisLayout layout, Object data, AComment item, View itemView) {
    if (item == null) {
      return;
    }

    prepareReply(item, itemView);

    // The layout's tag is the row view set in getOrCreateHolder. The tapped sub item is brought
    // into view with no extra 4dp margin.
    View tag = (View) layout.getTag();
    scrollToView(itemView, tag, recyclerView.getChildAdapterPosition(tag), true);
  }


  void deleteComment(String tag, String commentId) {
    // Package-visible; it shows a blocking progress indicator and then observes the request
    // result.
    fragment.showProgressRes(R.string.submitting_data, false);
    fragment
      .getViewModel(SettingViewModel.class)
      .saveValue(tag, commentId)
      .getLiveData()
      .observe(fragment, new RefreshOnBooleanObserver(this));
  }

  public void clearReplyTarget() {
    if (footerBar == null) {
      return;
    }

    // The current text is saved under the current target before all reply ids are cleared.
    // getReplyTargetId then returns null, so the next prepareReply saves nothing for it.
    final String replyTarget = getReplyTargetId();
    if (replyTarget != null) {
      saveDraft(replyTarget);
    }
    defaultTargetId = null;
    replyCommentId = null;
    replyParentId = null;

    footerBar.getEditText().setText("");
    footerBar.getEditText().setHint(R.string.feed_interactive_tab_comment_click_hint);
    footerBar.requestFocusFromTouch();
    footerBar.post(new HideSendButtonRunnable(this));
  }

  /**
   * The offset is the distance from itemView's top to targetView's bottom, found by adding each
   * parent's top. Example: a target with top 30 and height 40, inside a child at top 100, gives
   * 170, plus 4dp for a top-level row. If the walk never reaches itemView, the method returns
   * without scrolling.
   */
  private void scrollToView(View targetView, View itemView, int position, boolean inSubComment) {
    int scrollOffset;
    if (itemView != targetView) {
      // bottom of targetView measured from the top of itemView
      scrollOffset = targetView.getTop() + targetView.getHeight();
      View parentView = (View) targetView.getParent();
      while (parentView != null && parentView != itemView) {
        scrollOffset += parentView.getTop();
        parentView = (View) parentView.getParent();
      }
      if (parentView == null) {
        return;
      }
    } else {
      scrollOffset = targetView.getHeight();
    }
    scrollOffset += inSubComment ? 0 : offsetPx;

    recyclerView.removeCallbacks(scrollRunnable);
    this.scrollOffset = scrollOffset;
    this.scrollPosition = position;
    updateKeyboardHeight();
    // The first scroll runs after 100 ms. When a height has been recorded, the scroll is repeated
    // at 200, 300 and 400 ms.
    recyclerView.postDelayed(scrollRunnable, 100);
    if (keyboardHeight > 0) {
      recyclerView.postDelayed(scrollRunnable, 200);
      recyclerView.postDelayed(scrollRunnable, 300);
      recyclerView.postDelayed(scrollRunnable, 400);
    }
  }

  @Override
  public void onBeforeExpandToggle(
    ExpandTextLayout layout,
    ExpandTextView textView,
    View checkBoxParent,
    boolean isExpanding) {
    // On collapse: if this comment was measured when it expanded and its row top is above the
    // list, the list is scrolled at once to keep the row's bottom edge in place. Example: top
    // -300, current height 900 and recorded height 200 give an offset of -300 + 700 = 400.
    if (!isExpanding) {
      View itemView = (View) layout.getTag();
      if (itemView == null) {
        return;
      }
      AComment comment = (AComment) itemView.getTag(R.id.tag_data);
      if (comment == null) {
        return;
      }
      expandedCommentId = comment.getCommentId();
      expandedItemTop = itemView.getTop();
      if (StringUtils.equalsNullSafe(expandedCommentId, measuredCommentId) &&
        expandedHeight > 0 && expandedItemTop < 0) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        lm.scrollToPositionWithOffset(position, expandedItemTop + (textView.getMeasuredHeight() - expandedHeight));
        expandedItemTop = 0;
      } else {
        tagPosition = recyclerView.getChildAdapterPosition(itemView);
      }
    } else {
      View itemView = (View) layout.getTag();
      if (itemView == null) {
        return;
      }
      AComment comment = (AComment) itemView.getTag(R.id.tag_data);
      if (comment == null) {
        return;
      }
      // On expand, this records the text height measured before the toggle, which the collapse
      // branch uses later.
      measuredCommentId = comment.getCommentId();
      expandedHeight = textView.getMeasuredHeight();
    }
  }

  @Override
  public void onSpanClick(Object acceptedTouch, View view, TagSpan tagSpan) {
    UiUtils.cancelPendingInput(view);
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent.isClickable()) {
      UiUtils.cancelPendingInput(parent);
    }
    // The "ToName" check must match the tag given to setTagForToNameSpan in getOrCreateHolder.
    openUserProfile(view, (AComment) acceptedTouch, "ToName".equals(tagSpan.getTag()));
  }

  private void launchIntent(Intent intent) {
    fragment.startActivity(intent);
  }

  /**
   * A holder is created once per row view and cached under tag_holder, so listeners are attached
   * only once. The row view is set as the tag of the content layout and the sub-comment list,
   * which lets callbacks find the row.
   */
  public CommentHolder getOrCreateHolder(CXBaseViewHolder holder) {
    CommentHolder h = (CommentHolder) holder.itemView.getTag(R.id.tag_holder);
    if (h == null) {
      h = new CommentHolder();
      holder.itemView.setTag(R.id.tag_holder, h);

      h.avatar = (ImageView) holder.getView(R.id.avatar);
      h.avatar.setOnClickListener(this);
      h.nameView = (TextView) holder.getView(R.id.name);
      h.nameView.setOnClickListener(this);
      h.timeView = (TextView) holder.getView(io.rong.imkit.R.id.time);

      h.contentLayout = (ExpandTextLayout) holder.getView(R.id.content_expand_layout);
      h.contentLayout.setCollapseLines(6);
      h.contentLayout.setTag(holder.itemView);
      h.contentLayout.setMarkExpandedTextIds(expandedTextIds);
      h.contentLayout.setCallback(this);

      h.subCommentList = (CommentPrecisLayout) holder.getView(R.id.sub_comment_list);
      // The sub-comment item background depends on the platform level, with Lollipop (API 21) as
      // the cut-off.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        h.subCommentList.setItemBackground(R.drawable.bg_comment_list_item_sub_comment_list_item);
      } else {
        h.subCommentList.setItemBackground(R.drawable.bg_item_transparent);
      }
      h.subCommentList.setOnItemClickListener(this);
      h.subCommentList.setOnItemLongClickListener(this);
      h.subCommentList.setTag(holder.itemView);
      h.subCommentList.setOnNameClickListener(this);
      h.subCommentList.setTagForNameSpan("Name");
      h.subCommentList.setTagForToNameSpan("ToName");
    }
    return h;
  }

  public class CommentHolder {
    public ImageView avatar;
    public TextView nameView;
    public TextView timeView;
    public ExpandTextLayout contentLayout;
    public CommentPrecisLayout subCommentList;
  }
}
