/*
 * Editor for a vote attached to a feed, keeping every setting in one FeedPublishInfo. In it,
 * pageIndex is the choice mode (1 single, 2 multiple), pageSize the number of selectable options,
 * remark the question text, targets its images, sections the options, name a locally generated id
 * and code the server id. Options are listed through a header-aware adapter, with the mode row and
 * the question editor as headers, plus a selectable-count row inserted between them in
 * multiple-choice mode. The title bar menu either deletes the vote or validates and saves it, and
 * results go back to the caller as an intent through finishWithResult. currentPosition -1 routes
 * media picks to the question header's footer, while -2 makes onActivityResult skip publish
 * handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.base.detectkeyboard.DetectKeyboardRelativeLayout;
import com.lorrevia.base.detectkeyboard.KeyboardListener;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.viewmodel.GroupSelectViewModel;
import com.lorrevia.cxiao.util.DebouncedClickSpan;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.model.UuidGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

@lib.router.annotation.route.FragmentRoute(name = "VAF")
public class VoteAddFragment
        extends PublishFeedFragment
        implements View.OnClickListener,
                ActionSheet.ItemClickListener,
                DebouncedClickSpan.ClickCallback,
                PickerCallback,
                KeyboardListener
{
    @Override
    public int getLayoutId2() {
        return R.layout.fragment_vote_add;
    }


    /**
     * The base footer is turned off; createContentHeader supplies its own footer inside the
     * question header.
     */
    @Override
    protected boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected PublishFeedFooterLayout findFooterLayout() {
        // -1 marks a media pick for the question itself, so the header's footer is used instead of
        // the base lookup.
        if (currentPosition == -1) {
            return footerLayout;
        } else {
            return super.findFooterLayout();
        }
    }

    DetectKeyboardRelativeLayout keyboardLayout;

    FrameLayout pickerContainer;

    /**
     * Stored as the vote's totalCount when initData creates a new vote.
     */
    int voteId;

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    private PrefItemView patternItem;
    private PrefItemView itemCountItem;
    private ContentEditText contentEdit;

    private LinearLayout multiHeader;
    private CXProgressContract savingDialog;
    private CountPicker countPicker;
    private ActionSheet actionSheet;
    private CXDialogInterface confirmDialog;

    /**
     * Shown in the title bar by showOperationMenu.
     */
    String title;
    /**
     * The vote being edited; initData creates a new one only when none was supplied.
     */
    FeedPublishInfo vote;

    /**
     * Pending save pipeline, disposed before a new save starts and when the view is destroyed.
     */
    private Disposable saveDisposable;

    private PublishFeedFooterLayout footerLayout;

    @Override
    protected Object runVisibleCallbacks() {
        return new FeedPublishInfo.PublishSection();
    }

    /**
     * Guarantees at least one option row, so a vote with no options opens with an empty option to
     * fill in.
     */
    protected PublishFeedFragment.FeedAdapter createAdapter() {
        List<FeedPublishInfo.PublishSection> sections = getOptions();
        if (sections.isEmpty()) {
            sections.add(new FeedPublishInfo.PublishSection());
        }
        return new FeedAdapter(R.layout.item_vote_edit, (List) sections);
    }

    @Override
    protected List<ParcelableItem> getImages(Object object) {
        if (object instanceof FeedPublishInfo.PublishSection) {
            return ((FeedPublishInfo.PublishSection)object).getTargets();
        }
        return new ArrayList<>();
    }

    @Override
    void setImages(Object object, List<ParcelableItem> images) {
        if (object instanceof FeedPublishInfo.PublishSection) {
            ((FeedPublishInfo.PublishSection)object).setTargets(images);
        }
    }

    @Override
    protected String getContent(Object object) {
        if (object instanceof FeedPublishInfo.PublishSection) {
            String content = ((FeedPublishInfo.PublishSection)object).getTitle();
            // A missing title reads as an empty string, so callers need no null check.
            if (content == null) {
                return ("");
            }
            return (content);
        }
        return "";
    }

    @Override
    protected String getContentFromHolder(CXBaseViewHolder holder) {
        return getString(R.string.vote_item_title_format, holder.getLayoutPosition());
    }

    @Override
    protected void setContent(Object object, String text) {
        if (object instanceof FeedPublishInfo.PublishSection) {
            ((FeedPublishInfo.PublishSection)object).setTitle(text);
        }
    }

    @Override
    public void onClicked(String text, View v) {
        if (text.equals(getString(R.string.vote_delete))) {
            confirmDelete();
        } else if (text.equals(getString(R.string.ok))) {
            submitVote();
        }
    }

    @Override
    public boolean onKeyboardHidden(int index) {
        return false;
    }


    /**
     * Builds the row showing the selectable-option count; it is needed only in multiple-choice
     * mode and is reused across mode switches.
     */
    private LinearLayout createItemCountHeader() {
        LinearLayout layout = createVerticalLayout();
        itemCountItem = (PrefItemView) LayoutInflater.from(getContext()).inflate(R.layout.pref_key_value_arrow_item, layout, false);
        itemCountItem.setId(R.id.pref_vote_item_count);
        itemCountItem.setKeyText(R.string.vote_item_count)
                .setValueText(getString(R.string.vote_item_count_format, getItemCount()))
                .setArrowVisible(true)
                .setItemClickListener(this);
        layout.addView(itemCountItem);
        layout.addView(createDivider());
        return layout;
    }

    private androidx.appcompat.widget.AppCompatImageView createDivider() {
        androidx.appcompat.widget.AppCompatImageView divider = new androidx.appcompat.widget.AppCompatImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        divider.setLayoutParams(lp);
        divider.setImageResource(R.drawable.list_item_divider_20);
        return divider;
    }

    private LinearLayout createVerticalLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Reuses the option row layout for the question: the divider and option title are hidden, and
     * both the text box and the footer are switched to wrap-content height. The footer is wired to
     * this fragment for image taps and album opening, and making the layout focusable lets it take
     * focus in touch mode.
     */
    private LinearLayout createContentHeader() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_vote_edit, null);
        layout.findViewById(R.id.divider).setVisibility(View.GONE);
        layout.findViewById(R.id.vote_title).setVisibility(View.GONE);
        contentEdit = (ContentEditText) layout.findViewById(R.id.feed_content);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentEdit.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        contentEdit.setLayoutParams(lp);

        footerLayout = (PublishFeedFooterLayout) layout.findViewById(R.id.publish_feed_footer_layout);
        lp = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        footerLayout.setLayoutParams(lp);

        footerLayout.setFragment(this);
        footerLayout.setImageRecyclerClick(new PublishItemClickListener2(this));
        footerLayout.refreshImageAdapter();
        footerLayout.setOpenAlbumListener(new PublishFooterListener(this));
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        return layout;
    }

    /**
     * Builds the mode row; its value shows multiple only for pageIndex 2, and every other value
     * reads as single.
     */
    LinearLayout createPrefItem(int key) {
        LinearLayout layout = createVerticalLayout();
        patternItem = (PrefItemView) LayoutInflater.from(getContext()).inflate(R.layout.pref_key_value_arrow_item, layout, false);
        patternItem.setId(R.id.pref_vote_pattern);
        patternItem.setKeyText(key)
                .setArrowVisible(true)
                .setItemClickListener(this);
        if (isMultiChoice()) {
            patternItem.setValueText(getString(R.string.vote_multi));
        } else {
            patternItem.setValueText(getString(R.string.vote_single));
        }
        layout.addView(patternItem);
        layout.addView(createDivider());
        return layout;
    }

    protected LinearLayout createPatternHeader() {
        return createPrefItem(R.string.vote_pattern);
    }

    /**
     * The vote's pageSize holds the number of options a voter may select.
     */
    protected int getItemCount() {
        return (getVote().getPageSize());
    }

    protected void setItemCount(int value) {
        getVote().setPageSize(value);
    }

    /**
     * The question text lives in the vote's remark.
     */
    protected String getContent() {
        return getVote().getRemark();
    }

    protected void setContent(String remark) {
        getVote().setRemark(remark);
    }

    protected List<ParcelableItem> getImages() {
        return getVote().getTargets();
    }

    /**
     * A new vote gets voteId as totalCount and a random local id as its name. currentPosition is
     * reset to -2 either way.
     */
    protected void initData() {
        if (vote == null) {
            vote = new FeedPublishInfo();
            vote.setTotalCount(voteId);
            vote.setName(UuidGenerator.randomId());
        }
        currentPosition = -2;
    }

    /**
     * The local id set by initData for new votes; it is the key of the delete result.
     */
    protected String getVoteId() {
        return getVote().getName();
    }

    /**
     * The server code; blank means the vote has no server copy, which hides delete and makes
     * loadVote remove it locally.
     */
    protected String getVoteIdOrNull() {
        return getVote().getCode();
    }

    protected List<FeedPublishInfo.PublishSection> getOptions() {
        return getVote().getSections();
    }

    /**
     * Images from the question footer are stored as the vote's own targets.
     */
    protected void saveOptions(List<ParcelableItem> items) {
        getVote().setTargets(items);
    }

    /**
     * An option counts when it has images or a non-blank title. Example: options titled "A", blank
     * with no images, and blank with one image give 2.
     */
    protected int countValidOptions() {
        int validCount = 0;
        for (FeedPublishInfo.PublishSection option : getOptions()) {
            if (!option.getTargets().isEmpty()) {
                validCount++;
            } else {
                if (!StringUtils.isBlank(option.getTitle())) {
                    validCount++;
                }
            }
        }
        return validCount;
    }

    protected FeedPublishInfo getVote() {
        return vote;
    }

    protected void setVoteType(int type) {
        getVote().setPageIndex(type);
    }

    /**
     * Mode values other than 1 and 2 are neither single nor multiple, so validateVote skips both
     * count checks for them.
     */
    protected boolean isMultiChoice() {
        return (getVote().getPageIndex() == 2);
    }

    protected boolean isSingleChoice() {
        return (getVote().getPageIndex() == 1);
    }

    /**
     * Returns an empty string when the vote may be saved, otherwise the message of the first
     * failing rule, checked in this order: question, options, single count, multiple count.
     * Example: multiple choice with a count of 3 and two valid options fails the last check.
     */
    protected String validateVote() {
        if (StringUtils.isBlank(getContent()) && getImages().isEmpty()) {
            return getString(R.string.vote_content_or_image_is_null);
        }

        int numberOfOptions = countValidOptions();
        if (numberOfOptions == 0) {
            return getString(R.string.vote_option_is_null);
        }

        if (isSingleChoice() && (getItemCount() != 1)) {
            return getString(R.string.vote_can_select_option_cnt_invalid);
        }

        String errMsg;
        if (isMultiChoice()) {
            // first check the range between 2 and 100
            if (getItemCount() < 2 || getItemCount() > 100) {
                errMsg = getString(R.string.vote_can_select_option_cnt_more_than_option_cnt);
                return errMsg;
            }

            // then check the number of options
            if (getItemCount() > numberOfOptions) {
                errMsg = getString(R.string.vote_can_select_option_cnt_more_than_option_cnt);
                return errMsg;
            }
        }

        return "";
    }

    protected void dismissSavingDialog() {
        if (savingDialog != null && savingDialog.isShowing()) {
            savingDialog.dismiss();
        }
    }

    /**
     * Skipped when the fragment is not added, since the dialog needs the activity; the dialog is
     * created once and its progress is reset on each show.
     */
    protected void showSavingDialog() {
        if (!isAdded()) {
            return;
        }

        if (savingDialog == null) {
            savingDialog = UiUtils.obtainLoadingDialog(requireActivity());
        }
        savingDialog.setMessage(R.string.vote_saving_msg);
        savingDialog.resetProgress();
        savingDialog.show();
    }

    /**
     * Delete is offered only when the vote has a server code; the same call also sets the title.
     */
    protected void showOperationMenu() {
        List<String> options;
        if (StringUtils.isBlank(getVoteIdOrNull())) {
            options = Arrays.asList(getString(R.string.ok));
        } else {
            options = Arrays.asList(getString(R.string.vote_delete), getString(R.string.ok));
        }
        getTitleBar().setTitle(title)
                .setMenuEnabled(true)
                .setMenuItems(this, options);
    }

    /**
     * Header order matters: the mode row comes first, then the question. In multiple-choice mode
     * the count is raised to at least 2 and its row is inserted at index 1, between them.
     * setUserHeadersCount is kept equal to the number of headers added.
     */
    protected void setupRecycler() {
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setUserHeadersCount(2);
        adapter.addHeaderView(createPatternHeader());
        adapter.addHeaderView(createContentHeader());
        if (isMultiChoice()) {
            if (getItemCount() < 2) {
                setItemCount(2);
            }
            multiHeader = createItemCountHeader();
            adapter.addHeaderView(multiHeader, 1);
            recyclerView.setUserHeadersCount(3);
        }
    }

    private void setupKeyboardDetect() {
        keyboardLayout.setDetectOnMeasure(true);
        keyboardLayout.setCallback(this);
    }

    /**
     * Forces the count to 1 to satisfy validateVote's single-choice rule, then drops the count row
     * if it exists.
     */
    private void switchToSingleChoice() {
        if (isSingleChoice()) {
            return;
        }

        setVoteType(1);
        setItemCount(1);
        patternItem.setValueText(getString(R.string.vote_single));
        if (multiHeader != null) {
            adapter.removeHeaderView(multiHeader);
            recyclerView.setUserHeadersCount(2);
        }
    }

    /**
     * A count below 2, such as the 1 left by single mode, becomes 2. The count row is built once,
     * and its value is refreshed before it is reinserted at index 1.
     */
    private void switchToMultiChoice() {
        if (isMultiChoice()) {
            return;
        }
        setVoteType(2);
        if (getItemCount() < 2) {
            setItemCount(2);
        }
        patternItem.setValueText(getString(R.string.vote_multi));
        if (multiHeader == null) {
            multiHeader = createItemCountHeader();
        }
        itemCountItem.setValueText(getString(R.string.vote_item_count_format, getItemCount()));
        adapter.addHeaderView(multiHeader, 1);
        recyclerView.setUserHeadersCount(3);
    }

    /**
     * Hides the picker, then takes its current value as the new count, narrowed to int.
     */
    private void refreshItemCount() {
        countPicker.hide();
        setItemCount((int) countPicker.getCurrentDate());
        itemCountItem.setValueText(getString(R.string.vote_item_count_format, getItemCount()));
    }

    /**
     * Order matters: setupRecycler creates contentEdit and footerLayout through the headers, so
     * text and images can only be filled in after it.
     */
    private void initViews() {
        showOperationMenu();
        setupRecycler();
        setupKeyboardDetect();
        contentEdit.setText(getContent());
        footerLayout.setImages(getImages());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setWindowBackground(getResources().getDrawable(R.drawable.bg_content));
        initData();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentPosition > -2) {
            handlePublishResult(requestCode, resultCode, data);
            currentPosition = -2;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pref_vote_pattern:
                showPatternSheet();
                break;

            case R.id.pref_vote_item_count:
                showCountPicker();
                break;
        }
    }

    @Override
    public boolean onItemClick(ActionSheet sheet, int position, ActionSheet.Item item) {
        if (item.getTitle().equals(getString(R.string.vote_single))) {
            switchToSingleChoice();
        } else if (item.getTitle().equals(getString(R.string.vote_multi))) {
            switchToMultiChoice();
        }
        return (true);
    }

    @Override
    public void onConfirm(BasePicker picker) {
        if (picker == countPicker) {
            refreshItemCount();
        }
    }

    @Override
    public void onCancel(BasePicker picker) {
        picker.hide();
    }

    @Override
    public void onKeyboardShown(int visibleHeight) {
        if (countPicker != null && countPicker.isShowing()) {
            countPicker.hide();
        }
    }

    @Override
    public boolean isEnabled() {
        return (true);
    }

    @Override
    public void onKeyboardChanged(boolean isOpened,
                  int keyboardHeight,
                  int visibleWidth,
                  int visibleHeight,
                  int availableHeight) {
    }

    /**
     * The picker is inflated once into pickerContainer, hidden, limited by setRange(100, 2) and
     * called back through this fragment. Before each show, a multiple-choice count below 2 is
     * raised to 2 so the preselected value lies in the range.
     */
    private void showCountPicker() {
        if (countPicker == null) {
            countPicker = (CountPicker) LayoutInflater.from(getContext()).inflate(R.layout.evaluation_picker_base_count_layout, pickerContainer, false);
            countPicker.setVisibility(View.GONE);
            countPicker.setUIMode(1);
            countPicker.setRange(100, 2);
            countPicker.setCallback(this);
            countPicker.setReverse(true);
            pickerContainer.addView(countPicker);
        }
        if (isMultiChoice() && getItemCount() < 2) {
            setItemCount(2);
        }
        countPicker.setSelecteValue(getItemCount());
        countPicker.show();
    }

    /**
     * The sheet is built once, with the two mode labels that onItemClick compares against.
     */
    private void showPatternSheet() {
        if (actionSheet == null) {
            actionSheet = ActionSheet.create((Fragment) this);
            actionSheet.addItem(getString(R.string.vote_single));
            actionSheet.addItem(getString(R.string.vote_multi));
            actionSheet.setItemClickListener((ActionSheet.ItemClickListener) this);
        }
        actionSheet.show();
    }

    protected void confirmDelete() {
        showDeleteConfirm(R.string.vote_delete_msg);
    }

    /**
     * The dialog is built on the first call only, so the message passed then stays for later
     * calls. Button -1 confirms through VoteDeleteConfirmDialogListener, and -2 cancels.
     */
    protected void showDeleteConfirm(int messageRes) {
        if (confirmDialog == null) {
            confirmDialog = UiUtils.createDialog(getContext());
            confirmDialog.setMessageRes(messageRes);
            confirmDialog.setButton(-1, getString(R.string.ok), new VoteDeleteConfirmDialogListener(this));
            confirmDialog.setButton(-2, getString(R.string.cancel), new NoOpDialogListener(this));
        }
        confirmDialog.show();
    }

    /**
     * With a server code, the vote is sent through GroupSelectViewModel.updateGroup, and
     * DeleteResultObserver2 handles the reply.
     */
    protected void loadVote() {
        // a vote without a server code is only removed locally
        if (StringUtils.isBlank(getVoteIdOrNull())) {
            deleteVote();
        } else {
            getViewModel(GroupSelectViewModel.class)
                    .updateGroup(getVote())
                    .getLiveData()
                    .observe(this, new DeleteResultObserver2(this));
        }
    }

    /**
     * Returns the local id under EXTRA_VOTE_DELETE_ID so the caller can remove the vote.
     */
    protected void deleteVote() {
        Intent subIntent = new Intent();
        subIntent.putExtra("EXTRA_VOTE_DELETE_ID", getVoteId());
        finishWithResult(subIntent);
    }

    /**
     * Sends the vote through GroupSelectViewModel.getGroupInfo; VoteSaveCallback handles the
     * reply.
     */
    protected void updateVote() {
        getViewModel(GroupSelectViewModel.class)
                .getGroupInfo(getVote())
                .getLiveData()
                .observe(this, new VoteSaveCallback(this));
    }

    /**
     * Returns the whole edited vote under EXTRA_VOTE_SAVE.
     */
    protected void finishWithResult() {
        Intent subIntent = new Intent();
        lib.args.extras.codec.IntentExtras.put(subIntent, "EXTRA_VOTE_SAVE", getVote());
        finishWithResult(subIntent);
    }

    /**
     * Copies the question text and footer images into the vote before saving, so the save works on
     * current data. A running save is disposed first; TokenEmitter runs on the background
     * scheduler, and EmptyCheckConsumer receives its output on the main thread.
     */
    protected void submitVote() {
        setContent(contentEdit.getText().toString());
        saveOptions(footerLayout.getImages());
        showSavingDialog();
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        saveDisposable = io.reactivex.Observable.create(new TokenEmitter(this))
        .subscribeOn(RxSchedulers.background())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(new EmptyCheckConsumer(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissSavingDialog();
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
    }

}
