/*
 * A FrameLayout that shows one recorded audio attachment: it inflates its layout, shows the
 * duration, sizes its bubble by length and plays or stops the audio through the shared
 * MediaPlayerManager singleton. Before each play call it registers itself as the player listener,
 * so the player callbacks swap the icon between a static bar and an animated image, switch
 * keep-screen-on, and forward to the AudioRecordListener. When not read-only, a remove button
 * stops playback, deletes the file named by the attachment and notifies the listener. Hiding the
 * window stops playback only when this view's attachment is the current item.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.model.entity.MediaRemark;
import com.lorrevia.cxiao.model.player.MediaPlayerManager;
import com.lorrevia.cxiao.model.player.PlayerUtils;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.NoOpClickListener;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.io.File;
import java.util.Locale;

public class AudioRecordView extends FrameLayout
        implements View.OnClickListener, MediaPlayerManager.PlayerListener {

    /**
     * Each callback is passed this view and recordAudio, not the item the player reports; a
     * natural end fires onAudioFinish and then onAudioPause, while onIdle fires only
     * onAudioFinish.
     */
    public interface AudioRecordListener {
        public void onAudioPlay(AudioRecordView full, MediaAttachment attachment);
        public void onAudioPause(AudioRecordView full, MediaAttachment attachment);
        public void onAudioFinish(AudioRecordView full, MediaAttachment attachment);
        public void onAudioRemove(AudioRecordView full, MediaAttachment attachment);
    }

    private LinearLayout audioContentLayout;
    private ImageView audioImage;
    private TextView durationText;
    private ImageView removeAudioImage;
    /**
     * Either a remote attachment with media, whose duration comes from its remark, or a local
     * recording whose name is used as a file path and whose sequence is read as a length in
     * seconds.
     */
    protected MediaAttachment recordAudio;

    private AudioRecordListener actionListener;
    /**
     * Starts true, so the remove button is hidden and inert until setReadOnly(false) is called.
     */
    private boolean readOnly = true;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        // initView runs from the constructor, so a subclass's overrides of getLayoutResourceId or
        // bindViews run before that subclass's own field initializers.
        initView();
    }

    /**
     * Chooses the text by case: empty when there is no attachment; the remark's play time plus a
     * quote mark when media exists, leaving the text unchanged if the remark or play time is
     * missing; otherwise the quotient and remainder of sequence by 60, so a sequence of 75 shows
     * 01:15".
     */
    private void updateDurationText() {
        if (durationText != null) {
            if (recordAudio == null) {
                durationText.setText("");
            } else if (recordAudio.getMedia() != null) {
                MediaRemark mediaRemark = recordAudio.getMedia().getRemark();
                if (mediaRemark != null && mediaRemark.getPlayTime() != null) {
                    durationText.setText(String.format(Locale.getDefault(), "%s\"", mediaRemark.getPlayTime()));
                }
            } else {
                long sequence = recordAudio.getSequence();
                long hours = sequence / (60);
                long minutes = sequence % 60;
                durationText.setText(String.format(Locale.getDefault(), "%02d:%02d\"", hours, minutes));
            }
        }
    }

    protected int getLayoutResourceId() {
        return R.layout.item_record_audio;
    }

    protected void initView() {
        // Passing this as the root attaches the layout inside this view, so the returned root is
        // this view itself.
        View rootView = inflate(getContext(), getLayoutResourceId(), this);
        bindViews(rootView);
    }

    protected void bindViews(View rootView) {
        audioContentLayout = rootView.findViewById(R.id.audio_content_layout);
        UiUtils.setThrottledClickListener(audioContentLayout, this);
        audioImage = rootView.findViewById(R.id.audio_img);
        durationText = rootView.findViewById(R.id.duration_text);
        removeAudioImage = rootView.findViewById(R.id.remove_audio_img);
        // Reapplies the stored readOnly flag to the newly bound remove button and fills the
        // duration text from any attachment already set.
        setReadOnly(readOnly);
        updateDurationText();
    }

    /**
     * Sets the bubble's minimum width by mapping the audio length linearly onto the min–max
     * dimension range, where 20 minutes reaches the max; the value stays negative, and falls back
     * to the min width, when no length can be read.
     */
    public void updateMinWidth() {
        if (recordAudio != null && audioContentLayout != null) {
            float minWidth = getResources().getDimension(R.dimen.record_item_min_width);
            float maxWidth = getResources().getDimension(R.dimen.record_item_max_width);

            int width = -2;
            AMedia media = recordAudio.getMedia();
            if (media != null) {
                MediaRemark mediaRemark = recordAudio.getMedia().getRemark();
                String playTime = "";
                if (mediaRemark != null && mediaRemark.getPlayTime() != null) {
                    playTime = mediaRemark.getPlayTime();
                }

                if (!StringUtils.isBlank(playTime)) {
                    // Only a "minutes:seconds" play time is used; a value without exactly one
                    // colon keeps width negative.
                    String items[] = playTime.split(":");
                    if (items.length == 2) {
                        int minutes = -1;
                        int seconds = -1;
                        try {
                            minutes = Integer.parseInt(items[0]);
                            seconds = Integer.parseInt(items[1]);
                        } catch (Exception ex) {

                        }

                        // A parse failure leaves a -1 in place, which sends the width to the
                        // fallback; for example "02:30" gives 150 s, 150/1200 = 0.125, so width =
                        // min + 0.125 × (max − min).
                        if (minutes != -1 && seconds != -1) {
                            width = (int) (minWidth + (maxWidth - minWidth) * ((minutes * 60 + seconds) / (20f * 60)));
                        }
                    }
                }
            } else if (!StringUtils.isBlank(recordAudio.getName())) {
                long seconds = recordAudio.getSequence();
                width = (int) (minWidth + (maxWidth - minWidth) * (seconds / (20f * 60f)));
            }

            if (width < 0) {
                width = getResources().getDimensionPixelOffset(R.dimen.record_item_min_width);
            }

            audioContentLayout.setMinimumWidth(width);
        }
    }

    /**
     * Picks one of three paths: nothing current, so play; this attachment current, so stop if
     * playing or otherwise play again; another item current, so stop it first and then play this
     * one. Attachments are compared by identity.
     */
    public void togglePlayback() {
        MediaPlayerManager playerManager = MediaPlayerManager.getInstance();
        MediaAttachment current = playerManager.getCurrentItem();
        if (current == null) {
            playerManager.setListener(this);
            playerManager.play(getContext(), recordAudio);
        } else if (current == recordAudio) {
            if (playerManager.isPlaying()) {
                playerManager.stop();
            } else {
                playerManager.setListener(this);
                playerManager.play(getContext(), recordAudio);
            }
        } else {
            playerManager.stop();
            playerManager.setListener(this);
            playerManager.play(getContext(), recordAudio);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.audio_content_layout) {
            togglePlayback();
        } else if (vid == R.id.remove_audio_img) {
            removeAudio();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) {
            MediaPlayerManager playerManager = MediaPlayerManager.getInstance();
            MediaAttachment current = playerManager.getCurrentItem();
            if (null != current && current == recordAudio) {
                playerManager.stop();
            }
        }
    }

    @Override
    public void onBuffering(MediaAttachment item) {
        PlayerUtils.prepareMedia(this, item);
    }

    @Override
    public void onIdle(MediaAttachment item) {
        // Idle and ended both restore the static icon and let the screen turn off again.
        ImageLoader.loadResourceImage(audioImage, R.drawable.icon_voicebar);
        setKeepScreenOn(false);

        if (actionListener != null) {
            actionListener.onAudioFinish(this, recordAudio);
        }
    }

    @Override
    public void onPlaying(MediaAttachment item) {
        // Shows the animated player image and keeps the screen on for the length of playback.
        ImageLoader.loadGifImage(audioImage, R.drawable.player);
        setKeepScreenOn(true);
        if (actionListener != null) {
            actionListener.onAudioPlay(this, recordAudio);
        }
    }

    @Override
    public void onPaused(MediaAttachment item) {
        PlayerUtils.restoreMedia(this, item);
    }

    @Override
    public void onEnded(MediaAttachment item) {
        ImageLoader.loadResourceImage(audioImage, R.drawable.icon_voicebar);
        setKeepScreenOn(false);

        if (actionListener != null) {
            actionListener.onAudioFinish(this, recordAudio);
            // Called after onAudioFinish, so listeners see finish first and then pause.
            actionListener.onAudioPause(this, recordAudio);
        }
    }

    public void setActionListener(AudioRecordListener listener) {
        this.actionListener = listener;
    }

    /**
     * In read-only mode the button is hidden and given a no-op throttled listener, replacing this
     * view as its click handler, so taps do nothing.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        if (this.readOnly) {
            if (removeAudioImage != null) {
                removeAudioImage.setVisibility(View.GONE);
                UiUtils.setThrottledClickListener(removeAudioImage, new NoOpClickListener());
            }
        } else {
            if (removeAudioImage != null) {
                removeAudioImage.setVisibility(View.VISIBLE);
                UiUtils.setThrottledClickListener(removeAudioImage, this);
            }
        }
    }

    /**
     * Refreshes only the duration text; the bubble width changes only when updateMinWidth is
     * called.
     */
    public void setRecordAudio(MediaAttachment item) {
        this.recordAudio = item;
        updateDurationText();
    }

    /**
     * Stops the shared player whatever it is playing, deletes the recording file only when the
     * name is not blank, and notifies the listener even when recordAudio is null.
     */
    private void removeAudio() {
        MediaPlayerManager.getInstance().stop();
        if (recordAudio != null && !StringUtils.isBlank(recordAudio.getName())) {
            FileUtil.deleteRecursively(new File(recordAudio.getName()));
        }

        if (actionListener != null) {
            actionListener.onAudioRemove(this, recordAudio);
        }
    }
}
