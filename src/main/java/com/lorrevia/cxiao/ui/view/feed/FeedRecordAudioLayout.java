/*
 * Lists audio attachments vertically, one AudioRecordView per attachment, and hides itself when it
 * has none. setRecordAudioList sends every current child to a pool, then reuses or creates a view
 * for each attachment, giving all but the first a top margin. Adding a single attachment goes
 * through that same method. The layout is each child's listener: it forwards play, pause, finish
 * and remove events to an outer listener, and on pause it starts the next child when auto-play is
 * on. Visibility changes are reported to an optional listener.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.rel.R;

import java.util.ArrayList;
import java.util.List;

public class FeedRecordAudioLayout extends LinearLayout implements AudioRecordView.AudioRecordListener {
    private List<AudioRecordView> recycledItemViews = new ArrayList<>();
    private List<MediaAttachment> recordAudios;
    private AudioRecordView.AudioRecordListener audioActionListener;
    private boolean readOnly = true;
    private int itemTopMargin = 0;
    private boolean autoPlayNext = true;
    private VisibilityChangeListener visibilityChangeListener;

    public FeedRecordAudioLayout(Context context) {
        this(context, null);
    }

    public FeedRecordAudioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRecordAudioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setVisibility(GONE);

        itemTopMargin = getResources().getDimensionPixelOffset(R.dimen.feed_card_record_audio_top_margin);
    }

    /**
     * Adding one attachment rebuilds every child from the full list.
     */
    public void addRecordAudio(MediaAttachment audio) {
        if (audio == null) {
            return;
        }

        if (recordAudios == null) {
            recordAudios = new ArrayList<>();
        }

        recordAudios.add(audio);

        setRecordAudioList(recordAudios);
    }

    private AudioRecordView createItemView(MediaAttachment attachment) {
        AudioRecordView recordView;

        if (recycledItemViews.isEmpty()) {
            recordView = new AudioRecordView(getContext());

            final LayoutParams lp = generateDefaultLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            recordView.setLayoutParams(lp);
        } else {
            recordView = recycledItemViews.remove(0);
        }

        // Each view, new or pooled, gets the attachment, the current read-only mode and this
        // layout as its listener, replacing state from its earlier use.
        recordView.setRecordAudio(attachment);
        recordView.updateMinWidth();
        recordView.setReadOnly(readOnly);
        recordView.setActionListener(this);

        return recordView;
    }

    /**
     * Passing null to setRecordAudio stops a pooled view from holding its old attachment.
     */
    protected void detachItemRecord(View item) {
        if (item instanceof AudioRecordView) {
            ((AudioRecordView) item).setRecordAudio(null);
        }
    }

    private void recycleAllItems() {
        // Children are copied first because recycleView removes each one, which would shift the
        // indices of a direct loop.
        final List<View> views = new ArrayList<>();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            views.add(getChildAt(i));
        }

        for (View view : views) {
            recycleView(view);
        }
    }

    @Override
    public void onAudioFinish(AudioRecordView recordView, MediaAttachment attachment) {
        if (audioActionListener != null) {
            audioActionListener.onAudioFinish(recordView, attachment);
        }
    }

    @Override
    public void onAudioPause(AudioRecordView recordView, MediaAttachment attachment) {
        if (audioActionListener != null) {
            audioActionListener.onAudioPause(recordView, attachment);
        }

        if (!autoPlayNext) {
            return;
        }

        // The child after the paused one is toggled. Pausing child 0 of 3 toggles child 1. After
        // the last child, getChildAt returns null, so nothing plays next.
        int index = -1;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) == recordView) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return;
        }

        index += 1;
        final View child = getChildAt(index);
        if (child instanceof AudioRecordView) {
            ((AudioRecordView) child).togglePlayback();
        }
    }

    @Override
    public void onAudioPlay(AudioRecordView recordView, MediaAttachment attachment) {
        if (audioActionListener != null) {
            audioActionListener.onAudioPlay(recordView, attachment);
        }
    }

    @Override
    public void onAudioRemove(AudioRecordView recordView, MediaAttachment attachment) {
        if (audioActionListener != null) {
            audioActionListener.onAudioRemove(recordView, attachment);
        }

        if (recordAudios != null) {
            // recordAudios is the list object passed to setRecordAudioList, so this removal also
            // changes the caller's list.
            recordAudios.remove(attachment);
        }

        recycleView(recordView);
        requestLayout();

        if (recordAudios == null || recordAudios.isEmpty()) {
            setVisibility(GONE);
        }
    }

    private void recycleView(View target) {
        // Removing in layout avoids a layout request per view; callers request one layout
        // afterwards.
        removeViewInLayout(target);
        detachItemRecord(target);
        if (target instanceof AudioRecordView) {
            recycledItemViews.add((AudioRecordView) target);
        }
    }

    private void reset() {
        if (recordAudios != null) {
            recordAudios.clear();
        }
        recycleAllItems();
        requestLayout();
        setVisibility(GONE);
    }

    public void setAudioActionListener(AudioRecordView.AudioRecordListener listener) {
        audioActionListener = listener;
    }

    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        int count = getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            if (view instanceof AudioRecordView) {
                ((AudioRecordView) view).setReadOnly(this.readOnly);
            }
        }

        // Pooled views are updated as well, and createItemView applies the mode again when it
        // reuses one.
        if (recycledItemViews != null && ! recycledItemViews.isEmpty()) {
            for (AudioRecordView v : recycledItemViews) {
                v.setReadOnly(this.readOnly);
            }
        }
    }

    public void setRecordAudioList(List<MediaAttachment> audios) {
        if (audios == null || audios.isEmpty()) {
            // An empty input clears existing attachments and hides the layout. If there were none
            // already, nothing changes.
            if (recordAudios != null && ! recordAudios.isEmpty()) {
                recordAudios.clear();
                reset();
            }

            return;
        }

        recordAudios = audios;
        recycleAllItems();

        FrameLayout layout;
        LayoutParams lp;
        for (int i = 0; i < recordAudios.size() ; i++) {
            layout = createItemView(recordAudios.get(i));
            lp = (LayoutParams) layout.getLayoutParams();
            // The first item sits flush at the top and later items get the resource top margin.
            // Margins are set every time because pooled views keep their earlier params.
            if (i == 0) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(0, itemTopMargin, 0, 0);
            }

            addViewInLayout(layout, -1, lp);
        }
        setVisibility(VISIBLE);
        requestLayout();
    }

    public void setRecordAudioMediaList(List<AMedia> medias) {
        if (medias == null || medias.isEmpty()) {
            setRecordAudioList(null);
            return;
        }

        List<MediaAttachment> attachments = null;
        MediaAttachment attachment;

        for (AMedia media : medias) {
            // Only media whose type equals "sound" become attachments. If none qualify, the null
            // list leads to the empty-input path in setRecordAudioList.
            if (! "sound".equals(media.getType())) {
                continue;
            }

            if (attachments == null) {
                attachments = new ArrayList<>();
            }

            attachment = new MediaAttachment();
            attachment.setMedia(media);
            attachments.add(attachment);
        }

        setRecordAudioList(attachments);
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener is still null when init sets GONE in the constructor, so reports begin only
        // after setVisibilityChangeListener.
        super.setVisibility(visibility);
        if (visibilityChangeListener != null) {
            visibilityChangeListener.onVisibilityChanged(this, visibility);
        }
    }

    public void setVisibilityChangeListener(VisibilityChangeListener listener) {
        this.visibilityChangeListener = listener;
    }

    public interface VisibilityChangeListener {
        void onVisibilityChanged(FeedRecordAudioLayout layout, int visibility);
    }
}
