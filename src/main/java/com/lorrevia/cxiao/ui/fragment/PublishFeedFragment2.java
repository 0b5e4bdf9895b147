/*
 * Abstract base for a feed-publishing screen. It places a subclass layout inside a shared
 * scrolling frame and wires the "send to" row, the show start and end time rows, an optional
 * footer of images and recorded audio, and, for app type "1003", a screen-time view. A subclass
 * builds the feed in createFeedEntity by combining the validate and fill helpers here. The
 * title-bar right button leads to submit: submit sends a PublishTask through FeedSearchViewModel,
 * and FeedPublishObserver merges the task's upload results into attachmentInfo before handling the
 * result. attachmentInfo is keyed by local path, so a later attempt attaches the stored file id
 * and remark to the same file. Date pickers are inflated once per layout id into pickerContainer,
 * and onConfirm routes each one by the row view it is bound to.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.collection.SparseArrayCompat;
import androidx.core.widget.NestedScrollView;

import com.lorrevia.base.detectkeyboard.KeyboardAwareLayout;
import com.lorrevia.base.detectkeyboard.KeyboardListener;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.feed.MediaFile;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.FeedRepository.PublishResult;
import com.lorrevia.cxiao.model.FeedRepository.PublishTask;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CountProvider;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.RangeLayout;
import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.view.selectpublishscreen.SelectPublishScreenView;
import com.lorrevia.cxiao.ui.viewmodel.FeedSearchViewModel;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.MaxLengthInputFilter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

/**
 * Abstract publish screen that acts as the click listener for its rows and title button, as the
 * callback for every cached picker, and as the keyboard listener for keyboardDetector.
 */
@FragmentRoute(name = "bpf")
public abstract class PublishFeedFragment2 extends BaseFragment implements View.OnClickListener,
        CountProvider, PickerCallback, FlagProvider, KeyboardListener {

    protected NestedScrollView scrollView; //滚动
    protected PrefItemView sendToItem; //发给谁
    protected PrefItemView showStartTimeItem; //开始时间
    protected PrefItemView showEndTimeItem; //结束时间
    /**
     * Inflated lazily from footerStub by initFooter; every method that reads it treats null as no
     * images and no audio.
     */
    protected PublishFeedFooterLayout footerLayout;
    protected EditText contentEdit;
    protected RangeLayout rangeLayout;
    protected ViewStub footerStub;
    protected ViewStub screenStub;
    protected SelectPublishScreenView screenView;

    /**
     * Used without a null check in inflateContent whenever shouldDetectKeyboard returns true, so
     * it must be bound in that case.
     */
    protected KeyboardAwareLayout keyboardDetector;

    /**
     * Parent view that obtainPicker adds each new picker to; it must be bound before the first
     * picker is requested.
     */
    protected FrameLayout pickerContainer;

    /**
     * Sent as the feed type in submit and as app_type to the send-to screen; it also becomes the
     * range title and decides whether the screen-time view is built.
     */
    protected String appType;

    /**
     * Passed to rangeLayout.setupForGroup each time the selected groups change.
     */
    protected String appRange;

    protected String schoolId;

    /**
     * Groups returned by the send-to screen under request code 1; sent back to that screen as
     * a_group_list and copied into the feed by applySelectedGroups.
     */
    private List<AGroup> selectedGroups;

    /**
     * Null means no show time was chosen; each is set only in onConfirm after its check passes,
     * and either one counts as user input.
     */
    protected Date startTime;
    protected Date endTime;

    /**
     * One picker per layout id, so the start and end rows share a single DateHourMinutePicker;
     * emptied in onDestroyView.
     */
    private SparseArrayCompat<BasePicker> pickerCache;

    /**
     * Maps a local file path to the FileInfo uploaded for it, filled across publish attempts by
     * mergeAttachmentInfo and emptied in onDestroy.
     */
    private HashMap<String, FileInfo> attachmentInfo;

    /**
     * Last picker shown, hidden when the keyboard appears.
     */
    private BasePicker currentPicker;

    /**
     * Holds the cancel-edit confirmation opened by onBackPressed, so onDestroyView can dismiss it.
     */
    private CXDialogInterface loadingDialog;

    /**
     * The screen option is built only for app type "1003". Other app types leave screenView null,
     * which applyPublishScreen and onConfirm check for.
     */
    private void setupScreenView() {
        if ("1003".equals(appType)) {
            if (screenStub != null) {
                screenView = (SelectPublishScreenView) screenStub.inflate();
                screenView.setPickerAction(new PublishDatePickerProvider(this));
            }
        }
    }

    /**
     * True as soon as any one of text, a chosen show time, a non-empty send-to value, an image or
     * an audio clip is present; onBackPressed asks for confirmation only then. The times are
     * tested by field rather than by row text, so the default row texts do not count.
     */
    protected boolean hasUserInput() {
        if ((contentEdit != null && contentEdit.length() > 0)
                || startTime != null
                || endTime != null
                || (sendToItem != null && sendToItem.getValue().length() > 0)) {
            return true;
        }

        if (footerLayout != null
                && !(footerLayout.getImages() == null || footerLayout.getImages().isEmpty())) {
            return true;
        }

        if (footerLayout != null
                && !(footerLayout.getRecordAudioList() == null || footerLayout.getRecordAudioList().isEmpty())) {
            return true;
        }

        return false;
    }

    /**
     * Safe to call more than once: the early return stops a second inflate, which a ViewStub
     * cannot perform once it has been inflated.
     */
    protected void initFooter() {
        if (footerLayout != null) {
            return;
        }
        if (footerStub != null) {
            // The footer receives this fragment and a click listener on its image list only after
            // it has been inflated.
            footerLayout = (PublishFeedFooterLayout) footerStub.inflate();
            if (footerLayout == null) {
                return;
            }
            footerLayout.setFragment(this);
            footerLayout.setImageRecyclerClick(new FeedPublishListener(this));
        }
    }

    /**
     * Needs contentEdit to be non-null. setFilters replaces any filters already on the field, so
     * the length filter is the only one left.
     */
    protected void setContentLengthLimit(int maxLength) {
        contentEdit.setHint(getString(R.string.publish_feed_hint_content_length_limit_fmt, maxLength));
        contentEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength)});
    }

    protected void hideLoading() {
        dismissProgress();
    }

    /**
     * createFeedEntity(true) runs the checks, so a null feed ends the attempt without a request;
     * the failing check has already shown its own toast.
     */
    protected void submit() {
        FeedEntity feed = createFeedEntity(true);
        if (feed == null) {
            return;
        }
        UiUtils.hideSoftInput(getActivity(), getView());

        feed.setType(appType);
        // A fresh random tag is set on each attempt, including a retry of the same content.
        feed.setExtraTag(UuidGenerator.randomId());

        // The progress dialog is dismissed by hideLoading on failure or error; on success
        // finishPublish leaves the screen instead.
        showProgressRes(R.string.publishing, false);
        FeedSearchViewModel viewModel = getViewModel(FeedSearchViewModel.class);

        PublishTask task = createPublishTask();
        task.setFeed(feed);

        // The LiveData is observed with this fragment as owner, and the observer keeps the same
        // task so its upload results can be merged afterwards.
        viewModel.loadFeedSearch(task)
                .getLiveData().observe(this, createPublishObserver(task));
    }

    /**
     * Whether the feed carries a video, which checkTranscode prepares before the submit.
     */
    protected boolean hasVideos() {
        return false;
    }

    /**
     * Prepares the videos for upload; here nothing needs preparing, so the feed is submitted.
     */
    protected void checkTranscode() {
        submit();
    }

    /**
     * Ends the screen with no result intent.
     */
    protected void finishPublish() {
        finishWithResult((Intent) null);
    }

    /**
     * Overridable hook; submit fills the returned task with the feed.
     */
    protected PublishTask createPublishTask() {
        return new PublishTask();
    }

    /**
     * Builds the image part of the media list. An item with an AMedia is copied field by field;
     * otherwise its title is read as a local path. A missing file is skipped without a message,
     * and a path uploaded on an earlier attempt gets its stored id and remark. The result is null
     * rather than an empty list when nothing qualifies: for example, one remote image, one
     * existing local file and one deleted local file give a list of two.
     */
    protected List<MediaFile> buildMediaFiles() {
        if (footerLayout == null) {
            return null;
        }

        List<MediaFile> mediaFiles = null;
        List<ParcelableItem> selectedImages = footerLayout.getImages();
        if (selectedImages != null && !selectedImages.isEmpty()) {
            MediaFile mediaFile;
            for (ParcelableItem image : selectedImages) {
                AMedia media = image.getMedia();
                if (media != null) {
                    mediaFile = new MediaFile();
                    mediaFile.setName(media.getName());
                    mediaFile.setType(media.getType());
                    mediaFile.setSize(media.getSize());
                    mediaFile.setUrlOrFileId(media.getUrlOrFileId());
                    mediaFile.setJson(media.getRemarkStr());
                    if (mediaFiles == null) {
                        mediaFiles = new ArrayList<>();
                    }
                    mediaFiles.add(mediaFile);
                    continue;
                }

                // For a local image the title holds the file path, which is also the key into
                // attachmentInfo.
                File file = new File(image.getTitle());
                if (!file.exists()) {
                    continue;
                }
                mediaFile = new MediaFile();
                mediaFile.setFilePath(file.getPath());
                mediaFile.setName(file.getName());
                mediaFile.setType("image");
                mediaFile.setSize(String.valueOf(file.length()));
                FileInfo fileInfo = findFileInfo(image.getTitle());
                if (fileInfo != null) {
                    mediaFile.setUrlOrFileId(fileInfo.getFileUuid());
                    mediaFile.setJson(fileInfo.getRemark());
                }

                if (mediaFiles == null) {
                    mediaFiles = new ArrayList<>();
                }
                mediaFiles.add(mediaFile);
            }
        }
        return mediaFiles;
    }

    /**
     * Same scheme as buildMediaFiles for recorded audio: an existing AMedia is reused, and a local
     * file named by the clip becomes a "sound" MediaFile, which must be an AMedia to be added to
     * this list. Missing files are skipped, and the result is null when nothing is collected.
     */
    protected List<AMedia> buildMediaAttachments() {
        if (footerLayout == null) {
            return null;
        }
        List<AMedia> mediaAttachments = null;
        List<MediaAttachment> recordAudioList = footerLayout.getRecordAudioList();
        if (recordAudioList != null && !recordAudioList.isEmpty()) {
            for (MediaAttachment audio : recordAudioList) {
                if (audio.getMedia() != null) {
                    if (mediaAttachments == null) {
                        mediaAttachments = new ArrayList<>();
                    }
                    mediaAttachments.add(audio.getMedia());
                    continue;
                }

                File file = new File(audio.getName());
                if (!file.exists()) {
                    continue;
                }

                if (audio.getMedia() == null) {
                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setFilePath(file.getPath());
                    mediaFile.setName(file.getName());
                    mediaFile.setType("sound");
                    mediaFile.setSize(String.valueOf(file.length()));
                    FileInfo fileInfo = findFileInfo(audio.getName());
                    if (fileInfo != null) {
                        mediaFile.setUrlOrFileId(fileInfo.getFileUuid());
                        mediaFile.setJson(fileInfo.getRemark());
                    }
                    if (mediaAttachments == null) {
                        mediaAttachments = new ArrayList<>();
                    }

                    mediaAttachments.add(mediaFile);
                    continue;
                }

                if (mediaAttachments == null) {
                    mediaAttachments = new ArrayList<>();
                }
                mediaAttachments.add(audio.getMedia());
            }
        }
        return mediaAttachments;
    }

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    /**
     * Inflates the shared frame, puts the subclass layout from getLayoutId2 inside it, binds
     * views, and sets up each row that was bound. Title bar, keyboard detection and the screen
     * view come after binding because they use bound fields.
     */
    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish_feed_frame, container, false);
        ViewGroup flContainer = (ViewGroup) rootView.findViewById(R.id.content_scroll_view);
        // Inflating against flContainer without attaching gives the view layout params from that
        // container, which the MarginLayoutParams cast on the next line relies on.
        View contentView = inflater.inflate(getLayoutId2(), flContainer, false);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.topMargin = contentView.getResources().getDimensionPixelOffset(R.dimen.page_padding_top);

        flContainer.addView(contentView);
        // Binding happens after addView so that views from the subclass layout can be found under
        // rootView.
        IntentExtras.bindViews(this, rootView);

        if (sendToItem != null) {
            sendToItem.setKeyText(R.string.publish_feed_send_to)
                    .setArrowVisible(true)
                    .setItemClickListener(this);
        }

        // Both time rows start with their default texts; onConfirm replaces them with the
        // formatted date once a time is accepted.
        if (showStartTimeItem != null) {
            showStartTimeItem.setKeyText(R.string.publish_feed_show_start_time)
                    .setArrowVisible(true)
                    .setItemClickListener(this)
                    .setValueText(getString(R.string.publish_feed_show_start_time_default_value));
        }

        if (showEndTimeItem != null) {
            showEndTimeItem.setKeyText(R.string.publish_feed_show_end_time)
                    .setArrowVisible(true)
                    .setItemClickListener(this)
                    .setValueText(getString(R.string.publish_feed_show_end_time_default_value));
        }

        setupTitleBar(rootView);
        // Subclasses that bind no keyboardDetector must override shouldDetectKeyboard to return
        // false, or this call fails on null.
        if (shouldDetectKeyboard()) {
            keyboardDetector.setDetectOnMeasure(true);
            keyboardDetector.setCallback(this);
        }

        setupScreenView();
        return rootView;

    }

    protected boolean shouldDetectKeyboard() {
        return true;
    }

    /**
     * Checks and copies text and images only, using the default messages.
     */
    protected boolean validateBasic(FeedEntity feed, boolean requireInput) {
        return validateContentFields(feed, requireInput, null, null, null);
    }

    /**
     * Copies the task's uploads into attachmentInfo, creating the map on first use. An entry for a
     * path already present is overwritten. It runs on success and on error, so a retry can reuse
     * files that were already uploaded.
     */
    private void mergeAttachmentInfo(PublishTask task) {
        HashMap<String, FileInfo> uploadResult = task.getUploadResults();
        if (uploadResult != null && !uploadResult.isEmpty()) {
            if (attachmentInfo == null) {
                attachmentInfo = new HashMap<>();
            }
            attachmentInfo.putAll(uploadResult);
        }
    }

    /**
     * An empty selection is accepted when requireSendTo is false, and the feed's groups are then
     * left unset. It fails with a toast only when a target is required.
     */
    protected boolean applySelectedGroups(FeedEntity feed, boolean requireSendTo) {
        if (selectedGroups == null || selectedGroups.isEmpty()) {
            if (requireSendTo) {
                showShortToastRes(R.string.publish_feed_err_empty_send_to);
                return false;
            }
        } else {
            feed.setGroups(selectedGroups);
        }
        return true;
    }

    /**
     * The fields every publish screen shares: the groups to send to, then the show times.
     */
    protected boolean fillCommonFields(FeedEntity feed, boolean verify) {
        return applySelectedGroups(feed, verify) && applyShowTimes(feed, verify);
    }

    /**
     * Returns a three-way result: null when there is no screen view (app type other than "1003" or
     * no stub), false when the screen range is invalid, and true otherwise. The subtitle carries
     * "1" or "0" for the switch, and screen_begin and screen_end entries are appended to any time
     * list already on the feed.
     */
    protected Boolean applyPublishScreen(FeedEntity feed) {
        if (screenView != null) {
            feed.setSubTitle(screenView.isPublishScreenOn() ? "1" : "0");
            if (screenView.isPublishScreenOn()) {
                if (!screenView.isRangeValid(true)) {
                    return false;
                }
                List<AMTime> timeList = feed.getTimeList();
                if (timeList == null) {
                    timeList = new ArrayList<>();
                }
                if (screenView.getShowStartTime() != null) {
                    MutableTime sh = new MutableTime();
                    sh.setType("screen_begin");
                    sh.setTimeValue(DisplayFormatter.formatGmt(screenView.getShowStartTime()));
                    timeList.add(sh);
                }

                if (screenView.getShowEndTime() != null) {
                    MutableTime sh = new MutableTime();
                    sh.setType("screen_end");
                    sh.setTimeValue(DisplayFormatter.formatGmt(screenView.getShowEndTime()));
                    timeList.add(sh);
                }

                feed.setTimeList(timeList);
            }
            return true;
        }
        return null;
    }

    /**
     * 将显示开始/结束时间加入时间列表
     */
    protected boolean applyShowTimes(FeedEntity feed, boolean verify) {
        // Only the end time is checked again at submit, because time may have passed since it was
        // picked; this also catches a start that was later set after the end. The start time is
        // not checked here.
        if (verify && !isEndTimeValid(endTime)) {
            return false;
        }
        // Times are formatted with formatGmt. For example, a start with no end adds a single
        // "begin" entry.
        if (startTime != null || endTime != null) {
            ArrayList<AMTime> showTimes = new ArrayList<>();
            if (startTime != null) {
                MutableTime begin = new MutableTime();
                begin.setType("begin");
                begin.setTimeValue(DisplayFormatter.formatGmt(startTime));
                showTimes.add(begin);
            }
            if (endTime != null) {
                MutableTime end = new MutableTime();
                end.setType("end");
                end.setTimeValue(DisplayFormatter.formatGmt(endTime));
                showTimes.add(end);
            }
            // Appending keeps any screen times that applyPublishScreen has already put on the
            // feed.
            List<AMTime> timeList = feed.getTimeList();
            if (timeList != null) {
                timeList.addAll(showTimes);
            } else {
                feed.setTimeList(showTimes);
            }
        }
        return true;
    }

    /**
     * Returns null until an upload result has been merged for that path.
     */
    protected final FileInfo findFileInfo(String filePath) {
        return attachmentInfo != null ? attachmentInfo.get(filePath) : null;
    }

    /**
     * Returning true consumes the back press and opens the confirmation instead; with no input,
     * back goes ahead as normal.
     */
    @Override
    public boolean onBackPressed() {
        if (hasUserInput()) {
            loadingDialog = UiUtils.confirmCancelEdit(getActivity(), this);
            loadingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When setWindowBackground reports true, the scroll view's own background is removed so
        // the window background shows through; scrollView must be bound by now.
        if (setWindowBackground(getResources().getDrawable(R.drawable.bg_content))) {
            scrollView.setBackground(null);
        }

        // This is the title_bar_right_btn that onClick treats as publish.
        getTitleBar().setRightButtonVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results go straight to super without touching any state.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Request 1 is the send-to screen started from onClick. Null data keeps the previous
        // selection. The row text and range are refreshed before the field is replaced.
        if (requestCode == 1) { // 选择班级
            if (data != null) {
                final ArrayList<AGroup> groups =
                        (ArrayList<AGroup>) IntentExtras.getExtra(data,
                                "a_group_list");
                updateSelectedGroups(groups);
                selectedGroups = groups;
            }
        } else if (requestCode == 1005) {
            if (rangeLayout != null) {
                rangeLayout.onActivityResult(requestCode, resultCode, data);
            }
        } else if (footerLayout != null && footerLayout.isEasyPhotoRequest(requestCode)) {
            footerLayout.handleActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_right_btn) {
            // A video may need transcoding first; checkTranscode submits when it is done.
            if (hasVideos()) {
                checkTranscode();
            } else {
                submit();
            }
        } else if (id == R.id.send_to) {
            Intent intent = RouteActivity.createIntent(getActivity(), SendToGroupFragment.class);
            intent.putExtra("app_type", appType);
            intent.putExtra("empty_text", getString(R.string.publish_feed_err_empty_send_to));
            IntentExtras.putExtra(intent, "a_group_list", selectedGroups);
            String schoolId = getSchoolId();
            if (schoolId != null) {
                intent.putExtra("school_id", schoolId);
            }
            startActivityForResult(intent, 1);
        } else if (id == R.id.show_start_time) {
            DateHourMinutePicker datePicker = obtainPicker(R.layout.date_hour_minute_picker);
            datePicker.setTheDate(startTime);
            datePicker.setTitle(getString(R.string.publish_feed_show_start_time));
            datePicker.setBindView(v);
            showPicker(datePicker);
        } else if (id == R.id.show_end_time) {
            DateHourMinutePicker datePicker = obtainPicker(R.layout.date_hour_minute_picker);
            datePicker.setTheDate(endTime);
            datePicker.setTitle(getString(R.string.publish_feed_show_end_time));
            datePicker.setBindView(v);
            showPicker(datePicker);
        }
    }

    /**
     * Adds dividers only when the scroll view's first child is a LinearLayout; otherwise it does
     * nothing.
     */
    public void applyDividers() {
        if (scrollView == null) {
            return;
        }
        View contentParent = scrollView.getChildAt(0);
        if (!(contentParent instanceof LinearLayout)) {
            return;
        }
        UiUtils.addDividers((LinearLayout) contentParent);
    }

    /**
     * Needs sendToItem to be non-null. One group shows its name and sets the range for it. Several
     * groups show counts by type "3", "2" and "1", joined with 、 after the leading separator is
     * dropped, and reset the range with a null group. For example, types 3, 2, 2 give the
     * school-count text for 1 and the class-count text for 2. An empty list only clears the text.
     */
    protected ArrayList<AGroup> updateSelectedGroups(ArrayList<AGroup> groups) {
        if (groups == null || groups.isEmpty()) {
            sendToItem.setValueText("");
        } else {
            if (groups.size() == 1) {
                AGroup group = groups.get(0);
                sendToItem.setValueText(group.getName());
                refreshRangeForGroup(group);
            } else {
                int count1 = 0, count2 = 0, count3 = 0;
                for (AGroup group : groups) {
                    String type = group.getType();
                    if ("3".equals(type)) {
                        count1++;
                    } else if ("2".equals(type)) {
                        count2++;
                    } else if ("1".equals(type)) {
                        count3++;
                    }
                }

                StringBuilder builder = new StringBuilder();
                if (count1 > 0) {
                    builder.append("、").append(getString(R.string.publish_feed_send_to_school_count_fmt, count1));
                }
                if (count2 > 0) {
                    builder.append("、").append(getString(R.string.publish_feed_send_to_class_count_fmt, count2));
                }
                if (count3 > 0) {
                    builder.append("、").append(getString(R.string.publish_feed_send_to_group_count_fmt, count3));
                }
                // Each part is prefixed with 、, so the first character is removed. Groups of other
                // types are not counted, and if all groups are of other types the text ends up
                // empty.
                if (builder.length() > 0) {
                    builder.deleteCharAt(0);
                }
                sendToItem.setValueText(builder.toString());
                refreshRangeForGroup((AGroup) null);
            }
        }
        return groups;
    }

    /**
     * 刷新范围选择器
     */
    protected void refreshRangeForGroup(AGroup group) {
        if (rangeLayout != null) {
            rangeLayout.setHost(this)
                    .setRangeTitle(appType);
            // Dividers are added again only when setupForGroup reports true.
            if (rangeLayout.setupForGroup(appRange, group)) {
                applyDividers();
            }
        }
    }

    /**
     * Copies the visible-user result and scope from the range layout; without one, the feed keeps
     * its defaults.
     */
    protected void fillRangeFields(FeedEntity feed) {
        if (rangeLayout != null) {
            feed.setExtraMembers(rangeLayout.getResultForVisibleUser());
            feed.setScope(rangeLayout.getScope());
        }
    }

    /**
     * Checks run only when requireContent is true. Publish mode 1 needs text or images, modes 2
     * and 4 need text (enforced in readContent), and modes 3 and 4 need at least one image. When
     * the checks pass or are skipped, content and images are written to the feed even when empty.
     */
    protected boolean validateContentFields(FeedEntity feed, boolean requireContent, String hintContent,
                                            String hintMedias,
                                            String textHintLong) {
        String content = null;
        List<MediaFile> mediaFiles = null;
        if (contentEdit != null) {
            content = readContent(requireContent, hintContent);
            if (requireContent && content == null) {
                return false;
            }
        }

        if (footerLayout != null) {
            mediaFiles = buildMediaFiles();
            if (requireContent) {
                int publishMode = getPublishMode();
                if ((publishMode == 3 || publishMode == 4)
                        && (mediaFiles == null || mediaFiles.isEmpty())) {
                    // With no hintMedias the check still fails, but no toast is shown.
                    if (hintMedias != null) {
                        showShortToast(hintMedias);
                    }
                    return false;
                }
            }
        }
        // In mode 1, readContent returns "" rather than null for empty text, so the empty case is
        // caught here. For example, empty text with one image passes.
        if (requireContent && getPublishMode() == 1) {
            if ((content == null || content.length() < 1)
                    && (mediaFiles == null || mediaFiles.isEmpty())) {
                showShortToast(textHintLong == null ? getString(R.string.publish_feed_err_empty_content_and_medias) : textHintLong);
                return false;
            }
        }
        feed.setContent(content);
        feed.setMediaList(mediaFiles);

        return true;
    }

    /**
     * Checks and copies text, images and audio, using the default messages.
     */
    protected boolean validateAll(FeedEntity feed, boolean requireContent) {
        return validateWithMedia(feed, requireContent, null, null, null, null);
    }

    protected boolean validateWithMedia(FeedEntity feed,
                                        boolean requireContent,
                                        String hintContent,
                                        String hintMedias,
                                        String textHintLong,
                                        String attachmentHintLong) {

        // This call has already written content and images to the feed, so they are read back
        // below.
        if (!validateContentFields(feed, requireContent, hintContent, hintMedias, textHintLong)) {
            return false;
        }

        String content = feed.getContent();
        List mediaFiles = feed.getMediaList();

        List<AMedia> attachments = buildMediaAttachments();
        // Mode 6 accepts any one of text, images or audio; it fails only when all three are empty.
        if (requireContent && getPublishMode() == 6) {
            if ((content == null || content.length() < 1)
                    && (mediaFiles == null || mediaFiles.isEmpty())
                    && (attachments == null || attachments.isEmpty())) {
                showShortToast(attachmentHintLong == null ? getString(R.string.publish_feed_err_empty_content_and_medias) : attachmentHintLong);
                return false;
            }
        }

        // Audio is placed after the images in the same media list, or becomes the whole list when
        // there are no images.
        if (attachments != null && !attachments.isEmpty()) {
            if (mediaFiles != null) {
                mediaFiles.addAll(attachments);
                feed.setMediaList(mediaFiles);
            } else {
                feed.setMediaList(attachments);
            }
        }

        return true;
    }

    /**
     * Hook for subclasses. Returning null makes submit stop without a request; submit passes
     * verify as true.
     */
    protected FeedEntity createFeedEntity(boolean verify) {
        return null;
    }

    /**
     * Mode read by the validators: 1 needs text or images, 2 needs text, 3 needs images, 4 needs
     * both, and 6 needs text, images or audio.
     */
    protected int getPublishMode() {
        return 1;
    }

    /**
     * Null keeps school_id out of the send-to intent.
     */
    protected String getSchoolId() {
        return null;
    }

    /**
     * Trims the text, so input that is only whitespace counts as empty. It returns null only when
     * there is no edit field, or when text is required in mode 2 or 4 and missing; in other cases
     * it may return "".
     */
    protected String readContent(boolean requireContent, String hintLong) {
        if (contentEdit == null) {
            return null;
        }
        String content = contentEdit.getText().toString().trim();
        if (requireContent && content.length() < 1) {
            int publishMode = getPublishMode();
            if (publishMode == 2 || publishMode == 4) {
                showShortToast(hintLong == null ? getString(R.string.publish_feed_hint_content) : hintLong);
                return null;
            }
        }
        return content;
    }

    /**
     * Hook that returns a FeedPublishObserver bound to the same task, so upload results are merged
     * when the request ends.
     */
    protected ResponseObserver<PublishResult> createPublishObserver(PublishTask task) {
        FeedPublishObserver observer = new FeedPublishObserver(task);
        observer.withServerMessage();
        observer.withDefaultMessage(getString(R.string.publish_failed));
        return observer;
    }

    /**
     * A ready result shows the success toast and leaves the screen. Otherwise the progress is
     * dismissed and the server's message is shown, or the publish-failed text when that message is
     * blank or absent.
     */
    protected void handlePublishResult(PublishResult result) {
        if (result.isReady()) {
            showShortToastRes(R.string.publish_succeed);
            finishPublish();
        } else {
            hideLoading();
            ApiResponse<MessageResponse> response = result.getResult();
            String text = null;
            if (response != null) {
                text = response.getMsg();
            }
            showLongToast(StringUtils.isBlank(text) ? getString(R.string.publish_failed) : text);
        }
    }

    /**
     * Returns the cached picker for a layout id, or inflates it hidden into pickerContainer with
     * this fragment as its callback. The cast to T is unchecked, so the caller must ask for the
     * type the layout holds or the call site gets a ClassCastException. After onDestroyView
     * empties the cache, the next call inflates a new picker.
     */
    public final <T extends BasePicker> T obtainPicker(int layoutId) {
        if (pickerCache != null) {
            BasePicker cached = pickerCache.get(layoutId);
            if (cached != null) {
                return (T) cached;
            }
        }

        BasePicker picker = (BasePicker) LayoutInflater.from(getActivity())
                .inflate(layoutId, pickerContainer, false);
        picker.setVisibility(View.GONE);
        picker.setCallback(this);
        pickerContainer.addView(picker);

        if (pickerCache == null) {
            pickerCache = new SparseArrayCompat<>();
        }

        pickerCache.put(layoutId, picker);
        return (T) picker;
    }

    /**
     * The picker is remembered so that onKeyboardShown can hide it.
     */
    protected final void showPicker(BasePicker picker) {
        picker.show();
        currentPicker = picker;
    }

    /**
     * Finds the row by comparing the picker's bound view by identity. A start time must pass
     * DateUtils.isBefore against now; on failure a toast is shown and the picker stays open so the
     * value can be changed. End times go through isEndTimeValid, and the screen rows use
     * screenView's own checks. A view that matches no row changes nothing.
     */
    @Override
    public void onConfirm(BasePicker picker) {
        View view = picker.getBindView();
        if (showStartTimeItem == view) {
            Date newDate = ((DateHourMinutePicker) picker).getSelectedTime();
            if (DateUtils.isBefore(new Date(), newDate)) {
                startTime = newDate;
                showStartTimeItem.setValueText(DisplayFormatter.formatDateTime(startTime));
                picker.hide();
            } else {
                showLongToastRes(R.string.publish_feed_show_start_time_is_passed);
            }
        } else if (showEndTimeItem == view) {
            Date newDate = ((DateHourMinutePicker) picker).getSelectedTime();
            if (!isEndTimeValid(newDate)) {
                return;
            }
            endTime = newDate;
            showEndTimeItem.setValueText(DisplayFormatter.formatDateTime(endTime));
            picker.hide();
        } else if (screenView != null
                && screenView.getShowStartTimeView() != null
                && screenView.getShowStartTimeView() == view) {
            Date newDate = ((DateHourMinutePicker) picker).getSelectedTime();
            if (!screenView.isStartTimeValid(newDate, true)) {
                return;
            }
            screenView.setShowStartTime(newDate);
            screenView.getShowStartTimeView().setValueText(DisplayFormatter.formatDateTime(newDate));
            picker.hide();
        } else if (screenView != null
                && screenView.getShowEndTimeView() != null
                && screenView.getShowEndTimeView() == view) {
            Date newDate = ((DateHourMinutePicker) picker).getSelectedTime();
            if (!screenView.isEndTimeValid(newDate, true)) {
                return;
            }
            screenView.setShowEndTime(newDate);
            screenView.getShowEndTimeView().setValueText(DisplayFormatter.formatDateTime(newDate));
            picker.hide();
        }
    }

    /**
     * A null date is valid, meaning no end time. Otherwise the date must pass DateUtils.isBefore
     * against now, and against startTime when one is set, each failure with its own toast. submit
     * runs this again through applyShowTimes.
     */
    private boolean isEndTimeValid(Date newDate) {
        if (newDate != null) {
            if (!DateUtils.isBefore(new Date(), newDate)) {
                showLongToastRes(R.string.publish_feed_show_end_time_is_passed);
                return false;
            } else {
                if (startTime != null) {
                    if (!DateUtils.isBefore(startTime, newDate)) {
                        showLongToastRes(R.string.publish_feed_show_end_time_is_earlier);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean onKeyboardHidden(int height) {
        // Footer content reappears only when there are images to show; it was hidden when the
        // keyboard opened.
        if (footerLayout != null && footerLayout.hasImages()) {
            footerLayout.setContentVisible(true);
        }
        return false;
    }

    @Override
    public void onKeyboardShown(int height) {
        // The open picker and the footer content are hidden while the keyboard is up.
        if (currentPicker != null) {
            currentPicker.hideIfShown();
        }
        if (footerLayout != null) {
            footerLayout.setContentVisible(false);
        }
    }

    @Override
    public int getCount() {
        return 16;
    }

    @Override
    public void onKeyboardChanged(boolean keyboardShown, int keyboardSize, int currentPanelId, int oldCurrentPanelId, int panelHeight) {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Remembered upload results last only as long as this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (attachmentInfo != null) {
            attachmentInfo.clear();
        }
    }

    /**
     * Cancel only hides the picker; the field keeps its earlier time or stays null.
     */
    @Override
    public void onCancel(BasePicker picker) {
        picker.hide();
    }

    /**
     * The cached pickers belong to the destroyed view, so the cache is emptied. A confirmation
     * still showing is dismissed so it does not outlive its window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pickerCache != null) {
            pickerCache.clear();
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Inner class so it can call the fragment's merge and result methods; it keeps the task whose
     * upload results it merges.
     */
    public class FeedPublishObserver extends ResponseObserver<PublishResult> {

        private PublishTask task;

        public FeedPublishObserver(PublishTask task) {
            super();
            this.task = task;
        }

        @Override
        public void onSuccess(PublishResult result) {
            // Results are merged before the outcome is handled.
            mergeAttachmentInfo(task);
            handlePublishResult(result);
        }

        @Override
        public void handleError(Resource<PublishResult> resource) {
            // After the base error handling, uploads are still merged so a retry can reuse them,
            // and the progress is dismissed.
            super.handleError(resource);
            mergeAttachmentInfo(task);
            hideLoading();
        }

    }
}
