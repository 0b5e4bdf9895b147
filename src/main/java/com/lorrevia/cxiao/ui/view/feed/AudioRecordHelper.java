/*
 * Drives a voice-recording panel that is inflated from a view stub on first use. Clicking the
 * start image asks the host fragment for permission, and a grant starts the shared
 * AudioRecordManager. The manager reports back through the callback methods, and its state changes
 * switch the panel between idle, recording and processing views. A RecordTimer handler ticks once
 * a second to show elapsed time and calls stopWithError once a positive maximum is reached, while
 * a PhoneStateWatcher cancels capture when a call goes off-hook. Each finished file becomes a
 * MediaAttachment in a list that callers can read, extend, prune or delete from disk.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.record.AudioRecordManager;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.permission.PermissionHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves as click listener for both panel images, as the recorder's callback and as
 * the permission callback, so all three event sources act on the same view fields and state.
 */
public class AudioRecordHelper implements View.OnClickListener, AudioRecordManager.RecordCallback, PermissionHelper.PermissionCallback{
    /**
     * Called from onFileReady with each new attachment, before that attachment is added to the
     * internal list.
     */
    public interface AttachmentListener {
        void onAttachmentCreated(MediaAttachment a);
    }
    /**
     * Null until the first file is ready or addAttachment runs, so getAttachments may return null.
     * Its size is checked against attachmentLimit before a new capture may start.
     */
    private List<MediaAttachment> attachments;
    private CXProgressContract progressDialog;
    private TextView recordTimeText;
    private ConstraintLayout recordLayout;
    private ImageView recordAnimImage;

    private ImageView startRecordImage;
    private TextView recordHintText;
    /**
     * Created on the first switch to state 2 and then reused. It copies maxDuration when created,
     * so a later setMaxDuration call does not reach an existing timer.
     */
    private RecordTimer timer;

    private TelephonyManager telephonyManager;
    private PhoneStateWatcher phoneStateWatcher;
    private AudioRecordManager recorder;
    private ViewStub recordStub;
    private Context context;

    /**
     * The timer compares this value directly with its count of elapsed seconds; zero or a negative
     * value means no limit.
     */
    private long maxDuration = -1;
    private Toast toast;
    /**
     * Zero or a negative value means no limit on the number of recorded attachments.
     */
    private int attachmentLimit = -1;
    private AttachmentListener listener;
    private boolean keepScreenOn = false;
    /**
     * Held weakly so the helper does not keep a destroyed fragment alive; permission requests are
     * skipped while it is unset or cleared.
     */
    protected WeakReference<Fragment> hostRef;


    /**
     * Tracks only whether the panel is shown, for toggleRecording, and is separate from the
     * recorder's own state.
     */
    private boolean recording = false;
    public AudioRecordHelper(Context context, ViewStub recordStub) {
        this.recordStub = recordStub;
        this.context = context;
        // The manager is obtained as a shared instance, and its events are routed to this helper's
        // callback methods.
        recorder = AudioRecordManager.getInstance();
        recorder.setCallback(this);
    }

    public void setMaxDuration(long milliseconds) {
        this.maxDuration = milliseconds;
    }

    public void setAttachmentLimit(int limit) {
        this.attachmentLimit = limit;
    }

    private void stopListeningCalls() {
        // Both objects exist only after startListeningCalls has run, so before that this does
        // nothing.
        if (telephonyManager != null && phoneStateWatcher != null) {
            if (LogHelper.getLogger().isEnabled()) LogHelper.getLogger().debug("RecordHelper", "取消监听来电状态");
            telephonyManager.listen(phoneStateWatcher, PhoneStateListener.LISTEN_NONE);
        }
    }

    private Fragment getHost() {
        if (hostRef != null && hostRef.get() != null) return hostRef.get();
        return null;
    }

    private void reset() {
        dismissDialog();
        showIdle();
    }

    private void showProcessing() {
        showMessage(R.string.student_work_process_data);
        // Stops Glide's GIF animation if it is playing and cancels pending ticks without zeroing
        // the count, so the shown time freezes and onFileReady can still read it.
        Drawable drawable = recordAnimImage.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (gifDrawable.isRunning()) gifDrawable.stop();
        }
        if (timer != null) timer.cancelTicks();
    }

    private void showRecording() {
        startRecordImage.setVisibility(View.GONE);
        recordAnimImage.setVisibility(View.VISIBLE);
        ImageLoader.loadGifImage(recordAnimImage, R.drawable.audio_recording);
        recordHintText.setText(R.string.click_to_stop_record);
        if (timer == null) timer = new RecordTimer(this);

        // Cancelling first keeps a second entry into state 2 from running two one-second chains;
        // resetElapsed shows 0, then tick at once advances the display to 1.
        timer.cancelTicks();
        timer.resetElapsed();
        timer.tick();
    }

    private void showIdle() {
        // Every view is null-checked because recorder callbacks can arrive before startRecording
        // has inflated the panel.
        if (startRecordImage != null) startRecordImage.setVisibility(View.VISIBLE);

        if (recordAnimImage != null) {
            recordAnimImage.setVisibility(View.GONE);
            ImageLoader.loadImage(recordAnimImage, null);
        }

        if (recordHintText != null) recordHintText.setText(R.string.click_to_start_record);

        // Unlike showProcessing, this also zeroes the count that onFileReady reads as the
        // attachment's sequence.
        if (timer != null) {
            timer.cancelTicks();
            timer.resetElapsed();
        }
    }

    private void startListeningCalls() {
        // Any earlier registration is removed before the watcher is registered again.
        stopListeningCalls();

        if (telephonyManager == null)
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneStateWatcher == null) phoneStateWatcher = new PhoneStateWatcher(this);

        // The null check covers a device where the telephony service is not available, in which
        // case calls are not watched.
        if (telephonyManager != null) {
            if (LogHelper.getLogger().isEnabled()) LogHelper.getLogger().debug("RecordHelper", "监听来电状态");
            telephonyManager.listen(phoneStateWatcher, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void requestRecordPermission() {
        Fragment host = getHost();
        if (host == null) return;

        // With a positive limit of 3, for example, a new capture is refused with a toast once the
        // list already holds 3 entries.
        if (attachmentLimit > 0 && attachments != null)
            if (attachments.size() >= attachmentLimit) {
                showToast(R.string.student_work_record_audio_over_limit);
                return;
            }

        // The result comes back to onPermissionGranted or onPermissionDenied on this instance.
        PermissionHelper.requestPermissions(host, null, 8840, this, new String[]{});
    }

    /**
     * Only shows the panel; capture itself starts later, after a click on the start image and a
     * granted permission. A stub can be inflated once, so view lookups and click listeners are set
     * up only on the first call.
     */
    public void startRecording() {
        if (recordLayout == null) {
            recordLayout = (ConstraintLayout) recordStub.inflate();
            recordTimeText = recordLayout.findViewById(R.id.record_time_text_view);
            recordAnimImage = recordLayout.findViewById(R.id.record_anim_image_view);
            startRecordImage = recordLayout.findViewById(R.id.start_record_image_view);
            recordHintText = recordLayout.findViewById(R.id.record_hint_text_view);

            showElapsed(0);

            UiUtils.setThrottledClickListener(recordAnimImage, this);
            UiUtils.setThrottledClickListener(startRecordImage, this);

            recordHintText.setText(R.string.click_to_start_record);
        }
        recordLayout.setKeepScreenOn(true);
        recordLayout.setVisibility(View.VISIBLE);
        recording = true;
    }

    public void stopRecording() {
        // While the recorder is in state 2 the panel stays visible, a toast is shown and the flag
        // stays true.
        if (recorder.getState() == 2) {
            showToast(R.string.student_work_recording);
            return;
        } else {
            if (recordLayout != null) recordLayout.setVisibility(View.GONE);
        }
        recording = false;
    }

    public boolean isRecording() {
        return recorder.getState() == 2;
    }

    public void release() {
        recorder.release();
        stopListeningCalls();
    }

    // 来电时, 取消录音
    public void onCallInterrupted() {
        // Only a capture in state 2 is aborted; in any other state just the call listener and the
        // idle view are reset.
        if (recorder.getState() == 2) {
            recorder.abortRecording();
        }

        stopListeningCalls();
        showIdle();
    }

    public void toggleRecording() {
        if (recording) stopRecording();
        else startRecording();
    }

    @Override
    public void onClick(View v) {
        // Clicks are throttled by UiUtils. The start image begins the permission and start
        // sequence, and the animated image ends the current capture.
        switch (v.getId()) {
            case R.id.start_record_image_view: {
                requestRecordPermission();
                break;
            }
            case R.id.record_anim_image_view: {
                stopWithError();
                break;
            }
        }
    }

    public void stopWithError() {
        // A non-zero result is treated as failure. Called both from a click and from RecordTimer
        // when the maximum is reached.
        if (recorder.finishRecording() != 0) showToast(R.string.student_work_stop_record_failed);
        stopListeningCalls();
    }

    private void showElapsed(long elapsedSeconds) {
        // Splits a second count into minutes and seconds; 125, for example, gives 2 and 5.
        recordTimeText.setText(String.format(Locale.getDefault(), "", elapsedSeconds / 60, elapsedSeconds % 60));
    }


    public void showMessage(int res) {
        showProgress(context.getString(res));
    }

    public void setHost(Fragment host) {
        hostRef = new WeakReference<>(host);
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onPermissionGranted(int requestCode, String[] perms) {
        // The recorder is initialised on every grant before capture starts in a directory chosen
        // by the account id string. Call listening begins only if the start returns 0, and the
        // recorder's later state change switches the view.
        recorder.init();
        if (recorder.startRecordingInDir(context, AccountInfo.getInstance().getIdString()) != 0) {
            showToast(R.string.student_work_start_record_failed);
            stopListeningCalls();
        } else {
            startListeningCalls();
        }

    }

    public void showToast(int res) {
        showToastText(context.getString(res));
    }

    private void showToastText(CharSequence text) {
        // Cancelling the previous toast makes rapid messages replace each other instead of
        // queueing.
        if (toast != null) toast.cancel();
        toast = AppComponent.getComponent().makeToast(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] perms, boolean canRequest) {
        showToast(R.string.lack_permission);
    }

    @Override
    public void onError(int process, Throwable e) {
        // Only returns the panel to idle; no toast is shown and the call listener stays
        // registered.
        showIdle();
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        if (LogHelper.getLogger().isEnabled())
            LogHelper.getLogger().debug("RecordHelper", "" + oldState + "" + newState);
        // State 1 reached from 3 closes the processing dialog and returns to idle, and from any
        // other state it is ignored. State 2 starts the recording view and timer, and state 3
        // shows the processing message.
        if (newState == 1) {
            if (oldState == 3) {
                reset();
            }
        } else if (newState == 2) {
            showRecording();
        } else if (newState == 3) {
            showProcessing();
        }
    }

    @Override
    public void onWriteError(int process, Throwable e) {
        showIdle();
    }

    public List<MediaAttachment> getAttachments() {
        return attachments;
    }

    @Override
    public void onFileReady(String file) {
        // The file path is stored as the attachment name, which removeAttachment and
        // deleteAttachmentFiles later treat as a path on disk. The sequence is the timer's second
        // count at this moment, for example 12 after twelve ticks.
        MediaAttachment a = new MediaAttachment();
        a.setName(file);
        if (timer != null)a.setSequence(timer.getElapsedSeconds());

        if (listener != null) listener.onAttachmentCreated(a);

        if (attachments == null) attachments = new ArrayList<>();
        attachments.add(a);
    }

    public void setKeepScreenOn(boolean keeps) {
        if (recordLayout != null) recordLayout.setKeepScreenOn(keeps);

        keepScreenOn = keeps;
    }

    /**
     * Deletes the files on disk but leaves the list entries in place.
     */
    public void deleteAttachmentFiles() {
        if (attachments != null && !attachments.isEmpty()) {
            for (MediaAttachment a : attachments) {
                String filePath = a.getName();
                if (!StringUtils.isBlank(filePath)) {
                    FileUtil.deleteRecursively(new File(filePath));
                }
            }
        }
    }

    /**
     * Matches by the media's URL-or-file-id when a has media, and otherwise by a null-safe name
     * comparison; only the first match is removed. The file at a's name is deleted when requested,
     * even if no entry matched.
     */
    public void removeAttachment(MediaAttachment a, boolean shouldDeleteFile) {
        if (attachments == null) return;

        int index = -1;
        for (int idx = 0; idx < attachments.size(); ++idx) {
            MediaAttachment temp = attachments.get(idx);
            if (a.getMedia() != null) {
                if (temp.getMedia() != null && temp.getMedia().getUrlOrFileId().equals(a.getMedia().getUrlOrFileId())) {
                    index = idx;
                    break;
                }
            } else {
                if (StringUtils.equalsNullSafe(temp.getName(), a.getName())) {
                    index = idx;
                    break;
                }
            }

        }

        if (index > -1) attachments.remove(index);
        String filePath = a.getName();
        if (!StringUtils.isBlank(filePath) && shouldDeleteFile) {
            FileUtil.deleteRecursively(new File(filePath));
        }
    }

    public void addAttachment(MediaAttachment a) {
        if (attachments == null) attachments = new ArrayList<>();
        attachments.add(a);
    }

    public void showProgress(CharSequence message) {
        // The dialog is created once and reused. Each call replaces its message and shows it
        // again, cancellable with back but not by a touch outside.
        if (progressDialog == null) {
            progressDialog = UiUtils.obtainLoadingDialog(context);
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void setListener(AttachmentListener listener) {
        this.listener = listener;
    }


    /**
     * A Handler bound to the looper of the thread that creates it, which is the thread calling
     * showRecording; message 0x1 is the only one it acts on.
     */
    static class RecordTimer extends Handler {
        private WeakReference<AudioRecordHelper> ownerRef;
        private long elapsedSeconds = 0;
        private long maxSeconds = -1;

        RecordTimer(AudioRecordHelper owner) {
            ownerRef = new WeakReference<>(owner);
            maxSeconds = owner.maxDuration;
        }

        private AudioRecordHelper getOwner() {
            if (ownerRef != null && ownerRef.get() != null) return ownerRef.get();
            return null;
        }

        long getElapsedSeconds() {
            return elapsedSeconds;
        }

        void resetElapsed() {
            AudioRecordHelper owner = getOwner(); if (owner == null) return;
            elapsedSeconds = 0;
            owner.showElapsed(elapsedSeconds);
        }

        void cancelTicks() {
            removeMessages(0x1);
        }

        /**
         * Each tick either stops at the limit or advances one second and queues the next tick 1000
         * ms later. With a limit of 60, the display reaches 60 and the following tick calls
         * stopWithError without advancing.
         */
        void tick() {
            AudioRecordHelper owner = getOwner(); if (owner == null) return;
            if (maxSeconds > 0 && elapsedSeconds >= maxSeconds) {
                // 录音超时自动停止
                cancelTicks();
                owner.stopWithError();
            } else {
                ++ elapsedSeconds;
                owner.showElapsed(elapsedSeconds);
                sendEmptyMessageDelayed(0x1, 1000);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1) {
                tick();
            }
            super.handleMessage(msg);
        }
    }

    // 监听来电
    static class PhoneStateWatcher extends PhoneStateListener {
        private WeakReference<AudioRecordHelper> ownerRef;

        public PhoneStateWatcher(AudioRecordHelper owner) {
            ownerRef = new WeakReference<>(owner);
        }

        private AudioRecordHelper getOwner() {
            if (ownerRef != null && ownerRef.get() != null) return ownerRef.get();
            return null;
        }

        private void notifyInterrupted() {
            AudioRecordHelper owner = getOwner(); if (owner == null) return;
            owner.onCallInterrupted();

        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and idle are ignored. Only off-hook, meaning a call is dialing, active or on
            // hold, interrupts the capture.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                case TelephonyManager.CALL_STATE_RINGING: {
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    if (LogHelper.getLogger().isEnabled()) LogHelper.getLogger().debug("RecordHelper", "");
                    notifyInterrupted();
                    break;
                }
            }
        }
    }
}
