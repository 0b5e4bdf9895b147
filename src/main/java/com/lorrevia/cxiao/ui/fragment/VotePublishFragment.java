/*
 * Screen for composing and publishing a vote in one group. Setting rows (voter identity, voter
 * range, deadline, result visibility, anonymity) and the option list each open a sub-page, picker
 * or sheet. onActivityResult routes their replies by request codes 257 to 261 into fields and row
 * labels. Option add and delete replies are processed by one RxJava task held in disposable.
 * createFeedEntity checks the deadline, visibility, anonymity and options in that order, then
 * builds a FeedAudience and a "vote_end" time entry and attaches the current group.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.base.detectkeyboard.KeyboardListener;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.FeedAudience;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.CountProvider;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.view.style.CXTextView;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 投票发表
 */
@FragmentRoute(name = "VTPF")
public class VotePublishFragment extends PublishFeedFragment2
        implements View.OnClickListener,
        KeyboardListener,
        PickerCallback,
        CountProvider,
        ActionSheet.ItemClickListener,
        CXRecyclerView.ItemClickListener {

    protected LinearLayout toolbarLayout;
    protected PrefItemView voterIdentityItem;
    protected PrefItemView voterRangeItem;
    protected PrefItemView timeLimitItem;
    protected PrefItemView resultItem;
    protected PrefItemView anonymousItem;
    protected CXRecyclerView optionRecyclerView;
    protected CXTextView contentView;
    /**
     * The group must be non-null before initViews runs, because initItems, initToolbar,
     * openVoterRangePage and buildVoteContent all read it. Its type "3" switches the range to
     * whole groups.
     */
    protected AGroup group; // 当前群组

    // 投票参数
    private List<AGroup> voterGroups;
    /**
     * voterGroups is used when the group type is "3" and voters for any other type. Null in either
     * means no restriction, shown as vote_all.
     */
    private List<AGroupMember> voters;

    /**
     * Null means all identities. Each entry's getValue() becomes an audience tag name.
     */
    private List<VoterIdentityFragment.VoterIdentity> voterIdentities;

    /**
     * Null until a picker confirm sets it. onConfirm only stores times that pass its after-now
     * check.
     */
    private Date timeLimit;
    private VoteResultVisibilityFragment.VisibilityOption resultVisibility;
    /**
     * "1" means anonymous and "0" means not. The flag is sent as the audience column id.
     */
    private String anonymousFlag = "0";

    /**
     * Created on the first showSheet call and reused after that.
     */
    private ActionSheet actionSheet;

    // 选项数据列表
    VoteOptionAdapter optionAdapter;
    /**
     * Holds only the latest option delete or save task. It is disposed when a new task starts and
     * in onDestroyView.
     */
    private io.reactivex.disposables.Disposable disposable;

    class VoteOptionAdapter extends CXBaseQuickAdapter<FeedPublishInfo, CXBaseViewHolder> {

        VoteOptionAdapter(int layoutResId, List<FeedPublishInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder holder, FeedPublishInfo item) {
            // Rows are numbered from layout position plus one, so the first row shows vote_num
            // formatted with 1. The value column shows the option's remark.
            holder.setText(R.id.key, getString(R.string.vote_num, holder.getLayoutPosition() + 1));
            holder.setText(R.id.value, item.getRemark());
        }
    }

    private void openAddOptionPage() {
        Intent intent = RouteActivity.createIntent(getContext(), VoteAddFragment.class);
        List<FeedPublishInfo> data = optionAdapter.getData();
        // With three options the new one is labelled vote_num with 4. If the last option's total
        // count is 2, the sort sent is 3. An empty list sends sort 0.
        intent.putExtra("EXTRA_VOTE_KEY", getString(R.string.vote_num, data.size() + 1));
        if (data.isEmpty()) {
            intent.putExtra("EXTRA_VOTE_SORT", 0);
        } else {
            intent.putExtra("EXTRA_VOTE_SORT", data.get(data.size() - 1).getTotalCount() + 1);
        }
        // Request 261 is shared with editing an option, so both replies go through
        // handleVoteResult.
        startActivityForResult(intent, 261);
    }

    private boolean isAnonymousValid() {
        // Any value other than "1" or "0" fails with the vote_anonymous_is_null toast.
        if (!anonymousFlag.equals("1") && !anonymousFlag.equals("0")) {
            showShortToast(getString(R.string.vote_anonymous_is_null));
            return false;
        }

        return true;
    }

    private boolean isTimeLimitValid() {
        if (timeLimit == null) {
            showShortToastRes(R.string.vote_limit_time_is_null);
            return false;
        }

        // The check from onConfirm runs again here, because time passes between picking the
        // deadline and publishing.
        if (!DateUtils.isBefore(new Date(), timeLimit)) {
            showLongToastRes(R.string.vote_limit_time_too_early_hint);
            return false;
        }

        return true;
    }

    private boolean isOptionListValid() {
        if (optionAdapter.getData().isEmpty()) {
            showShortToast(getString(R.string.vote_list_is_null));
            return false;
        }

        return true;
    }

    private boolean isResultVisibilityValid() {
        if (resultVisibility == null) {
            showShortToastRes(R.string.vote_result_visibility_is_null);
            return false;
        }

        return true;
    }

    private FeedAudience buildVoteContent() {

        // 构造audience内容
        FeedAudience audience = new FeedAudience();

        // A null identity list gives an empty tag-name list, not null.
        List<String> voterIdentityStrList = new ArrayList<>();
        if (voterIdentities != null) {
            for (VoterIdentityFragment.VoterIdentity identity : voterIdentities) {
                voterIdentityStrList.add(identity.getValue());
            }
        }
        audience.setTagNames(voterIdentityStrList);
        // Type "3" sends the selected groups and any other type sends the selected members. The
        // other list is left unset on the audience.
        if (group.getType().equals("3")) {
            audience.setGroups(voterGroups);
        } else {
            audience.setGroupMembers(voters);
        }

        // checkAndFill validates resultVisibility before calling this method, so it is non-null
        // here. The visibility value travels in schoolName, the anonymity flag in columnId, and
        // the adapter's option list in publishInfos.
        audience.setSchoolName(resultVisibility.getValue());
        audience.setColumnId(anonymousFlag);
        audience.setPublishInfos(optionAdapter.getData());

        return audience;
    }

    private void openVoterIdentityPage() {
        Intent intent = RouteActivity.createIntent(getContext(), VoterIdentityFragment.class);
        // The current selection, possibly null, goes along under EXTRA_SELECTED_IDENTITY, and the
        // reply comes back with request 257.
        IntentExtras.put(intent, "EXTRA_SELECTED_IDENTITY", this.voterIdentities);
        startActivityForResult(intent, 257);
    }

    private void openVoterRangePage() {
        Intent intent;
        int request;
        // Type "3" picks whole groups through VoterRangeFragment with request 259. Any other type
        // picks members through VoterSelectFragment with request 258. Earlier choices are sent
        // only when non-empty.
        if ("3".equals(group.getType())) {
            intent = RouteActivity.createIntent(getContext(), VoterRangeFragment.class);
            if (voterGroups != null && !voterGroups.isEmpty()) {
                IntentExtras.put(intent, "EXTRA_SELECTED_VOTER_GROUP_LIST",
                        this.voterGroups);
            }
            request = 259;
        } else {
            intent = RouteActivity.createIntent(getContext(), VoterSelectFragment.class);
            if (voters != null && !voters.isEmpty()) {
                IntentExtras.put(intent, "EXTRA_SELECTED_VOTER_LIST",
                        this.voters);
            }
            request = 258;
        }

        IntentExtras.put(intent, "a_group", this.group);
        // Both pages receive the group and the current identity list. handleVoterIdentityResult
        // clears any range that was picked under an older identity list.
        IntentExtras.put(intent, "EXTRA_VOTER_IDENTITY_LIST", this.voterIdentities);
        startActivityForResult(intent, request);
    }

    private void showAnonymousSheet() {
        showSheet();
    }

    private void setupKeyboardDetect() {
        keyboardDetector.setDetectOnMeasure(true);
        keyboardDetector.setCallback(this);
    }

    protected void initFooter() {
        View view = getView();
        if (view == null) {
            return;
        }

        // Reached only once the view exists; a null getView() leaves the footer unset.
        footerLayout = view.findViewById(R.id.publish_feed_footer_layout);
        footerLayout.setFragment(this);
        footerLayout.setImageRecyclerClick(new PublishPositionClickListener(this));
        footerLayout.setBackground(new ColorDrawable(Color.WHITE));
    }

    private void initItems() {

        // 初始化参选条件
        voterIdentityItem.setKeyText(R.string.vote_voter_identity)
                .setValueText(getString(R.string.vote_all))
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        // 初始化参选范围
        voterRangeItem.setKeyText(R.string.vote_voter_range)
                .setValueText(getString(R.string.vote_all))
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        // 初始化投票截止时间
        timeLimitItem.setKeyText(R.string.vote_time_limit)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        // 初始化结果可见
        resultItem.setKeyText(R.string.vote_result)
                .setValueText(resultVisibility.getLabel())
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        // 初始化匿名
        anonymousItem.setKeyText(R.string.vote_result_anonymous)
                .setValueText(getString(R.string.no))
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        // 群组类型为"1"时不显示投票身份
        if ("1".equals(group.getType())) {
            voterIdentityItem.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        optionRecyclerView.setAddPaddingTop(false);
        optionRecyclerView.setAddPaddingBottom(false);
        optionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        optionRecyclerView.setOnItemClickListener(this);
        optionRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        UiUtils.addDividerDecoration(optionRecyclerView, R.drawable.list_item_divider_20);
        optionRecyclerView.addOnScrollListener(new ScrollStateListener(this));

        // The list starts empty, and options arrive only through replies to request 261.
        optionAdapter = new VoteOptionAdapter(R.layout.pref_key_value_arrow_item, new ArrayList<>());
        optionRecyclerView.setAdapter(optionAdapter);
    }

    private void openResultPage() {
        Intent intent = RouteActivity.createIntent(getContext(), VoteResultVisibilityFragment.class);
        startActivityForResult(intent, 260);
    }

    private void showTimePicker() {
        showDatePicker();
    }

    private void initToolbar() {
        getTitleBar()
                .setTitle(R.string.vote_publish_title)
                .setShowBack(true)
                .setSubTitle(StringUtils.nullToEmpty(group.getName()))
                .setShowRight(true)
                .setRightButton(getString(R.string.publish), this);
    }

    /**
     * The sheet is built once and reused. onItemClick maps its titles back to the flag.
     */
    private void showSheet() {
        if (actionSheet == null) {
            actionSheet = ActionSheet.create(this);
            actionSheet.addItem(getString(R.string.yes));
            actionSheet.addItem(getString(R.string.no));
            actionSheet.setItemClickListener(this);
        }

        actionSheet.show();
    }

    private void showDatePicker() {

        DateHourMinutePicker picker = (DateHourMinutePicker) obtainPicker(R.layout.date_hour_minute_picker);
        // timeLimit is null until a deadline is confirmed, so the first showing gets null as its
        // date.
        picker.setTheDate(timeLimit);
        picker.setTitle(getString(R.string.vote_time_limit));

        showPicker(picker);
    }

    private void handleVoteResult(Intent data) {
        if (data == null) {
            return;
        }

        // A delete id wins: when both extras are present, only deleteVote runs.
        if (data.hasExtra("EXTRA_VOTE_DELETE_ID")) {
            String id = data.getStringExtra("EXTRA_VOTE_DELETE_ID");
            deleteVote(id);
        } else if (data.hasExtra("EXTRA_VOTE_SAVE")) {
            FeedPublishInfo info = IntentExtras.get(data, "EXTRA_VOTE_SAVE");
            saveVote(info);
        }
    }

    private void handleVoterIdentityResult(Intent data) {
        if (data == null) {
            return;
        }

        // A missing extra clears the restriction, shown as vote_all. One identity shows its label,
        // and any other count, zero included, uses the count format.
        if (data.hasExtra("EXTRA_VOTER_IDENTITY_LIST")) {
            this.voterIdentities = IntentExtras.get(data, "EXTRA_VOTER_IDENTITY_LIST");
            if (this.voterIdentities.size()==1){
                voterIdentityItem.setValueText(voterIdentities.get(0).getLabel());
            }else {
                voterIdentityItem.setValueText(getString(R.string.vote_voter_identity_count_format, this.voterIdentities.size()));
            }
        } else {
            this.voterIdentities = null;
            voterIdentityItem.setValueText(getString(R.string.vote_all));
        }
        // The voter range is dropped and its row reset to vote_all, because the range pages were
        // given the previous identity list.
        voters = null;
        voterGroups = null;
        voterRangeItem.setValueText(getString(R.string.vote_all));

    }

    private void handleVoterGroupResult(Intent data) {
        if (data == null) {
            return;
        }

        // One group shows its name and other counts use the group count format. A reply without
        // the extra resets the row to all.
        if (data.hasExtra("EXTRA_VOTER_RANGE_GROUP")) {
            voterGroups = IntentExtras.get(data, "EXTRA_VOTER_RANGE_GROUP");
            if (voterGroups.size()==1){
                voterRangeItem.setValueText(voterGroups.get(0).getName());
            }else {
                voterRangeItem.setValueText(getString(R.string.vote_voter_range_group_count_format,
                        voterGroups.size()));
            }
        } else {
            voterGroups = null;
            voterRangeItem.setValueText(getString(R.string.vote_all));
        }

    }

    private void handleVoterRangeResult(Intent data) {
        if (data == null) {
            return;
        }

        // One member shows the user name and other counts use the person count format. A missing
        // extra resets the row to all.
        if (data.hasExtra("EXTRA_VOTER_RANGE")) {
            voters = IntentExtras.get(data, "EXTRA_VOTER_RANGE");
            if (voters.size() == 1) {
                voterRangeItem.setValueText(voters.get(0).getUserName());
            } else {
                voterRangeItem.setValueText(getString(R.string.vote_voter_range_person_count_format, voters.size()));
            }
        } else {
            voters = null;
            voterRangeItem.setValueText(getString(R.string.vote_all));
        }
    }

    private void handleVisibilityResult(Intent data) {
        if (data == null) {
            return;
        }

        // Without the extra, the current visibility and label are kept.
        if (data.hasExtra("EXTRA_VOTE_RESULT")) {
            resultVisibility = IntentExtras.get(data, "EXTRA_VOTE_RESULT");
            resultItem.setValueText(resultVisibility.getLabel());
        }
    }

    @Override
    public void applyDividers() {
        UiUtils.cancelTouchEvents(toolbarLayout);
        int childCount = toolbarLayout.getChildCount();
        // For each match the view just before it is changed: before the footer it is hidden, and
        // before add_vote its padding is set to zero.
        for (int i = 0; i < childCount; i++) {
            View view = toolbarLayout.getChildAt(i);
            if (view.getId() == R.id.publish_feed_footer_layout) {
                ImageView imageView = (ImageView) toolbarLayout.getChildAt(i - 1);
                imageView.setVisibility(View.GONE);
            } else if (view.getId() == R.id.add_vote) {
                ImageView imageView = (ImageView) toolbarLayout.getChildAt(i - 1);
                imageView.setPadding(0, 0, 0, 0);
            }
        }
    }

    protected void initViews() {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_content);
        // When setWindowBackground reports success, the scroll view's own background is cleared.
        if (setWindowBackground(drawable)) {
            scrollView.setBackground(null);
        }

        setupKeyboardDetect();
        initToolbar();
        initItems();
        contentEdit.setHint(R.string.vote_content_hint);
        initFooter();
        initRecycler();
        UiUtils.setThrottledClickListener(contentView, this);
        applyDividers();

        // 将焦点从编辑框上去掉
        View view = (View) getTitleBar();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The default after-vote visibility must exist before initViews, because initItems reads
        // its label.
        resultVisibility = new VoteResultVisibilityFragment.VisibilityOption(getString(R.string.vote_result_visibility_after_vote), "afterVoteView");
        initViews();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 257 is the identity, 258 voter members, 259 voter groups, 260 result visibility and 261
        // an option add or edit. Each reply is used only with RESULT_OK.
        switch (requestCode) {
            case 257:
                if (resultCode == Activity.RESULT_OK) {
                    handleVoterIdentityResult(data);
                }
                break;

            case 258:
                if (resultCode == Activity.RESULT_OK) {
                    handleVoterRangeResult(data);
                }
                break;

            case 259:
                if (resultCode == Activity.RESULT_OK) {
                    handleVoterGroupResult(data);
                }
                break;

            case 260:
                if (resultCode == Activity.RESULT_OK) {
                    handleVisibilityResult(data);
                }
                break;

            // There is no break here, so request 261 also reaches the parent's onActivityResult,
            // whatever the result code.
            case 261:
                if (resultCode == Activity.RESULT_OK) {
                    handleVoteResult(data);
                }
                // 同时交给父类处理

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pref_voter_identity) {
            openVoterIdentityPage();
        } else if (id == R.id.pref_voter_range) {
            openVoterRangePage();
        } else if (id == R.id.pref_vote_time_limit) {
            showTimePicker();
        } else if (id == R.id.pref_vote_result) {
            openResultPage();
        } else if (id == R.id.pref_vote_anonymous) {
            showAnonymousSheet();
        } else if (id == R.id.add_vote) {
            openAddOptionPage();
        } else {
            // Other ids go to the parent's onClick.
            super.onClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing keeps a pending option task from delivering its result after the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId2(), container, false);
        // IntentExtras.bind receives the fragment and the inflated view before the title bar is
        // set up.
        IntentExtras.bind(this, view);
        setupTitleBar(view);
        return view;
    }

    @Override
    protected void onProgressDialogCreated(CXProgressContract dialog) {
        // Both listeners are cleared, so dismissing or cancelling the progress dialog triggers no
        // callback from them.
        dialog.setOnDismissListener(null);
        dialog.setOnCancelListener(null);

    }

    @Override
    public void onCancel(BasePicker picker) {
        picker.hide();
    }

    @Override
    public boolean onItemClick(ActionSheet menu, int position, ActionSheet.Item item) {
        // The choice is mapped back by comparing the title with the yes and no strings. A title
        // matching neither leaves the flag unchanged but still shows as the row value.
        String itemContent = item.getTitle().toString();
        if (itemContent.equals(getString(R.string.yes))) {
            anonymousFlag = "1";
        } else if (itemContent.equals(getString(R.string.no))) {
            anonymousFlag = "0";
        }

        anonymousItem.setValueText(itemContent);
        return true;
    }

    /**
     * Only one option task is kept in disposable. A new delete or save passes the earlier one to
     * dispose() before replacing it.
     */
    private void deleteVote(String id) {
        if (disposable != null) {
            disposable.dispose();
        }

        // The id is mapped by TitleIndexMapper on the io scheduler, and the result reaches
        // RemoveItemConsumer on the main thread.
        disposable = io.reactivex.Observable.just(id)
                .subscribeOn(RxSchedulers.io())
                .map(new TitleIndexMapper(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new RemoveItemConsumer(this));
    }

    @Override
    protected FeedEntity createFeedEntity(boolean draft) {

        FeedEntity feedEntity = new FeedEntity();
        // Null is returned at the first failure, after that check has shown its own toast.
        if (!checkAndFill(feedEntity)) {
            return null;
        }

        if (!validateContentFields(feedEntity, true,
                null, null, getString(R.string.place_reserve_lack_content_or_image))) {
            return null;
        }

        List<AGroup> groups = new ArrayList<>();
        // The feed always targets only the current group; the chosen voters travel in the audience
        // instead.
        groups.add(group);
        feedEntity.setGroups(groups);

        return feedEntity;
    }

    private boolean checkAndFill(FeedEntity feedEntity) {
        // Only the first failing check's toast appears. Nothing is written to feedEntity unless
        // all four pass.
        if (!isTimeLimitValid()) {
            return false;
        }

        if (!isResultVisibilityValid()) {
            return false;
        }

        if (!isAnonymousValid()) {
            return false;
        }

        if (!isOptionListValid()) {
            return false;
        }

        feedEntity.setAudience(buildVoteContent());

        List<AMTime> amTimes = new ArrayList<>();
        MutableTime mt = new MutableTime();
        mt.setType("vote_end");
        // A single vote_end time entry carries the deadline formatted as GMT.
        mt.setTimeValue(DisplayFormatter.formatGmt(timeLimit));
        amTimes.add(mt);
        feedEntity.setTimeList(amTimes);

        return true;
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View itemView, int position) {
        // The position both fetches the item and numbers its label on the edit page.
        openEditOption(optionAdapter.getItem(position), position);
    }

    private void openEditOption(FeedPublishInfo info, int position) {
        Intent intent = RouteActivity.createIntent(getContext(), VoteAddFragment.class);
        intent.putExtra("EXTRA_VOTE_KEY", getString(R.string.vote_num, position + 1));
        IntentExtras.put(intent, "EXTRA_VOTE_ITEM", info);
        startActivityForResult(intent, 261);
    }

    /**
     * Same single-task rule as deleteVote: the previous task is passed to dispose() first.
     */
    private void saveVote(FeedPublishInfo info) {
        if (disposable != null) {
            disposable.dispose();
        }

        // The option is matched by PositionFinder on the io scheduler. The result reaches
        // ItemDataConsumer, which also holds the saved info, on the main thread.
        disposable = io.reactivex.Observable.just(info)
                .subscribeOn(RxSchedulers.io())
                .map(new PositionFinder(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ItemDataConsumer(this, info));
    }

    @Override
    public void onConfirm(BasePicker picker) {
        DateHourMinutePicker tp = (DateHourMinutePicker) picker;
        Date date = tp.getSelectedTime();

        // A time that fails the after-now check is refused with a long toast. The picker stays
        // open because the return skips hide().
        if (!DateUtils.isBefore(new Date(), date)) {
            showLongToastRes(R.string.vote_limit_time_too_early_hint);
            return;
        }

        timeLimit = date;
        // The row shows the deadline through formatWeekTime, while checkAndFill sends it through
        // formatGmt.
        timeLimitItem.setValueText(DisplayFormatter.formatWeekTime(timeLimit));
        picker.hide();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_vote_publish;
    }

}
