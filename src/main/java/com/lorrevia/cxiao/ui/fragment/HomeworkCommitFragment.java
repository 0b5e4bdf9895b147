/*
 * Screen for submitting a homework answer, as text with images and recorded audio, either as a new
 * submission or as an edit of an earlier one. onActivityCreated runs initViews and then
 * loadHomework, which loads the earlier submission only when fId2 is set. submit checks the
 * footer, builds a FeedEntity through createFeedEntity and sends a publish task through saveFeed,
 * using loadFeeds for a new feed and refreshFeeds for an edit. New recordings are added to
 * audioLayout through onAttachmentCreated, and removing one there gives it back to the footer.
 * Recording is cancelled in onStop and cleared in onDestroyView.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.feed.AudioRecordEvents;
import com.lorrevia.cxiao.ui.view.feed.AudioRecordHelper;
import com.lorrevia.cxiao.ui.view.feed.AudioRecordView;
import com.lorrevia.cxiao.ui.view.feed.FeedRecordAudioLayout;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "hcf")
public class HomeworkCommitFragment extends PublishFeedFragment2
        implements AudioRecordHelper.AttachmentListener,
        AudioRecordView.AudioRecordListener {

    LinearLayout contentLayout;
    FeedRecordAudioLayout audioLayout;

    String fId1;     // 作业ID
    String fId2;     // 已存在作业feed ID ，如果有的话
    String userUniqueId;    // 接受对象

    @Override
    protected int getPublishMode() {
        // Publish mode 6 is passed to the base publishing fragment.
        return 6;
    }

    private void resetMargins() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                contentLayout.getLayoutParams();
        // Removes every margin the layout file gives the content layout.
        lp.setMargins(0, 0, 0, 0);
    }

    private void loadHomework() {
        // No earlier submission id means a new submission, so nothing is loaded and no progress is
        // shown.
        if (StringUtils.isBlank(fId2)) return;
        showProgressRes(R.string.loading_data, false);
        final FeedViewModel feedViewModel = getViewModel(FeedViewModel.class);
        LiveData liveData = feedViewModel
                .loadFeedById(fId2).getLiveData();
        ResponseObserver<AFeed> callback = new FeedRequestCallback(this);
        // withServerMessage is set before observing, so it applies to the first response.
        callback.withServerMessage();
        liveData.observe(this, callback);
    }

    private void setupAudio() {
        audioLayout.setReadOnly(false);
        // Edits are allowed, and play, pause, finish and remove events from the audio views come
        // back to this fragment.
        audioLayout.setAudioActionListener(this);
    }

    private void setupFocus() {
        ViewGroup contentParent = (ViewGroup) contentEdit.getParent();
        // Makes the edit text's parent focusable, including in touch mode.
        contentParent.setFocusable(true);
        contentParent.setFocusableInTouchMode(true);
    }

    private void setupFooter() {
        // 录音部分
        initFooter();
        // initFooter must run first, since every call after it configures footerLayout.
        footerLayout.refreshImageAdapter();
        footerLayout.showAddVoiceButton();
        footerLayout.setOnRecordListener(this);
        // Limits of 1200 and 6 are passed to the footer's record time and record count settings.
        footerLayout.setRecordTimeLimit(1200L);
        footerLayout.setRecordCntLimit(6);
        // Keeps the screen on while the footer is recording.
        footerLayout.setKeepScreenOnWhenRecord(true);
    }

    private void setupTitleBar() {
        getTitleBar().setTitle(R.string.student_work_commit_homework)
                .setBackEnabled(true)
                .setRightButton(getString(R.string.ok), this);
    }

    private void initViews() {
        // Order matters only in that setupFooter must finish before the footer is used. The other
        // steps touch separate views.
        resetMargins();
        setupTitleBar();
        setupFooter();
        setupFocus();
        setupAudio();
    }

    private void addRecording(MediaAttachment attachment) {
        audioLayout.addRecordAudio(attachment);
    }

    private void saveFeed(FeedRepository.PublishTask task) {
        final FeedViewModel viewModel = getViewModel(FeedViewModel.class);
        // fId2 picks the call: blank means a new submission through loadFeeds, otherwise
        // refreshFeeds for the existing one. Both use the same publish observer.
        if (StringUtils.isBlank(fId2)) {
            // 新建Feed
            LiveData liveData = viewModel
                    .loadFeeds(task)
                    .getLiveData();
            liveData.observe(this, createPublishObserver(task));

        } else {
            // 修改已存在Feed
            LiveData liveData = viewModel
                    .refreshFeeds(task)
                    .getLiveData();
            liveData.observe(this, createPublishObserver(task));
        }
    }

    @Override
    protected void submit() {
        // Submission stops with a recording toast whenever the footer's hasRecordAudio returns
        // true.
        if (footerLayout.hasRecordAudio()) {
            showShortToastRes(R.string.student_work_recording);
            return;
        }
        final FeedEntity feedEntity = createFeedEntity(true);
        // Null means validation failed or the homework id was missing, and createFeedEntity has
        // already told the user.
        if (null == feedEntity) return;

        UiUtils.hideSoftInput(getActivity(), getView());

        feedEntity.setType(appType);                    // 应用类型
        // Each submit tags the entity with a fresh random id, so a retry is not sent with the same
        // tag.
        feedEntity.setExtraTag(UuidGenerator.randomId());

        showProgressRes(R.string.publishing, false);
        FeedRepository.PublishTask task = createPublishTask();
        task.setFeed(feedEntity);
        saveFeed(task);
    }

    @Override
    public void onAudioRemove(AudioRecordView which, MediaAttachment attachment) {
        // 还原Footer中的数据
        footerLayout.addRecordAudioWithFlag(attachment, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // initViews runs first, so the views are ready when the earlier submission is filled in.
        loadHomework();
    }

    @Override
    public void onDestroyView() {
        // footerLayout may still be null if the view was torn down before initFooter ran.
        if (null != footerLayout) {
            footerLayout.clearRecordAudio();
            footerLayout.stopRecord();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        if (null != footerLayout) {
            // Stopping the fragment cancels any recording still running.
            footerLayout.cancelRecord();
        }
        super.onStop();
    }

    @Override
    protected FeedEntity createFeedEntity(boolean removeTailSpaces) {
        FeedEntity entity = new FeedEntity();
        // A failed validation returns null before the homework id is checked.
        if (!validateAll(entity, removeTailSpaces))
            return null;

        // fId1 is required even when editing, though an edit stores fId2 as the feed id.
        if (StringUtils.isBlank(fId1)) {
            showShortToastRes(R.string.action_failed);
            return null;
        }

        if (StringUtils.isBlank(fId2)) {
            // 新建作业，fId1为作业ID
            entity.setFeedId(fId1);
        } else {
            // 修改作业，fId2为作业提交ID
            entity.setFeedId(fId2);
        }
        // The recipient's unique id is stored as the group identity.
        entity.setGroupIdentity(userUniqueId);      // 接受对象
        return entity;
    }

    void fillFeed(AFeed feed) {
        contentEdit.setText(feed.getContent());
        List<AMedia> mediaList = feed.getMediaList();

        // Text is filled in even when there is no media, and then the method returns early.
        if (null == mediaList || mediaList.isEmpty()) return;
        // The same media list fills the audio views, the footer's audio list and the footer's
        // remote images.
        audioLayout.setRecordAudioMediaList(mediaList);
        footerLayout.setRecordAudioMediaList(mediaList);
        footerLayout.setRemoteImageList(mediaList);
    }

    public static Intent createIntent(Context context, String workId,
                                      String workFeedId, String userUniqueId) {
        final Intent intent = RouteActivity.newIntent(context,
                HomeworkCommitFragment.class);
        // Fixed app type "10061" for the base fragment. The extras map to fId1, fId2 and
        // userUniqueId in that order.
        intent.putExtra("app_type", "10061");
        intent.putExtra("EXTRA_HOMEWORK_FEED_ID", workId);
        intent.putExtra("EXTRA_LAST_HOMEWORK_COMMIT_FEED_ID", workFeedId);
        intent.putExtra("user_unique_id", userUniqueId);
        return intent;
    }

    @Override
    protected void handlePublishResult(FeedRepository.PublishResult publishResult) {
        // Footer recordings are cleared only when the result is ready, before the base class
        // handles it.
        if (publishResult.isReady()) {
            footerLayout.clearRecordAudio();
        }
        super.handlePublishResult(publishResult);
    }

    @Override
    public void onAudioPlay(AudioRecordView which,
                            MediaAttachment attachment) {
        AudioRecordEvents.onRecordStop(this, which, attachment);
    }

    @Override
    public void onAudioPause(AudioRecordView which,
                             MediaAttachment attachment) {
        AudioRecordEvents.onRecordStart(this, which, attachment);
    }

    @Override
    public void onAudioFinish(AudioRecordView which,
                              MediaAttachment attachment) {
        AudioRecordEvents.onRecordRemove(this, which, attachment);
    }

    @Override
    public void onAttachmentCreated(MediaAttachment attachment) {
        // Each finished recording appears in the read-write audio layout.
        addRecording(attachment);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_homework_commit;
    }
}
