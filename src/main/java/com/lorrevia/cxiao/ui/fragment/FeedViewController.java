/*
 * Binds one feed record (AFeed) into the views of a feed card and handles every tap, long press
 * and sheet choice made on that card. bindData gets a FeedViewHolder, which caches view lookups on
 * the item view, then runs bindAll, whose bind steps rely on their fixed order because later steps
 * read state that earlier ones set. setFeedClickListener tags views with the feed and gives them
 * one shared listener that branches on the view id to open screens or show action sheets. Sheets,
 * the delete dialog and pickers are created on first use and then reused; onItemClick tells them
 * apart by reference and sends each choice through a view model observed with the fragment as
 * lifecycle owner. Fields shared by onBeforeExpandToggle and onAfterExpandToggle keep a collapsing
 * card in view, and release tears the reusable pieces down.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.feed.FallbackSource;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.GroupDetail;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.GroupRepository;
import com.lorrevia.cxiao.model.entity.EvaluationCategory;
import com.lorrevia.cxiao.model.entity.MediaRemark;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.StudentMessageKey;
import com.lorrevia.cxiao.model.player.MediaPlayerManager;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.ApproverTextView;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.CertificateParentSizeLayout;
import com.lorrevia.cxiao.ui.view.DecorationLayout;
import com.lorrevia.cxiao.ui.view.ExpandTextLayout;
import com.lorrevia.cxiao.ui.view.ExpandTextView;
import com.lorrevia.cxiao.ui.view.FoldingLayout;
import com.lorrevia.cxiao.ui.view.ImagesView;
import com.lorrevia.cxiao.ui.view.NineLayout;
import com.lorrevia.cxiao.ui.view.VideoParentSizeFrameLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FeedRecordAudioLayout;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.view.picker.a.DateHourMinuteSheet;
import com.lorrevia.cxiao.ui.view.span.MarkupSpanParser;
import com.lorrevia.cxiao.ui.view.span.SpanBuilder;
import com.lorrevia.cxiao.ui.view.span.TagSpan;
import com.lorrevia.cxiao.ui.viewmodel.FeedSearchViewModel;
import com.lorrevia.cxiao.ui.viewmodel.SettingViewModel;
import com.lorrevia.cxiao.util.AppUtil;
import com.lorrevia.cxiao.util.ClickableLinkMovement;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.UrlUtils;
import lib.args.extras.codec.IntentExtras;
import lib.log.core.api.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance serves as listener for action sheets, comment rows, expandable text, tag spans, the
 * medal grid and the date picker, so every card bound by this controller reports to the same
 * object and shares its fields.
 */
public class FeedViewController implements ActionSheet.ItemClickListener,
        CommentPrecisLayout.ClickListener<AComment>, ExpandTextLayout.ExpandCallback, TagSpan.OnSpanClickListener,
        NineLayout.OnMoreDetailListener, PickerCallback {

    public interface FeedFilter {
        boolean interceptDelete(String feedId);
    }


    // be call when user click some button
    private class ItemClickListener implements View.OnClickListener {

        /**
         * The feed comes from the view's tag_data tag, written by setFeedClickListener (or by
         * bindComments for the comment count view). Every branch therefore expects that view to
         * have been bound with a non-null feed.
         */
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            AFeed data = (AFeed) view.getTag(R.id.tag_data);
            if (id == R.id.options) {
                onOptionsClick(view, data);
            } else if (id == R.id.favor_icon) {
                onFavorClick(view, data);
            } else if (id == R.id.comment_icon) {
                onCommentClick(view, data);
            } else if (id == R.id.range_icon) {
                onRangeClick(view, data);
            } else if (id == R.id.name) {
                onNameClick(view, data);
            } else if (id == R.id.avatar) {
                onAppClick(view, data);
            } else if (id == R.id.comment_total_count) {
                // The comment total count opens the same comment tab as onCommentClick, but
                // without the show_keyboard extra.
                startIntent(buildCommentIntent(data));
            } else if (id == R.id.favor_total_count) {
                // The favor count opens the same interactive tabs screen as buildCommentIntent,
                // with selected_tab 1 instead of 2.
                Intent it = RouteActivity.createIntent(context, InteractiveTabsFragment.class);
                it.putExtra("feed_id", data.getFeedId());
                it.putExtra("group_no", data.getGroupNo());
                it.putExtra("school_id", data.getSchoolId());
                it.putExtra("selected_tab", 1);
                startIntent(it);
            } else if (id == R.id.group_name) {
                AGroup a_group = data.getGroupInfo();
                if (a_group == null) {
                    return;
                }

                // Group type "3", "2" and "1" each open a different info screen, and onSpanClick
                // uses the same mapping for ClassName spans. Any other type leaves intent null, so
                // the tap does nothing.
                Intent intent = null;
                String type = a_group.getType();
                if ("3".equals(type)) {
                    intent = RouteActivity.createIntent(context, PrefItemsFragment.class);
                } else if ("2".equals(type)) {
                    intent = RouteActivity.createIntent(context, ClassInfoFragment.class);
                } else if ("1".equals(type)) {
                    intent = RouteActivity.createIntent(context, GroupInfoFragment.class);
                }

                if (intent == null) {
                    return;
                }

                IntentExtras.put(intent, "a_group", a_group);
                startIntent(intent);

            } else if (id == R.id.view_detail) {
                openFeedDetail(view, data);
            } else if (id == R.id.show_video_layout) {  //open video
                if (data.getMediaList() == null || data.getMediaList().isEmpty()) {
                    return;
                }

                List<AMedia> medias = data.getMediaList();
                if (medias == null || medias.isEmpty()) {
                    return;
                }
                // Only the first media item is played. The landscape flag is width > height from
                // its remark, so a 1280x720 remark passes true and 720x1280 passes false. A media
                // item without a remark opens nothing.
                AMedia aMedia = medias.get(0);

                String videoId = aMedia.getUrlOrFileId();
                MediaRemark mediaRemark = aMedia.getRemark();
                if (mediaRemark != null) {
                    Intent intent = VideoFragment.newIntent(context, videoId,
                            mediaRemark.getWidth() > mediaRemark.getHeight(), true);
                    startIntent(intent);
                }
            } else if (id == R.id.approver_txt) {
                // The message user is read from tag_data_2 on the approver view, the same tag
                // bindApproval reads after bindAuditing. Types 1016 and 1019 share the approval
                // sheet, and any type not listed here ignores the tap.
                String type = data.getType();
                AMessageUser msgUser = (AMessageUser) view.getTag(R.id.tag_data_2);
                if ("1015".equals(type)) {
                    showWorkOrderSheet(msgUser, data);
                } else if ("1009".equals(type)) {
                    showLeaveSheet(msgUser, data);
                } else if ("1016".equals(type) || "1019".equals(type)) {
                    showApproveSheet(msgUser, data);
                } else if ("1018".equals(type)) {
                    showTeacherLeaveSheet(msgUser, data);
                } else if ("1022".equals(type)) {
                    String msgStatus = (String) view.getTag(R.id.tag_data_3);
                    showVisitorSheet(msgUser, msgStatus, data);
                } else if ("1023".equals(type)) {
                    String msgStatus = (String) view.getTag(R.id.tag_data_3);
                    // For 1023 and 1025 the string in tag_data_3 is passed on as the feed_id extra
                    // by openFeedGroup or openFeedNotice, with the group name as a second extra.
                    openFeedGroup(msgStatus, data.getGroupName());
                } else if ("1025".equals(type)) {
                    String msgStatus = (String) view.getTag(R.id.tag_data_3);
                    openFeedNotice(msgStatus, data.getGroupName());
                }

            } else if (id == R.id.folding_layout) {
                openFeedTypeList(view, data);
            }
        }
    }

    /**
     * Feed id of the card whose content was last collapsed. onBeforeExpandToggle sets it, and
     * onAfterExpandToggle requires it to be non-null before scrolling.
     */
    private String expandedFeedId;
    /**
     * Adapter position of the collapsed card. It is saved only when onBeforeExpandToggle did not
     * scroll, and onAfterExpandToggle scrolls back to it.
     */
    private int expandedPosition;
    /**
     * Taken from the text view in onBeforeExpandToggle just before an expansion, so it holds the
     * height the text had before expanding. The collapse path subtracts it from the current
     * height.
     */
    private int expandedHeight; // height when expanded;
    /**
     * Top of the item view, in pixels, when a collapse begins. A negative value means the card
     * starts above the list's top edge. It is reset to 0 after a compensating scroll so
     * onAfterExpandToggle does not scroll a second time.
     */
    private int expandedTop;
    /**
     * Feed id captured when an expansion begins. A collapse of the same feed id may take the
     * offset-based scroll path.
     */
    private String expandStartFeedId;
    private Logger logger;

    protected final Context context;
    protected BaseFragment fragment;
    private CXRecyclerView recyclerView;

    /**
     * A single list handed to every content layout through setMarkExpandedTextIds, so all cards
     * bound here read and write the same instance. release clears it.
     */
    private ArrayList<String> markExpandedIds;

    private int linkColor;
    /**
     * Both colors are loaded once in initResources. bindUserName picks primaryColor for user type
     * "2" or group role "1" and linkColor for everyone else.
     */
    protected int primaryColor;

    /**
     * Both expand-toggle callbacks scroll only when a recycler view has been set. If this is never
     * called, content still toggles, but the list does not move.
     */
    public void setRecyclerView(CXRecyclerView mRecyclerView) {
        this.recyclerView = mRecyclerView;
    }

    /**
     * A null checker counts as no admin rights in canManageFeed and onOptionsClick, so only
     * authors' own feeds can then be managed.
     */
    public void setGroupPermissionChecker(GroupRepository.GroupIds groupPermissionChecker) {
        this.groupPermissionChecker = groupPermissionChecker;
    }

    // var for permission check
    protected GroupRepository.GroupIds groupPermissionChecker;

    /**
     * Passed unchanged to each card's comment layout in bindComments, as favorCallback is to the
     * favor layout in bindFavors.
     */
    private CommentPrecisLayout.TextProvider<AComment> commentCallback;
    private FavorPrecisLayout.NameProvider<AFavor> favorCallback;

    /**
     * Read once from AccountInfo at construction and compared with each feed's user id to decide
     * whether the viewer wrote it.
     */
    protected String currentUserId;
    /**
     * Used only by buildShareUrl, as the userType query value.
     */
    private String currentUserType;
    private ItemClickListener itemClickListener;

    /**
     * requireContext throws if the fragment is not attached, so the controller must be built while
     * the fragment has a context. Screen width and height are taken once here and later size the
     * mien decoration layout.
     */
    public FeedViewController(BaseFragment fragment,
                              FavorPrecisLayout.NameProvider<AFavor> favorCallback,
                              CommentPrecisLayout.TextProvider<AComment> commentCallback) {
        this.fragment = fragment;
        this.context = fragment.requireContext();
        this.favorCallback = favorCallback;
        this.commentCallback = commentCallback;
        this.currentUserId = AccountInfo.getInstance().getUserId();
        this.currentUserType = AccountInfo.getInstance().getUserType();
        screenWidth = fragment.getResources().getDisplayMetrics().widthPixels;
        screenHeight = fragment.getResources().getDisplayMetrics().heightPixels;
        initResources();
    }

    /**
     * A blank type or type 1002 shows the author's avatar, and every other type shows the app
     * logo. The avatar tap goes to onAppClick, which for 1002 opens the author's profile.
     */
    protected void bindAvatar(AFeed data, FeedViewHolder vh) {
        String avatarUrl;
        if (StringUtils.isBlank(data.getType()) || "1002".equals(data.getType())) {
            avatarUrl = data.getUserAvatar();
        } else {
            avatarUrl = data.getAppLogo();
        }

        ImageLoader.loadCircleImage(vh.avatar, avatarUrl);
        setFeedClickListener(vh.avatar, data);
    }

    /**
     * The text above the content is chosen in this order: getBeforeContent(context), then the
     * trimmed above-content string, otherwise the view is hidden and emptied. Types 1013 and 1014
     * then overwrite the result with the mien user's parsed text, or return early when there is no
     * such user.
     */
    protected void bindBeforeContent(AFeed data, FeedViewHolder vh) {
        CharSequence beforeStr = data.getBeforeContent(context);
        String beLowContent = data.getAboveContent();

        if (beforeStr != null && beforeStr.length() > 0) {
            vh.beforeContentView.setVisibility(View.VISIBLE);
            vh.beforeContentView.setText(beforeStr);
        } else if (beLowContent != null && beLowContent.length() > 0) {
            CharSequence aboveStr = beLowContent.trim();
            // For these three types the above content is parsed as markup with no span listener
            // and an empty tag. The result is stored on the feed so later binds of the same feed
            // reuse it.
            if ("1015".equals(data.getType())
                    || "1023".equals(data.getType())
                    || "1025".equals(data.getType())) {
                CharSequence cache = data.getBeforeparsedContent();
                if (cache == null) {
                    cache = MarkupSpanParser.parse(aboveStr, vh.beforeContentView, null, "");
                }
                data.setBeforeparsedContent(cache);
                aboveStr = cache;
            }
            vh.beforeContentView.setVisibility(View.VISIBLE);
            vh.beforeContentView.setText(aboveStr);
        } else {
            vh.beforeContentView.setVisibility(View.GONE);
            // Emptying the text as well as hiding the view means the reused view keeps no text
            // from an earlier card.
            vh.beforeContentView.setText("");
        }

        // mien list
        if ("1013".equals(data.getType()) || "1014".equals(data.getType())) {
            // With no mien user, the decoration is hidden and the margin reset to dimen_08, and
            // the method returns. When a user is found, the view shows that user's parsed content
            // with this controller as span listener.
            final AMessageUser mienUser = DecorationLayout.findMienUser(data);
            if (mienUser == null) {
                vh.decorationLayout.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) vh.beforeContentView.getLayoutParams())
                        .topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_08);
                return;
            }
            vh.beforeContentView.setText(mienUser.getParseContent());
            vh.beforeContentView.setVisibility(View.VISIBLE);
            vh.beforeContentView.setMovementMethod(ClickableLinkMovement.getInstance());
            vh.beforeContentView.setTag(R.id.tag_on_span_click_listener, this);
            ((ViewGroup.MarginLayoutParams) vh.beforeContentView.getLayoutParams()).topMargin =
                    context.getResources().getDimensionPixelOffset(R.dimen.dimen_20);
            // Passing null removes any click listener left on this view by an earlier bind. Taps
            // on the text then reach only the link movement method.
            setFeedClickListener(vh.beforeContentView, null);

            // Width is the shorter screen side minus dimen_40, so it does not depend on
            // orientation. For example, a 1080x2340 screen with dimen_40 at 40px gives 1040.
            int dimen = context.getResources().getDimensionPixelOffset(R.dimen.dimen_40);
            vh.decorationLayout.getLayoutParams().width =
                    Math.min(screenHeight, screenWidth) - dimen;
            vh.decorationLayout.setMedia(data.getMediaList(), mienUser);
            vh.decorationLayout.setVisibility(View.VISIBLE);
        } else {
            vh.decorationLayout.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) vh.beforeContentView.getLayoutParams())
                    .topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_08);
        }
    }

    /**
     * Only type 1011 shows the certification layout, filled by bindPeopleList with a null divider.
     * bindAll runs this after bindDetailLink, so bindPeopleList gets the final say on the detail
     * link's visibility.
     */
    protected void bindTagList(AFeed data, FeedViewHolder vh) {
        if ("1011".equals(data.getType())) {
            bindPeopleList(data, vh, null);    //荣誉
        } else {
            vh.certificationLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Only the comment icon gets the shared listener here, and its tap opens the comment tab with
     * the keyboard requested.
     */
    protected void bindCardClick(final AFeed data, final FeedViewHolder vh) {
        setFeedClickListener(vh.commentIcon, data);
    }

    /**
     * At most COMMENT_MAX_COUNT comments are shown, and the total count view appears only when the
     * feed's comment count is above that. For example, 9 comments show six rows plus a total of 9,
     * while exactly 6 hides the total. The feed tag set here is what the shared listener reads
     * when the count is tapped.
     */
    protected void bindComments(AFeed data, FeedViewHolder vh) {
        final List<AComment> comments = data.getCommentList();
        vh.commentLayout.bindItems(data, comments, this.commentCallback, COMMENT_MAX_COUNT);
        vh.commentLayout.getTotalCountView().setTag(R.id.tag_data, data);
        int totalCount = data.getCommentCount();
        if (totalCount > COMMENT_MAX_COUNT) {
            vh.commentLayout.getTotalCountView().setVisibility(View.VISIBLE);
            vh.commentLayout.setTotalCount(totalCount);
        } else {
            vh.commentLayout.getTotalCountView().setVisibility(View.GONE);
        }
    }

    /**
     * Raw markup is parsed with this controller as span listener and EvaluationName as the tag,
     * then passed through SpanBuilder. The result is cached on the feed with setParsedContent, so
     * rebinding the same feed skips parsing. The expandable text is keyed by feed id, while
     * copying always uses the raw string.
     */
    protected void bindContent(AFeed data, FeedViewHolder vh) {
        final String contentRes = data.getContent();
        if (contentRes != null && contentRes.length() > 0) {
            CharSequence cache = data.getParsedContent();
            if (cache == null) {
                CharSequence content = MarkupSpanParser.parse(contentRes, vh.contentLayout.getTextView(), this, "EvaluationName");
                cache = SpanBuilder.build(CXApp.getAppContext(), content);
                data.setParsedContent(cache);
            }
            vh.contentLayout.setVisibility(View.VISIBLE);
            vh.contentLayout.setExpandableText(data.getFeedId(), cache == null ? contentRes : cache);
            vh.contentLayout.setCopyText(contentRes);
        } else {
            vh.contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The collapse line count is set again on every bind, even though getViewHolder already sets
     * it, so a subclass can override this step per feed.
     */
    protected void bindCollapse(AFeed data, FeedViewHolder vh) {
        vh.contentLayout.setCollapseLines(COLLAPSE_LINES);
    }

    protected void bindDivider(AFeed data, FeedViewHolder vh) {
        // when no favor and comments, hide divider
        List<AFavor> favors = data.getFavorList();
        List<AComment> comments = data.getCommentList();
        if ((favors == null || favors.isEmpty()) && (comments == null || comments.isEmpty())) {
            vh.divider.setVisibility(View.GONE);
        } else {
            vh.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selected state mirrors isFavor. onFavorClick sends the opposite value and leaves
     * updating this icon to whatever its observer does.
     */
    protected void bindOptions(AFeed data, FeedViewHolder vh) {

        setFeedClickListener(vh.favorIcon, data);
        vh.favorIcon.setSelected(data.isFavor());
    }

    /**
     * The total comes from getFavorCount, not from the list size, so it can exceed the number of
     * names shown.
     */
    protected void bindFavors(AFeed data, FeedViewHolder vh) {
        final List<AFavor> favors = data.getFavorList();
        vh.favorLayout.bindNames(favors, this.favorCallback, data.getFavorCount());
        setFeedClickListener(vh.favorLayout.getTotalCountView(), data);
    }

    protected void bindGroupName(AFeed data, FeedViewHolder vh) {

        vh.groupNameView.setText(StringUtils.nullToEmpty(data.getGroupName()));
        setFeedClickListener(vh.groupNameView, data);
    }

    /**
     * bindAll runs this before bindAfterContent and bindApproval, whose bindContentText reads the
     * images view's visibility to choose a top margin.
     */
    protected void bindMedia(AFeed data, FeedViewHolder vh) {
        // 1013 and 1014 feeds show their media in the decoration layout instead
        if (!"1013".equals(data.getType()) &&
                !"1014".equals(data.getType())) {
            vh.imagesView.setMediaList(data.getMediaList());
        } else {
            vh.imagesView.setMediaList(null);
        }

        // 1017 feeds also carry positions
        if ("1017".equals(data.getType())) {
            vh.imagesView.setPositionList(data.getPositionList());
        }
    }


    /**
     * The topping icon shows whenever a set-top time is present. Its right margin is dimen_60 when
     * canManageFeed is true, the same test that shows the options button, and dimen_20 otherwise.
     */
    protected void bindTopping(final AFeed data, final FeedViewHolder vh) {
        boolean canOperate = canManageFeed(data);

        if (!StringUtils.isBlank(data.getGMTSetTopTime())) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vh.toppingIcon.getLayoutParams();
            if (canOperate) {
                lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_60);
            } else {
                lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_20);
            }
            vh.toppingIcon.setVisibility(View.VISIBLE);
        } else {
            vh.toppingIcon.setVisibility(View.GONE);
        }
    }

    protected void bindUserName(AFeed data, FeedViewHolder vh) {
        vh.nameView.setText(StringUtils.nullToEmpty(data.getUserName()));
        if ("2".equals(data.getUserType())
                || "1".equals(data.getUserRoleInGroup())) {
            vh.nameView.setTextColor(primaryColor);
        } else {
            vh.nameView.setTextColor(linkColor);
        }

        setFeedClickListener(vh.nameView, data);
    }

    /**
     * The medal grid appears only for types 1001 and 1035, whose JSON object is expected to exist.
     * The feed id given to the grid is what onMoreDetailClick later receives.
     */
    protected void bindFormList(AFeed data, FeedViewHolder vh) {
        if (!"1001".equals(data.getType()) && !"1035".equals(data.getType())) {
            vh.nineLayout.setVisibility(View.GONE);
            return;
        }
        List<EvaluationCategory.Medal> medalList = data.getJsonObject().getMedals();

        vh.nineLayout.setData(medalList);
        vh.nineLayout.setFeedId(data.getFeedId());
        vh.nineLayout.refresh();
        vh.nineLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The button's visibility follows canManageFeed, but onOptionsClick still adds each sheet item
     * based on its own permission test.
     */
    protected void bindOptionsButton(AFeed data, FeedViewHolder vh) {
        setFeedClickListener(vh.optionsButton, data);
        boolean canOperate = canManageFeed(data);
        vh.optionsButton.setVisibility(canOperate ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the private and associated_person scopes show the range icon. Other scopes also lose
     * the click listener, so a hidden icon never keeps an old feed's handler.
     */
    protected void bindScope(AFeed data, FeedViewHolder vh) {
        String scope = data.getScope();
        if ("private".equals(scope)
                || "associated_person".equals(scope)) {
            setFeedClickListener(vh.rangeIcon, data);
            vh.rangeIcon.setVisibility(View.VISIBLE);
        } else {
            setFeedClickListener(vh.rangeIcon, null);
            vh.rangeIcon.setVisibility(View.GONE);
        }
    }

    protected void bindRecordAudio(AFeed data, FeedViewHolder vh) {
        List<AMedia> medias = data.getMediaList();
        vh.recordAudioLayout.setRecordAudioMediaList(medias);
    }

    protected void bindTime(AFeed data, FeedViewHolder vh) {
        Date date = data.getDisplayTimeObj();
        if (date != null) {
            vh.timeView.setText(DisplayFormatter.formatRelativeTime(date.getTime()));
        } else {
            vh.timeView.setText("");
        }
    }

    protected void bindTitle(AFeed data, FeedViewHolder vh) {
        String title = data.getTitle();
        if (title != null && title.length() > 0) {
            vh.titleView.setVisibility(View.VISIBLE);
            vh.titleView.setText(title);

        } else {
            vh.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * The video card applies only to types 1004 or 1033 with category "1-4". It is hidden first
     * and shown only when the first media item has a remark. The listener is set for every feed,
     * and the tap handler checks for a remark again before opening anything.
     */
    protected void bindRemark(AFeed data, FeedViewHolder vh) {
        if (("1004".equals(data.getType()) || "1033".equals(data.getType())) &&
                "1-4".equals(data.getCategoryId())) {
            vh.videoLayout.setVisibility(View.GONE);
            List<AMedia> medias = data.getMediaList();
            if (medias != null && !medias.isEmpty()) {
                AMedia media = medias.get(0);
                MediaRemark mediaRemark = media.getRemark();
                if (mediaRemark != null) {
                    vh.videoLayout.setMinute(StringUtils.nullToEmpty(mediaRemark.getPlayTime()));
                    vh.videoLayout.setVideoSize(mediaRemark.getWidth(), mediaRemark.getHeight());
                    vh.videoLayout.loadThumbnail(mediaRemark.getImgFileId(), false);

                    vh.videoLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            vh.videoLayout.setVisibility(View.GONE);
        }

        setFeedClickListener(vh.videoLayout, data);
    }

    /**
     * The link is shown for the listed types or any feed with a non-blank detail URL. For 1011,
     * bindPeopleList runs later in bindAll and may hide it again when there is only one entry.
     */
    protected void bindDetailLink(AFeed data, FeedViewHolder vh) {
        String url = data.getViewDetailUrl();
        if ("1008".equals(data.getType())
                || "1005".equals(data.getType())
                || "1029".equals(data.getType())
                || "1011".equals(data.getType())
                || "1012".equals(data.getType())
                || !StringUtils.isBlank(url)) {
            setFeedClickListener(vh.viewDetailView, data);
            vh.viewDetailView.setVisibility(View.VISIBLE);
        } else {
            vh.viewDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * Branch order decides the screen: the typed cases come first, then any non-blank detail URL,
     * and 1029 last. A 1029 feed that has a detail URL therefore opens the web page rather than
     * the patrol screen.
     */
    private void openFeedDetail(View view, final AFeed data) {
        String type = data.getType();
        Intent intent;
        if ("1005".equals(type)) {

            intent = RouteActivity.createIntent(this.context, EvaluationFragment.class);
            intent.putExtra("school_id", data.getSchoolId());
            intent.putExtra("school_name", data.getGroupName());
            intent.putExtra("DATE", data.getJsonObject().getDate());
            intent.putExtra("look_detail", true);
            startIntent(intent);
        } else if ("1008".equals(type)) { // 學生考勤
            intent = RouteActivity.createIntent(this.context, WebPageFragment.class);
            String url = context.getResources().getString(R.string.student_attendance_create_web);
            intent.putExtra("title", url);
            intent.putExtra("url", buildShareUrl(data, "dataTables/datatables.html"));
            intent.putExtra("sub_title", data.getGroupName());
            startIntent(intent);
        } else if ("1011".equals(type)) {
            // For 1011 all three tags written by bindPeopleList must be present, otherwise the tap
            // is ignored. A true tag_data_3 (list type 0) sends the list under the people key, and
            // false sends it under the group key.
            FeedJson feedJson = (FeedJson) view.getTag();

            List groupLists = (List) view.getTag(R.id.tag_data_2);
            if ((feedJson == null) || (groupLists == null) || (view.getTag(R.id.tag_data_3) == null)) {
                return;
            }
            boolean isRankingOfPeople = (Boolean) view.getTag(R.id.tag_data_3);
            intent = RouteActivity.createIntent(this.context, RecognitionDetailFragment.class);
            IntentExtras.put(intent, "a_group", data.getGroupInfo());
            IntentExtras.put(intent, isRankingOfPeople ? "extra_peopel_list" : "extra_group_list", groupLists);
            IntentExtras.put(intent, "extra_feed_json", feedJson);
            startIntent(intent);
        } else if ("1012".equals(type)) {
            intent = RouteActivity.createIntent(this.context, WebPageFragment.class);
            String str = buildShareUrl(data, "/fixedTable/dist/index.html#/examGroupList");
            intent.putExtra("url", str);
            startIntent(intent);
        } else if (!StringUtils.isBlank(data.getViewDetailUrl())) {
            intent = RouteActivity.createIntent(this.context, WebPageFragment.class);
            String url = context.getResources().getString(R.string.community_selection_web);
            intent.putExtra("title", url);
            intent.putExtra("url", data.getViewDetailUrl());
            intent.putExtra("sub_title", data.getGroupName());
            startIntent(intent);
        } else if ("1029".equals(type)) {
            startIntent(PatrolFragment.newIntent(context, data.getFeedId()));
        }
    }

    /**
     * The left margin depends on the name view's text, so bindUserName must run first, as it does
     * in bindAll. Type 1002 never shows an app name. A category is appended as "%s-%s", so app "A"
     * with category "B" reads "A-B".
     */
    protected void bindAppName(AFeed data, FeedViewHolder vh) {
        if (!"1005".equals(data.getType())
                && !"1008".equals(data.getType())
                && !"1012".equals(data.getType())
                && vh.nameView.getText().length() >= 1) {
            ((ViewGroup.MarginLayoutParams) vh.appNameView.getLayoutParams()).leftMargin =
                    context.getResources().getDimensionPixelOffset(R.dimen.dimen_12);
        } else {
            ((ViewGroup.MarginLayoutParams) vh.appNameView.getLayoutParams()).leftMargin = 0;
        }

        String appName = null;
        if (!"1002".equals(data.getType())) {
            appName = data.getAppName();
            final String categoryName = data.getCategoryName();
            if (!StringUtils.isBlank(categoryName)) {
                appName = String.format("%s-%s", appName, categoryName);
            }
        }

        if (!StringUtils.isBlank(appName)) {
            vh.appNameView.setVisibility(View.VISIBLE);
            // The plain name is used when the user name is hidden or for types 1005, 1008 and
            // 1012. Otherwise the feed_app_name_fmt resource wraps it to sit beside the user name.
            if ("1005".equals(data.getType())
                    || "1008".equals(data.getType())
                    || "1012".equals(data.getType())
                    || vh.nameView.getText().length() < 1) {
                vh.appNameView.setText(appName);
            } else {
                vh.appNameView.setText(context.getString(R.string.feed_app_name_fmt, appName));
            }
        } else {
            vh.appNameView.setVisibility(View.GONE);
        }
    }


    /**
     * Entry point for each card. The feed is stored on the item view under tag_data, where
     * onBeforeExpandToggle finds it through the content layout's tag.
     */
    public void bindData(AFeed data, CXBaseViewHolder holder) {
        final long startTime = SystemClock.uptimeMillis();
        FeedViewHolder vh = getViewHolder(holder);

        holder.itemView.setTag(R.id.tag_data, data);
        bindAll(data, vh);

        // Timing is logged only when the logger is enabled. A bind over 16 ms, about one frame at
        // 60 Hz, is a warning, and the content is cut to 10 characters with whitespace runs
        // collapsed, so "a\n\nb..." logs as "a b...".
        if (logger.isEnabled()) {
            String endTag = data.getContent();
            if (endTag != null && endTag.length() > 10) {
                endTag = endTag.substring(0, 10).replaceAll("\\s+", " ");
            }
            final long cost = SystemClock.uptimeMillis() - startTime;
            if (cost > 16) {
                logger.warn("FeedViewController", String.format("setData cost %dms, feedId: %s, content: %s",
                        cost, data.getFeedId(), endTag == null ? "" : endTag));
            } else {
                logger.debug("FeedViewController", String.format("setData cost %dms, feedId: %s, content: %s",
                        cost, data.getFeedId(), endTag == null ? "" : endTag));
            }
        }
    }

    /**
     * The order matters. bindUserName precedes bindAppName, bindMedia precedes the steps that call
     * bindContentText, bindApproval follows bindAfterContent so the 1009 approver text replaces
     * it, and bindTagList follows bindDetailLink.
     */
    protected void bindAll(AFeed data, FeedViewHolder vh) {
        bindAvatar(data, vh);
        bindUserName(data, vh);
        bindAppName(data, vh);
        bindCollapse(data, vh);
        bindDetailLink(data, vh);
        bindTime(data, vh);
        bindGroupName(data, vh);
        bindTitle(data, vh);
        bindContent(data, vh);
        bindMedia(data, vh);
        bindAfterContent(data, vh);
        bindFormList(data, vh);
        bindRemark(data, vh);
        bindApproval(data, vh);
        bindTagList(data, vh);
        bindOptionsButton(data, vh);
        bindTopping(data, vh);
        bindCardClick(data, vh);
        bindScope(data, vh);
        bindBeforeContent(data, vh);
        bindOptions(data, vh);
        bindFavors(data, vh);
        bindComments(data, vh);
        bindDivider(data, vh);
        bindRecordAudio(data, vh);
    }


    /**
     * Admins of the feed's group and school can always manage it. An author can manage their own
     * feed only while isAuditing holds, which is true for every type except 1009. For example, a
     * 1009 author whose auditing entry has status "1" cannot.
     */
    public boolean canManageFeed(AFeed data) {
        String group_id = data.getGroupNo();
        String school_id = data.getSchoolId();
        boolean isSelf = StringUtils.equalsNullSafe(currentUserId, data.getUserId());

        boolean isAdmin = this.groupPermissionChecker != null &&
                this.groupPermissionChecker.containsId(group_id, school_id);

        boolean isAuditing = isAuditing(data);
        boolean canOperate = isAdmin || (isSelf && isAuditing);
        return canOperate;
    }

    /********* Item Click *******/

    public void onCommentClick(View view, AFeed data) {
        startIntent(buildCommentIntent(data)
                .putExtra("show_keyboard", true));
    }

    public void onRangeClick(View view, AFeed data) {
        Intent intent = RouteActivity.createIntent(this.context, VisibleRangeFragment2.class);
        intent.putExtra("feed_id", data.getFeedId());
        startIntent(intent);
    }

    /**
     * After a collapse, if the card's top was above the list and onBeforeExpandToggle did not
     * already compensate (it sets expandedTop to 0 when it does), the list scrolls the saved
     * position to the top. The cast assumes the recycler view uses a LinearLayoutManager.
     */
    @Override
    public void onAfterExpandToggle(ExpandTextLayout expandTextLayout,
                                    ExpandTextView expandTextView, View toggleView, boolean isExpand) {
        if (!isExpand && expandedTop < 0) {
            if (expandedFeedId != null && recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(expandedPosition, 0);
            }
        }
    }

    @Override
    public void onCancel(BasePicker picker) {
        datePickerHelper.dismiss();
    }

    /**
     * Resets the more and copy sheets, dismisses and drops the delete dialog, clears the shared
     * expanded-id list, releases the picker, closes topping menus and releases the shared media
     * player instance. The sheets are reset rather than nulled, so they are reused if the
     * controller is used again.
     */
    public void release() {
        if (moreSheet != null) {
            moreSheet.reset();
        }

        if (copySheet != null) {
            copySheet.reset();
        }

        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            deleteDialog = null;
        }

        if (markExpandedIds != null) {
            markExpandedIds.clear();
        }

        if (datePickerHelper != null) {
            datePickerHelper.release();
        }

        if (popupHelper != null) {
            popupHelper.dismissMenus();
        }

        MediaPlayerManager.releaseInstance();
    }

    private static final int COMMENT_MAX_COUNT = 6;
    private static final int COLLAPSE_LINES = 6;

    /**
     * Each sheet is created on first use with this controller as listener. onItemClick compares
     * the incoming sheet with these fields by reference to know which flow a choice belongs to.
     */
    protected ActionSheet moreSheet;
    private ActionSheet leaveSheet;
    private ActionSheet teacherLeaveSheet;
    private ActionSheet workOrderSheet;
    private ActionSheet approvalSheet;
    private ActionSheet visitorSheet;

    private CXDialogInterface deleteDialog;
    /**
     * Feed id chosen for deletion. onItemClick writes it just before the confirm dialog opens.
     */
    String pendingFeedId;
    private ActionSheet copySheet;
    private String copyText;  // text to copy
    /**
     * Captured in the constructor from the fragment's display metrics and used only to size the
     * mien decoration layout.
     */
    private int screenWidth, screenHeight;


    /**
     * Called from the constructor, before any bind, because getViewHolder, bindData and
     * bindUserName rely on the listener, logger, colors and expanded-id list it creates.
     */
    private void initResources() {
        itemClickListener = new ItemClickListener();
        this.primaryColor = context.getResources().getColor(R.color.color_primary);
        this.linkColor = context.getResources().getColor(R.color.link_text_color);
        this.logger = AppComponent.getServiceLocator().getLoggerProvider().getLogger();
        this.markExpandedIds = new ArrayList<>();

        datePickerHelper = new DateHourMinuteSheet(context);
    }

    private FeedToppingHelper popupHelper;
    private DateHourMinuteSheet datePickerHelper;


    /**
     * Each ApproverTextView bind method returns -1 when it has nothing to act on, and then the
     * click listener is removed. For 1009, status 0 or 1 writes the approver span into the
     * after-content view, but only status 1 makes the approver view clickable. For 1015 the view
     * is hidden first and shown again only when binding succeeded.
     */
    protected void bindApproval(AFeed data, FeedViewHolder vh) {
        if ("1009".equals(data.getType())) {
            int status = vh.approverText.bindAuditing(data);
            if (status == 1 || status == 0) {
                // For status 0 or 1 the approver view is expected to carry its message user in
                // tag_data_2, so this value is dereferenced without a null check.
                AMessageUser msgUser = (AMessageUser) vh.approverText.getTag(R.id.tag_data_2);
                AGroupMember groupMember = msgUser.getGroupUser();
                if (groupMember != null) {
                    CharSequence spanStr = ApproverTextView.buildApproverSpan(context, groupMember, msgUser.getStatus());
                    bindContentText(vh, spanStr);
                    vh.afterContentView.setMovementMethod(ClickableLinkMovement.getInstance());
                    vh.afterContentView.setTag(R.id.tag_on_span_click_listener, this);
                }
            }

            if (status == 1) {
                AMessageUser msgUser = (AMessageUser) vh.approverText.getTag(R.id.tag_data_2);
                AGroupMember groupMember = msgUser.getGroupUser();
                if (groupMember != null) {
                    CharSequence spanStr = ApproverTextView.buildApproverSpan(context, groupMember, msgUser.getStatus());
                    bindContentText(vh, spanStr);
                }
                setFeedClickListener(vh.approverText, data);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else if ("1015".equals(data.getType())) {
            vh.approverText.setVisibility(View.GONE);
            int bindRet = vh.approverText.bindWorkOrder(data);
            if (bindRet != -1) {
                setFeedClickListener(vh.approverText, data);
                vh.approverText.setVisibility(View.VISIBLE);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else if ("1016".equals(data.getType())) {
            int bindRet = vh.approverText.bindApprover(data);
            if (bindRet != -1) {
                setFeedClickListener(vh.approverText, data);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else if ("1018".equals(data.getType())) {
            int bindRet = vh.approverText.bindTeacherLeave(data);
            if (bindRet != -1) {
                setFeedClickListener(vh.approverText, data);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else if ("1019".equals(data.getType())) {
            vh.approverText.setVisibility(View.GONE);
            int bindRet = vh.approverText.bindPlaceAppointment(data);
            if (bindRet != -1) {
                setFeedClickListener(vh.approverText, data);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else if ("1022".equals(data.getType())) {
            int bindRet = vh.approverText.bindSchoolVisitor(data);
            if (bindRet != -1) {
                setFeedClickListener(vh.approverText, data);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else if ("1023".equals(data.getType())) {
            int bindRet = vh.approverText.bindVoteRange(data);
            if (bindRet != -1) {
                setFeedClickListener(vh.approverText, data);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else if ("1025".equals(data.getType())) {
            int bindRet = vh.approverText.bindQuestionRange(data);
            if (bindRet != -1) {
                setFeedClickListener(vh.approverText, data);
            } else {
                setFeedClickListener(vh.approverText, null);
            }
        } else {
            vh.approverText.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null removes only the click listener and leaves the old tag in place. A non-null
     * feed is stored before the shared listener is attached, so every click finds its data.
     */
    public void setFeedClickListener(View view, AFeed data) {
        if (data == null) {
            view.setOnClickListener(null);
        } else {
            view.setTag(R.id.tag_data, data);
            view.setOnClickListener(this.itemClickListener);
        }
    }

    /**
     * Non-blank below-content is parsed with this controller as span listener, the EvaluationName
     * tag and the feed as span data, and then cached on the feed. Blank content zeroes the top
     * margin and hides the view.
     */
    protected void bindAfterContent(final AFeed data, FeedViewHolder vh) {
        final String beLowContent = data.getBeLowContent();
        if (!StringUtils.isBlank(beLowContent)) {
            CharSequence beLowStr = data.getParsedAfterContent();
            if (beLowStr == null) {
                CharSequence cache = MarkupSpanParser.parse(beLowContent, vh.afterContentView, this, "EvaluationName", data);
                cache = SpanBuilder.build(CXApp.getAppContext(), cache);
                data.setParsedAfterContent(cache);
                beLowStr = cache;
            }
            bindContentText(vh, beLowStr);
        } else {
            ((ViewGroup.MarginLayoutParams) vh.afterContentView.getLayoutParams()).topMargin = 0;
            vh.afterContentView.setVisibility(View.GONE);
        }
    }

    // lets the delete confirm listener submit the deletion
    static void submitDelete(FeedViewController controller, String feedId) {
        controller.deleteFeed(feedId);
    }

    /**
     * selected_tab 2 opens the comment tab, while the favor count branch in the click listener
     * uses 1.
     */
    private Intent buildCommentIntent(AFeed data) {
        Intent intent = RouteActivity.createIntent(this.context, InteractiveTabsFragment.class);
        intent.putExtra("feed_id", data.getFeedId());
        intent.putExtra("group_no", data.getGroupNo());
        intent.putExtra("school_id", data.getSchoolId());
        intent.putExtra("selected_tab", 2);
        return intent;
    }

    /**
     * For 1009 the last message user whose type is "auditing" decides, and only status "0" counts
     * as auditing. For example, entries [auditing "1", auditing "0"] give true, and no auditing
     * entry gives false. Every other type returns true.
     */
    protected boolean isAuditing(AFeed data) {
        if ("1009".equals(data.getType())) {
            List<AMessageUser> msgUserList = data.getMessageUser();
            AMessageUser msgUser = null;
            if (msgUserList != null && !msgUserList.isEmpty()) {
                for (AMessageUser temp : msgUserList) {
                    if ("auditing".equals(temp.getType())) {
                        msgUser = temp;
                    }
                }
            }
            if (msgUser != null && "0".equals(msgUser.getStatus())) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * The data object is the feed that bindComments handed to the comment layout. The reply intent
     * adds the tapped comment's id as parent_comment_id.
     */
    @Override
    public void onClick(CommentPrecisLayout layout, Object data, AComment comment, View view) {
        startIntent(buildCommentIntent((AFeed) data)
                .putExtra("show_keyboard", true)
                .putExtra("parent_comment_id", comment.getCommentId()));
    }


    public void onNameClick(View view, AFeed data) {

        AGroupMember userInfo = data.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Intent intent = PersonInfoFragment.newIntent(context, data.getGroupNo(), userInfo);
        startIntent(intent);
    }

    /**
     * Uses the member's own group number, while onNameClick uses the feed's group number.
     */
    public void onFavorNameClick(View view, AFavor data) {
        AGroupMember userInfo = data.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Intent intent = PersonInfoFragment.newIntent(context, userInfo.getGroupNo(), userInfo);
        startIntent(intent);
    }

    public void onCommentNameClick(View view, AComment data, String mark) {
        AGroupMember userInfo;
        // The CommentToName mark opens the person being replied to, and any other mark opens the
        // comment's author.
        if ("CommentToName".equals(mark)) {
            userInfo = data.getReplyToUserInfo();
        } else {
            userInfo = data.getUserInfo();
        }

        if (userInfo == null) {
            return;
        }
        Intent intent = PersonInfoFragment.newIntent(context, userInfo.getGroupNo(), userInfo);
        startIntent(intent);
    }

    /**
     * Any type other than 1002 opens a list filtered to that one type, titled with the app name
     * (empty if null). Type 1002 opens the author's profile instead.
     */
    public void onAppClick(View view, AFeed data) {
        if (!"1002".equals(data.getType())) {
            Intent intent = RouteActivity.createIntent(this.context, QueryFragment.class);
            MessageListQuery query = new MessageListQuery();
            query.setType(data.getType());
            IntentExtras.put(intent, "query", query);
            intent.putExtra("title", StringUtils.nullToEmpty(data.getAppName()));
            startIntent(intent);
        } else {
            onNameClick(view, data);
        }
    }

    /**
     * Sends the negation of the current favor state. The icon is not changed here, so the view
     * updates only through the observer's result.
     */
    public void onFavorClick(View view, final AFeed data) {
        fragment.getViewModel(SettingViewModel.class)
                .updateState(data.getFeedId(), !data.isFavor())
                .getLiveData().observe(fragment, new BooleanResultObserver(this));
    }

    /**
     * The item ids here must match the moreSheet branch in onItemClick: 3 toggles topping
     * (permission holders only), 1 deletes, and 4 changes the time limit for types 1023 and 1025.
     * Each item carries the feed as its tag.
     */
    public void onOptionsClick(View view, AFeed data) {
        if (moreSheet == null) {
            moreSheet = ActionSheet.create(this.fragment);
            moreSheet.setItemClickListener(this);
        } else {
            // The reused sheet is cleared on each tap, so it only ever lists items for the feed
            // just tapped.
            moreSheet.clearItems();
        }
        boolean hasPermission = this.groupPermissionChecker != null
                && this.groupPermissionChecker.containsId(data.getGroupNo(), data.getSchoolId());
        if (hasPermission) {
            if (StringUtils.isBlank(data.getGMTSetTopTime())) {
                moreSheet.addItem(context.getString(R.string.feed_topping), 3, data);
            } else {
                moreSheet.addItem(context.getString(R.string.feed_cancel_topping), 3, data);
            }
        }

        boolean isSelf = StringUtils.equalsNullSafe(currentUserId, data.getUserId());
        boolean isAuditing = isAuditing(data);
        // The same rule as canManageFeed, so delete and time-limit items appear exactly when the
        // options button is visible.
        if (hasPermission || (isSelf && isAuditing)) {
            moreSheet.addItem(context.getString(R.string.feed_delete), 1, data);
            if ("1023".equals(data.getType())
                    || "1025".equals(data.getType())) {
                moreSheet.addItem(context.getString(R.string.vote_modify_limit_time), 4, data);
            }
        }
        moreSheet.show();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then observes the request.
     * withServerMessage is applied before observe, so the observer is configured before any result
     * can arrive.
     */
    private void deleteFeed(String id) {
        fragment.showProgressRes(R.string.submitting_data, false);
        LiveData liveData = fragment.getViewModel(SettingViewModel.class).queryStatus(id).getLiveData();
        BaseFragment owner = this.fragment;
        ResponseObserver<Boolean> observer = new DeleteFeedObserver(this);
        observer.withServerMessage();
        liveData.observe(owner, observer);
    }

    private void showLeaveSheet(AMessageUser msgUsers, AFeed data) {
        if (leaveSheet == null) {
            leaveSheet = ActionSheet.create(this.fragment);
            leaveSheet.setItemClickListener(this);
        } else {
            leaveSheet.clearItems();
        }

        // The title is set only when the feed has a JSON object. Items 1 (agree) and 2 (disagree)
        // carry the message user's uuid, and onItemClick sends the item id as the flag value.
        if (data.getJsonObject() != null) {
            leaveSheet.setTitle(context.getString(R.string.leave_who, data.getJsonObject().getAskForLeaveUserName()));
        }
        leaveSheet.addItem(context.getString(R.string.leave_agree), 1, msgUsers.getMsgUserUuid());
        leaveSheet.addItem(context.getString(R.string.leave_disagree), 2, msgUsers.getMsgUserUuid());
        leaveSheet.show();
    }

    private void showTeacherLeaveSheet(AMessageUser msgUser, AFeed data) {
        if (msgUser == null) {
            return;
        }
        if (teacherLeaveSheet == null) {
            teacherLeaveSheet = ActionSheet.create(this.fragment);
            teacherLeaveSheet.setItemClickListener(this);
        } else {
            teacherLeaveSheet.clearItems();
        }
        // An approver entry gets items 1 and 2, and a registrant entry gets item 4.
        String type = msgUser.getType();
        if ("teacherAskforleaveApprover".equals(type)) {
            teacherLeaveSheet.addItem(context.getString(R.string.teacher_leave_agree_view), 1, msgUser.getMsgUserUuid());
            teacherLeaveSheet.addItem(context.getString(R.string.teacher_leave_disagree_view), 2, msgUser.getMsgUserUuid());
        } else if ("teacherAskforleaveRegister".equals(type)) {
            teacherLeaveSheet.addItem(context.getString(R.string.teacher_leave_registrant_view), 4, msgUser.getMsgUserUuid());
        }
        teacherLeaveSheet.show();
    }

    private void showWorkOrderSheet(AMessageUser msgUser, AFeed data) {
        if (msgUser == null) {
            return;
        }

        if (workOrderSheet == null) {
            workOrderSheet = ActionSheet.create(this.fragment);
            workOrderSheet.setItemClickListener(this);
        } else {
            workOrderSheet.clearItems();
        }

        // Execute entries get item 1 only while their status is not "1", and always get item 2.
        // Validate entries get items 3 and 4. onItemClick sends the chosen id as a string.
        String type = msgUser.getType();
        if ("workOrdersExecute".equals(type)) {
            if (!"1".equals(msgUser.getStatus())) {
                workOrderSheet.addItem(context.getString(R.string.work_order_proccesing), 1, msgUser.getMsgUserUuid());
            }
            workOrderSheet.addItem(context.getString(R.string.work_order_complie), 2, msgUser.getMsgUserUuid());
        } else if ("workOrdersValidate".equals(type)) {
            workOrderSheet.addItem(context.getString(R.string.work_order_pass), 3, msgUser.getMsgUserUuid());
            workOrderSheet.addItem(context.getString(R.string.work_order_failrs), 4, msgUser.getMsgUserUuid());
        }

        workOrderSheet.show();
    }

    private void showApproveSheet(AMessageUser msgUser, AFeed data) {
        if (msgUser == null) {
            return;
        }

        if (approvalSheet == null) {
            approvalSheet = ActionSheet.create(this.fragment);
            approvalSheet.setItemClickListener(this);
        } else {
            approvalSheet.clearItems();
        }

        approvalSheet.addItem(context.getString(R.string.approval_agree), 1, msgUser.getMsgUserUuid());
        approvalSheet.addItem(context.getString(R.string.approval_disagree), 2, msgUser.getMsgUserUuid());

        approvalSheet.show();
    }

    private void showVisitorSheet(AMessageUser msgUser, final String value, AFeed data) {
        if (msgUser == null) {
            return;
        }

        if (visitorSheet == null) {
            visitorSheet = ActionSheet.create(this.fragment);
            visitorSheet.setItemClickListener(this);
        } else {
            visitorSheet.clearItems();
            // The title is reset on reuse so a title from an earlier visitor feed does not carry
            // over when no branch below sets one.
            visitorSheet.setTitle("");
        }
        List<FallbackSource> sources = data.getMessageStatusList();
        if (sources == null) {
            return;
        }

        String approverStatus = "", arriveStatus = "", finishStatus = "";
        // Only the first label found for each link is kept, because each test also requires its
        // field to still be empty.
        for (FallbackSource source : sources) {
            if (TextUtils.isEmpty(approverStatus) && TextUtils.equals(source.getLink(), "schoolVisitorApprover")) {
                approverStatus = source.getLabel();
            } else if (TextUtils.isEmpty(arriveStatus) && TextUtils.equals(source.getLink(), "schoolVisitorArriveExecutor")) {
                arriveStatus = source.getLabel();
            } else if (TextUtils.isEmpty(finishStatus) && TextUtils.equals(source.getLink(), "finishVisit")) {
                finishStatus = source.getLabel();
            }
        }

        // Missing statuses fall back to approver "0", arrive "5" and finish "3".
        if (TextUtils.isEmpty(approverStatus)) {
            approverStatus = "0";
        }

        if (TextUtils.isEmpty(arriveStatus)) {
            arriveStatus = "5";
        }

        if (TextUtils.isEmpty(finishStatus)) {
            finishStatus = "3";
        }

        // Statuses 0/5 offer agree and disagree. Statuses 0/6 offer only agree, with the tagged
        // status string as title when present. Statuses 1/6/3 ask for confirmation with item 4.
        // Any other combination shows a sheet with no items.
        if (TextUtils.equals(approverStatus, "0") && TextUtils.equals(arriveStatus, "5")) {
            visitorSheet.addItem(context.getString(R.string.visitor_agree_view), 1, msgUser.getMsgUserUuid());
            visitorSheet.addItem(context.getString(R.string.teacher_leave_disagree_view), 2, msgUser.getMsgUserUuid());
        } else if (TextUtils.equals(approverStatus, "0") && TextUtils.equals(arriveStatus, "6")) {
            if (!TextUtils.isEmpty(value)) {
                visitorSheet.setTitle(value);
            }
            visitorSheet.addItem(context.getString(R.string.visitor_agree_view), 1, msgUser.getMsgUserUuid());
        } else if (TextUtils.equals(approverStatus, "1") && TextUtils.equals(arriveStatus, "6") &&
                TextUtils.equals(finishStatus, "3")) {
            visitorSheet.setTitle(context.getString(R.string.visitor_is_need_to_end_visiting));
            visitorSheet.addItem(context.getString(R.string.ok), 4, msgUser.getMsgUserUuid());
        }

        visitorSheet.show();
    }

    /**
     * The picker starts at the current time, and onConfirm rejects any choice that is not later
     * than now.
     */
    private void showTimePicker(AFeed data) {
        showDatePicker(data, new Date());
    }

    private void openFeedGroup(String data, String groupName) {
        Intent intent = RouteActivity.createIntent(this.context, VoteFragment.class);
        intent.putExtra("feed_id", data);
        intent.putExtra("group_name", groupName);
        startIntent(intent);
    }

    private void openFeedNotice(String data, String groupName) {
        Intent intent = RouteActivity.createIntent(this.context, SurveyFragment.class);
        intent.putExtra("feed_id", data);
        intent.putExtra("group_name", groupName);
        startIntent(intent);
    }

    /**
     * Unlike onAppClick, the filter uses setTypes with a one-element list, and the title is passed
     * without a null-to-empty guard.
     */
    public void openFeedTypeList(View view, AFeed data) {
        Intent intent = RouteActivity.createIntent(this.context, QueryFragment.class);
        MessageListQuery query = new MessageListQuery();
        String type = data.getType();
        List<String> types = new ArrayList<>();
        types.add(type);
        query.setTypes(types);
        IntentExtras.put(intent, "query", query);
        intent.putExtra("title", data.getAppName());
        startIntent(intent);
    }

    /**
     * The top margin is 0 when the images view is visible and dimen_14 otherwise. This is why
     * media must be bound before any caller of this method.
     */
    protected void bindContentText(FeedViewHolder vh, CharSequence content) {
        boolean isShowImagesView = vh.imagesView.getVisibility() == View.VISIBLE;
        ((ViewGroup.MarginLayoutParams) vh.afterContentView.getLayoutParams()).topMargin = isShowImagesView ?
                0 : context.getResources().getDimensionPixelOffset(R.dimen.dimen_14);
        vh.afterContentView.setText(content);
        vh.afterContentView.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is built once and reused. Its positive button acts on pendingFeedId, which
     * onItemClick sets before calling this.
     */
    private void showDeleteConfirm() {
        // Built once with the message and both buttons. The positive button's listener holds this
        // controller, so it always acts on the current pendingFeedId.
        if (deleteDialog == null) {
            deleteDialog = UiUtils.createDialog(this.context);
            deleteDialog.setMessageRes(R.string.feed_delete_confirm);
            deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogClickListener2(this));
            deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), null);
        }

        // The isShowing check keeps a second request from showing the dialog again while it is
        // already open.
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * bindFeed's return value selects the list kind: -1 means nothing to show, and 0 means people.
     * With -1 or no data, the detail link's tags are left as they were. The link is shown only
     * when there are at least two entries.
     */
    public void bindPeopleList(AFeed message, FeedViewHolder vh, String divider) {
        int type = vh.certificationLayout.bindFeed(message, divider);
        vh.certificationLayout.setVisibility(View.VISIBLE);

        List datas = vh.certificationLayout.getDatas();
        if (datas == null || datas.isEmpty() || type == -1) {
            return;
        }

        if (vh.viewDetailView != null) {
            vh.viewDetailView.setTag(message.getJsonObject());
            vh.viewDetailView.setTag(R.id.tag_data_2, datas);
            vh.viewDetailView.setTag(R.id.tag_data_3, type == 0);
            vh.viewDetailView.setVisibility(datas.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On expand, this records the feed id and the pre-expansion height. On collapse of that same
     * feed while its card starts above the list, it scrolls the first visible child by expandedTop
     * plus the height lost. For example, top -300, recorded 120 and current 600 give an offset of
     * 180. Otherwise it saves the card's position for onAfterExpandToggle.
     */
    @Override
    public void onBeforeExpandToggle(ExpandTextLayout expandTextLayout,
                                     ExpandTextView expandTextView, View toggleView, boolean isExpand) {
        if (isExpand) {
            // getViewHolder stores the item view as the content layout's tag, and bindData stores
            // the feed on that item view.
            View itemView = (View) expandTextLayout.getTag();
            if (itemView == null) {
                return;
            }

            AFeed feed = (AFeed) itemView.getTag(R.id.tag_data);
            if (feed == null) {
                return;
            }

            expandStartFeedId = feed.getFeedId();
            expandedHeight = expandTextView.getMeasuredHeight();
        } else {
            View itemView = (View) expandTextLayout.getTag();
            if (itemView == null) {
                return;
            }

            AFeed feed = (AFeed) itemView.getTag(R.id.tag_data);
            if (feed == null) {
                return;
            }

            expandedFeedId = feed.getFeedId();
            expandedTop = itemView.getTop();

            if (recyclerView == null) {
                return;
            }

            // when start expand and collapse without scroll, start expand item position will change.
            if (StringUtils.equalsNullSafe(expandedFeedId, expandStartFeedId)
                    && expandedHeight > 0 && expandedTop < 0) {

                final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                View topView = recyclerView.getChildAt(0);
                final int strickyItemPosition = recyclerView.getChildAdapterPosition(topView);
                layoutManager.scrollToPositionWithOffset(strickyItemPosition,
                        expandedTop + (expandTextView.getMeasuredHeight() - expandedHeight));

                expandedTop = 0; // scroll ensure start expand item show completely
            } else {
                expandedPosition = recyclerView.getChildAdapterPosition(itemView);
            }
        }
    }

    @Override
    public boolean onCopyTextLongClick(ExpandTextLayout expandTextLayout,
                                       ExpandTextView expandTextView, String originalText) {
        showCopyMenu(expandTextLayout, originalText);
        // Returning true consumes the long press, so it does not also count as a click.
        return true;
    }

    /**
     * The sheet is built once with a single item. Only copyText changes per call, and onItemClick
     * copies whatever it holds when the item is chosen.
     */
    protected void showCopyMenu(ExpandTextLayout expandTextLayout, String originalText) {
        if (expandTextLayout != null) {
            // long click should be canceled on recycler view while dialog covering
            UiUtils.cancelTouchEvents((ViewGroup) expandTextLayout);
        }
        copyText = originalText;
        if (copySheet == null) {
            copySheet = ActionSheet.create(this.fragment);
            copySheet.setItemClickListener(this);
            copySheet.addItem(context.getString(R.string.copy));
        }
        copySheet.show();
    }

    /**
     * Identifies the sheet by reference. For the more sheet, 1 asks to confirm a delete, 3 toggles
     * topping and 4 opens the time picker. The approval-style sheets send the item id and message
     * user uuid through different view model calls, each with its own refresh observer. Every path
     * returns true.
     */
    @Override
    public boolean onItemClick(ActionSheet actionSheet, int itemIndex, ActionSheet.Item item) {
        if (actionSheet == moreSheet) {
            int id = item.getId();
            if (id == 1) {
                pendingFeedId = ((AFeed) item.getTag()).getFeedId();
                showDeleteConfirm();
                return true;
            } else if (id == 3) {
                AFeed data = (AFeed) item.getTag();
                showPopup(data);
                return true;
            } else if (id == 4) {
                showTimePicker((AFeed) item.getTag());
            }
        } else if (actionSheet == copySheet) {
            if (copyText != null) {
                AppUtil.copyToClipboard(context, copyText);
                fragment.showShortToastRes(R.string.copied);
                return true;
            }
        } else if (actionSheet == leaveSheet) {
            // The progress dialog is shown before the request starts and cannot be cancelled. The
            // observer created with this controller handles the boolean result.
            final String msgUserUuid = (String) item.getTag();
            fragment.showProgressRes(R.string.submitting_data, false);
            fragment.getViewModel(SettingViewModel.class)
                    .setFlagOn(String.valueOf(item.getId()), msgUserUuid)
                    .getLiveData().observe(this.fragment, new BooleanRefreshObserver(this));
            return true;
        } else if (actionSheet == workOrderSheet || actionSheet == approvalSheet) {
            final String msgUserUuid = (String) item.getTag();
            fragment.showProgressRes(R.string.submitting_data, false);
            fragment.getViewModel(SettingViewModel.class)
                    .toggleFlag(String.valueOf(item.getId()), msgUserUuid)
                    .getLiveData().observe(this.fragment, new ReloadOnBooleanObserver(this));
            return true;
        } else if (actionSheet == teacherLeaveSheet) {
            final String msgUserUuid = (String) item.getTag();
            fragment.showProgressRes(R.string.submitting_data, false);
            fragment.getViewModel(SettingViewModel.class)
                    .setFlagOff(String.valueOf(item.getId()), msgUserUuid)
                    .getLiveData().observe(this.fragment, new RefreshBooleanObserver(this));
            return true;
        } else if (actionSheet == visitorSheet) {
            final String msgUserUuid = (String) item.getTag();
            fragment.showProgressRes(R.string.submitting_data, false);
            fragment.getViewModel(SettingViewModel.class)
                    .setFlagOff(String.valueOf(item.getId()), msgUserUuid)
                    .getLiveData().observe(this.fragment, new FlagBooleanObserver(this));
            return true;
        }
        return true;
    }

    /**
     * Branches on the tag string given to each span when it was built, and the data object's type
     * depends on that tag. Most branches cancel pending input on the text view, and on its parent
     * when the parent is clickable, before navigating.
     */
    @Override
    public void onSpanClick(Object data, View widget, TagSpan span) {
        final String markTag = span.getTag();
        if ("FavorName".equals(markTag)) {
            onFavorNameClick(widget, (AFavor) data);
            return;
        } else if ("CommentName".equals(markTag) || "CommentToName".equals(markTag)) {
            UiUtils.cancelPendingInput(widget);
            ViewGroup viewGroup = (ViewGroup) widget.getParent();
            if (viewGroup.isClickable()) {
                UiUtils.cancelPendingInput(viewGroup);
            }
            onCommentNameClick(widget, (AComment) data, markTag);
            return;
        } else if ("EvaluationName".equals(markTag) || "LeaveName".equals(markTag)
                || "TeacherDemeanorName".equals(markTag)) {
            UiUtils.cancelPendingInput(widget);
            ViewGroup viewGroup = (ViewGroup) widget.getParent();
            if (viewGroup.isClickable()) {
                UiUtils.cancelPendingInput(viewGroup);
            }

            AGroupMember groupMember = (AGroupMember) data;
            if (groupMember == null) {
                return;
            }
            startIntent(PersonInfoFragment.newIntent(context, groupMember.getGroupNo(), groupMember));
            return;
        } else if ("ClassName".equals(markTag)) {     //班级名称
            UiUtils.cancelPendingInput(widget);
            ViewGroup viewGroup = (ViewGroup) widget.getParent();
            if (viewGroup.isClickable()) {
                UiUtils.cancelPendingInput(viewGroup);
            }
            AGroup a_group = (AGroup) data;
            if (a_group == null) {
                return;
            }

            Intent intent = null;
            String type = a_group.getType();
            if ("3".equals(type)) {
                intent = RouteActivity.createIntent(this.context, PrefItemsFragment.class);
            } else if ("2".equals(type)) {
                intent = RouteActivity.createIntent(this.context, ClassInfoFragment.class);
            } else if ("1".equals(type)) {
                intent = RouteActivity.createIntent(this.context, GroupInfoFragment.class);
            }

            if (intent == null) {
                return;
            }
            IntentExtras.put(intent, "a_group", a_group);
            startIntent(intent);
            return;
        } else if ("TeamName".equals(markTag)) {// 班组
            UiUtils.cancelPendingInput(widget);
            ViewGroup viewGroup = (ViewGroup) widget.getParent();
            if (viewGroup.isClickable()) {
                UiUtils.cancelPendingInput(viewGroup);
            }
            // Only a GroupDetailWrapper is accepted. Its name and group number are copied into a
            // new GroupDetail for the team screen.
            if (!(data instanceof GroupDetailWrapper)) {
                return;
            }

            GroupDetailWrapper group = (GroupDetailWrapper) data;
            GroupDetail groupDetail = new GroupDetail();
            groupDetail.setName(group.getName());
            groupDetail.setGroupNo(group.getGroupNo());
            startIntent(TeamDetailFragment.newIntent(context, groupDetail, group.getGroup()));
            return;
        } else if ("ParsingUrl".equals(markTag)) {
            UiUtils.cancelPendingInput(widget);
            ViewGroup viewGroup = (ViewGroup) widget.getParent();
            if (viewGroup.isClickable()) {
                UiUtils.cancelPendingInput(viewGroup);
            }
            String url = (String) data;
            Intent intent = RouteActivity.createIntent(this.context, WebPageFragment.class);
            intent.putExtra("url", url);
            startIntent(intent);
            return;
        } else if ("HomeworkResult".equals(markTag)) {
            AFeed feed = (AFeed) data;
            AGroupMember groupMember = feed.getUserInfo();
            AccountInfo account = AccountInfo.getInstance();
            Intent intent;
            // The check screen opens only when the feed author's unique id and user type both
            // equal the current account's. Everyone else gets the result screen.
            if (groupMember != null && groupMember.getUserUniqueId().equals(account.getUserUniqueId()) &&
                    groupMember.getUserType().equals(account.getUserType())) {
                intent = RouteActivity.createIntent(this.context, HomeworkCheckFragment.class);
                intent.putExtra("feed_id", feed.getFeedId());
            } else {
                intent = RouteActivity.createIntent(this.context, HomeworkResultFragment.class);
            }
            MessageUserRequest request = new MessageUserRequest();
            request.setGroupNo(feed.getGroupInfo().getGroupNo());
            request.setAppType("10061");
            request.setMsgUuid(feed.getFeedId());
            request.setMsgJson(feed.getJsonObject());
            IntentExtras.put(intent, "extra_feed_req", request);
            intent.putExtra("app_type", "10061");
            intent.putExtra("title", context.getString(R.string.student_work_result));
            startIntent(intent);
            return;
        } else if ("HomeworkCommit".equals(markTag) || "HomeworkRecommit".equals(markTag)) {
            AFeed feed;
            List<StudentMessageKey> studentMessageKeys;
            // Recommit spans carry a list whose first element is the feed and whose second is the
            // student message keys. Lists of any other shape are ignored.
            if ("HomeworkCommit".equals(markTag)) {
                feed = (AFeed) data;
                studentMessageKeys = null;
            } else {
                List list = (List) data;
                if (list == null || list.size() < 2 || !(list.get(0) instanceof AFeed) ||
                        !(list.get(1) instanceof List)) {
                    return;
                }
                feed = (AFeed) list.get(0);
                studentMessageKeys = (List<StudentMessageKey>) list.get(1);
            }
            AGroup aGroup = feed.getGroupInfo();
            Intent intent;
            String groupNo = null;
            List<String> groupNos = null;
            // Group type "3" passes the school id as the single group number. Any other type
            // passes a one-element list holding the group number.
            if (aGroup.getType().equals("3")) {
                groupNo = aGroup.getSchoolId();
            } else {
                groupNos = new ArrayList<>();
                groupNos.add(aGroup.getGroupNo());
            }
            // User type "3" opens the homework list. User type "4" opens the commit screen with
            // the message id whose student id matches the account, or null if none matches. Any
            // other user type does nothing.
            if (AccountInfo.getInstance().getUserType().equals("3")) {
                intent = HomeworkListFragment.newIntent(context, groupNos, groupNo, feed.getFeedId(),
                        studentMessageKeys);
            } else if (AccountInfo.getInstance().getUserType().equals("4")) {
                String msgId = null;
                String studentKey = AccountInfo.getInstance().getUserUniqueId();
                if (studentMessageKeys != null) {
                    for (StudentMessageKey studentMessageKey : studentMessageKeys) {
                        if (StringUtils.equalsNullSafe(studentKey, studentMessageKey.getStudentUserUniqueId())) {
                            msgId = studentMessageKey.getMsgUuid();
                            break;
                        }
                    }
                }
                intent = HomeworkCommitFragment.createIntent(context, feed.getFeedId(), msgId, AccountInfo.getInstance()
                        .getUserUniqueId());
            } else {
                return;
            }
            startIntent(intent);
            return;
        }
    }

    private void showPopup(AFeed data) {
        if (popupHelper == null) {
            popupHelper = createPopup();
        }

        popupHelper.toggleTopping(data);
    }

    /**
     * Protected so a subclass can supply its own topping helper. It is called only once, on the
     * first topping request.
     */
    protected FeedToppingHelper createPopup() {
        return new FeedToppingHelper(this.fragment);
    }

    /**
     * A new picker content is created on each show. The feed rides on its tag_data for
     * onConfirm.
     */
    private void showDatePicker(AFeed data, Date date) {
        DateHourMinutePicker datePicker = datePickerHelper.createContent();
        datePicker.setCallback(this);
        datePicker.setTheDate(date);
        datePicker.setTag(R.id.tag_data, data);
        datePickerHelper.show();
    }

    /**
     * Only a feed tag is handled, and only for types 1023 and 1025. A chosen time that is not
     * after now shows a hint and returns before dismissing, so the picker stays open for another
     * try. Every other path dismisses it.
     */
    @Override
    public void onConfirm(final BasePicker picker) {
        Object tag = picker.getTag(R.id.tag_data);
        if (!(tag instanceof AFeed)) {
            return;
        }
        AFeed data = (AFeed) tag;
        if ("1023".equals(data.getType())
                || "1025".equals(data.getType())) {
            if (picker instanceof DateHourMinutePicker) {
                Date date = ((DateHourMinutePicker) picker).getSelectedTime();
                if (!DateUtils.isBefore(new Date(), date)) {
                    fragment.showLongToastRes(R.string.vote_limit_time_too_early_hint);
                    return;
                }
                submitVoteEnd(data.getFeedId(), date, data.getType());
            }
        }

        datePickerHelper.dismiss();
    }

    /**
     * A blank id or null date submits nothing. One time entry is sent, typed vote_end for 1023 or
     * question_end for 1025, with the date formatted as GMT.
     */
    private void submitVoteEnd(String id, Date date, String feedType) {
        if (StringUtils.isBlank(id) || date == null) {
            return;
        }
        fragment.showProgressRes(R.string.submitting_data, false);
        List<AMTime> timeList = new ArrayList<>();
        MutableTime time = new MutableTime();
        if (feedType.equals("1023")) {
            time.setType("vote_end");
        } else if (feedType.equals("1025")) {
            time.setType("question_end");
        }
        time.setTimeValue(DisplayFormatter.formatGmt(date));
        timeList.add(time);
        fragment.getViewModel(FeedSearchViewModel.class)
                .checkFeedTimes(id, timeList)
                .getLiveData()
                .observe(fragment, new BooleanResultCallback(this));
    }

    /**
     * Every navigation goes through the fragment, so activities start from that fragment.
     */
    private void startIntent(Intent intent) {
        fragment.startActivity(intent);
    }

    /**
     * An inner class, so each holder keeps a reference to this controller. One holder is cached
     * per item view under tag_holder.
     */
    public class FeedViewHolder {

        public FeedRecordAudioLayout recordAudioLayout;
        public ImageView avatar;
        public TextView nameView;
        public TextView appNameView;
        public TextView timeView;
        public TextView groupNameView;
        public TextView titleView;

        public TextView beforeContentView;
        public TextView afterContentView;
        public ExpandTextLayout contentLayout;
        public FavorPrecisLayout favorLayout;
        public CommentPrecisLayout commentLayout;
        public ImageView divider;
        public ImageView optionsButton;
        public ImageView favorIcon;
        public ImageView commentIcon;
        public ImageView rangeIcon;
        public ImagesView imagesView;
        public ImageView toppingIcon;
        public TextView viewDetailView;
        public ApproverTextView approverText;
        public DecorationLayout decorationLayout;
        public NineLayout nineLayout;
        public CertificateParentSizeLayout certificationLayout;
        public FoldingLayout foldingLayout;
        public VideoParentSizeFrameLayout videoLayout; //video layout
        public View actionsBar;

    }

    /**
     * The first call for an item view looks up and configures its children, then caches the
     * holder. Later calls return the cached holder without doing that setup again. The holder is
     * tagged before the lookups, and bindExtraViews runs last.
     */
    public FeedViewHolder getViewHolder(CXBaseViewHolder holder) {
        FeedViewHolder vh = (FeedViewHolder) holder.itemView.getTag(R.id.tag_holder);
        if (vh == null) {
            vh = new FeedViewHolder();
            holder.itemView.setTag(R.id.tag_holder, vh);
            vh.avatar = holder.getView(R.id.avatar);
            vh.nameView = holder.getView(R.id.name);
            vh.appNameView = holder.getView(R.id.app_name);
            vh.timeView = holder.getView(io.rong.imkit.R.id.time);
            vh.groupNameView = holder.getView(R.id.group_name);
            vh.titleView = holder.getView(io.rong.imkit.R.id.title);
            UiUtils.setBoldText(vh.titleView);
            vh.beforeContentView = holder.getView(R.id.before_content);
            vh.afterContentView = holder.getView(R.id.after_content);
            vh.contentLayout = holder.getView(R.id.content_expand_layout);
            vh.contentLayout.setCollapseLines(COLLAPSE_LINES);
            // This item-view tag is how onBeforeExpandToggle gets from the content layout back to
            // the bound feed.
            vh.contentLayout.setTag(holder.itemView);
            vh.contentLayout.setMarkExpandedTextIds(markExpandedIds);
            vh.contentLayout.setCallback(this);
            vh.contentLayout.enableLongClickCopy();
            vh.contentLayout.getTextView().setBackgroundResource(R.drawable.bg_item);
            vh.favorLayout = holder.getView(R.id.favor_precis);
            vh.favorLayout.setOnNameClickListener(this);
            vh.favorLayout.setTagForNameSpan("FavorName");
            vh.commentLayout = holder.getView(R.id.comment_precis);
            // The listener is attached once here. bindComments supplies the feed tag on every
            // bind.
            vh.commentLayout.getTotalCountView().setOnClickListener(this.itemClickListener);
            vh.commentLayout.setOnItemClickListener(this);
            vh.commentLayout.setTextMaxLines(Integer.MAX_VALUE);
            // Devices at API 21 or above use the regular item background. Older devices get the
            // transparent variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vh.commentLayout.setItemBackground(R.drawable.bg_item);
            } else {
                vh.commentLayout.setItemBackground(R.drawable.bg_item_transparent);
            }
            vh.commentLayout.setTagForNameSpan("CommentName");
            vh.commentLayout.setTagForToNameSpan("CommentToName");
            vh.commentLayout.setOnNameClickListener(this);
            vh.divider = holder.getView(R.id.divider);
            vh.optionsButton = holder.getView(R.id.options);
            vh.favorIcon = holder.getView(R.id.favor_icon);
            vh.commentIcon = holder.getView(R.id.comment_icon);
            vh.rangeIcon = holder.getView(R.id.range_icon);
            vh.imagesView = holder.getView(R.id.images);
            vh.imagesView.setSpacing(context.getResources().getDimension(R.dimen.feed_card_images_view_spacing));
            vh.imagesView.setFragment(this.fragment);
            vh.viewDetailView = holder.getView(R.id.view_detail);
            vh.nineLayout = holder.getView(R.id.std_elvt_ninelayout);
            vh.nineLayout.setOnMoreDetailItemListener(this);
            vh.actionsBar = holder.getView(R.id.actions_bar);
            vh.decorationLayout = holder.getView(R.id.decoration_layout);
            vh.videoLayout = holder.getView(R.id.show_video_layout);
            vh.toppingIcon = holder.getView(R.id.message_topping_icon);

            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_20);
            vh.videoLayout.setPadding(padding, padding, padding, 0);
            vh.approverText = holder.getView(R.id.approver_txt);
            vh.certificationLayout = holder.getView(R.id.certification);
            vh.certificationLayout.setShowBorder(false);

            vh.recordAudioLayout = holder.getView(R.id.feed_record_audio_layout);

            bindExtraViews(holder, vh);
        }

        return vh;
    }

    /**
     * Empty hook, called once per new holder after the standard views are found, so a subclass can
     * look up its own extra views.
     */
    protected void bindExtraViews(CXBaseViewHolder holder, FeedViewHolder vh) {

    }

    @Override
    public void onMoreDetailClick(NineLayout nineLayout, Object view) {
        // The object the grid passes is cast to the feed id string that bindFormList gave it.
        String mFeedId = (String) view;
        Intent intent = RouteActivity.createIntent(this.context, FeedDetailFragment.class);
        intent.putExtra("title", context.getResources().getString(R.string.view_feed_detail_title));
        intent.putExtra("feed_id", mFeedId);
        startIntent(intent);
    }

    private String buildShareUrl(AFeed key, String url) {
        // Appends client id, feed id, account unique id and viewer type as query values before the
        // URL is joined by UrlUtils. For example, "dataTables/datatables.html" becomes
        // "dataTables/datatables.html?clientId=…&msgUuid=<feed id>&…".
        String format = String.format("%s?clientId=%s&msgUuid=%s&userUniqueId=%s&userType=%s",
                url, CXApp.getClientId(), key.getFeedId(), AccountInfo.getInstance().getUserUniqueId(), currentUserType);
        return UrlUtils.joinWithAltDir(format);
    }

}
