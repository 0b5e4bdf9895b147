package com.lorrevia.cxiao.model.player;

import android.content.Context;
import android.net.Uri;

import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UrlUtils;

import e.e.a.a.B;
import e.e.a.a.D;
import e.e.a.a.E;
import e.e.a.a.P;
import e.e.a.a.h.p;
import e.e.a.a.j.d_2;
import e.e.a.a.j.j_2;
import e.e.a.a.k.q;
import e.e.a.a.k.s;
import e.e.a.a.k.u;
import e.e.a.a.k_2;
import e.e.a.a.l.L;

/**
 * Process-wide singleton. It maps the numeric playback-state callback to PlayerListener calls for
 * currentItem.
 */
public class MediaPlayerManager implements D.b_2 {


    public interface PlayerListener {

        void onIdle(MediaAttachment attachment);

        void onEnded(MediaAttachment attachment);

        void onPaused(MediaAttachment attachment);

        void onPlaying(MediaAttachment attachment);

        void onBuffering(MediaAttachment attachment);

    }

    private k_2 player;
    private MediaAttachment currentItem;

    private PlayerListener listener;

    private static MediaPlayerManager instance;

    private MediaPlayerManager() {

    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }



    /**
     * Releases only the player. The instance stays, and a later play() builds a new player.
     */
    public static void releaseInstance() {
        if (hasInstance()) {
            getInstance().release();
        }
    }

    /**
     * A null attachment is ignored. Remote media wins over a local name. If neither exists,
     * nothing plays and earlier playback stays stopped.
     */
    public void play(Context context, final MediaAttachment attachment) {
        if (attachment == null) {
            return;
        }

        if (player == null) {
            player = createPlayer(context);
        } else {
            stop();
        }

        String userAgent = L.a(context, context.getString(R.string.app_name));
        s sourceFactory = null;
        Uri sourceUri = null;
        if (attachment.getMedia() != null) {
            u defaultHttpDataSourceFactory = new u(userAgent, null,
                    8000, 8000, true);

            sourceFactory = new s(context, null, defaultHttpDataSourceFactory);

            String url = attachment.getMedia().getUrlOrFileId();
            sourceUri = Uri.parse(UrlUtils.normalizeUrl(url));
        } else if (!StringUtils.isBlank(attachment.getName())){
            q transferListener = new q();
            sourceFactory = new s(context, userAgent, transferListener);
            sourceUri = FileUtil.fileUri(context, attachment.getName());
        }

        if (sourceFactory == null) {
            return;
        }

        p videoSource = new p.a_2(sourceFactory)
                .a(sourceUri);

        player.a(videoSource);
        // Set before playback starts, so the callbacks it triggers report this attachment and not
        // the previous one.
        this.currentItem = attachment;
        player.a(true);
    }

    /**
     * Requires state value 3, which a(boolean,int) splits into onPlaying and onPaused.
     */
    public boolean isPlaying() {
        return (player != null && player.t() == 3 && player.p());
    }

    /**
     * Stops first, then drops the reference so the next play() creates a fresh player.
     */
    public void release() {
        stop();
        if (player != null) {
            player.a();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    private e.e.a.a.N createPlayer(Context context) {
        //1、创建默认的TrackSelector
        e.e.a.a.j.a_2.a_3 trackSelectionFactory = new e.e.a.a.j.a_2.a_3();
        d_2 trackSelector = new d_2(trackSelectionFactory);
        //2、创建ExoPlayer
        e.e.a.a.N player = e.e.a.a.l_2.a(context, trackSelector);
        // This manager is passed to the new player, tying the D.b_2 callbacks below to it.
        player.b(this);
        return player;
    }

    /**
     * Mapping: 1 gives onIdle then onBuffering, 2 gives onBuffering, 3 gives onPlaying or onPaused
     * by playWhenReady, 4 gives onEnded, and others are ignored. listener may be null, so every
     * call is guarded.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            // The missing break is needed: listeners see buffering right after idle.
            case 1:
                if (listener != null) {
                    listener.onIdle(currentItem);
                }
                // fall through
            case 2:
                if (listener != null) {
                    listener.onBuffering(currentItem);
                }
                break;
            case 3:
                if (playWhenReady) {
                    if (listener != null) {
                        listener.onPlaying(currentItem);
                    }
                } else {
                    if (listener != null) {
                        listener.onPaused(currentItem);
                    }
                }
                break;
            case 4:
                if (listener != null) {
                    listener.onEnded(currentItem);
                }

                break;
            default:
                // do nothing
                break;
        }

    }

    /**
     * Holds one listener; a new one replaces the old, and null silences callbacks.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public MediaAttachment getCurrentItem() {
        return currentItem;
    }

    /**
     * These callbacks only delegate to E with the same arguments.
     */
    @Override
    public void a(P timeline, Object manifest, int reason) {
        E.a(this, timeline, manifest, reason);
    }

    @Override
    public void a(e.e.a.a.h.B trackGroups, j_2 trackSelections) {
        E.a(this, trackGroups, trackSelections);
    }

    @Override
    public void a(boolean playWhenReady) {
        E.a(this, playWhenReady);
    }

    @Override
    public void b(int repeatMode) {
        E.a(this, repeatMode);
    }

    @Override
    public void b() {
        E.a(this);
    }

    @Override
    public void a(int reason) {
        E.b(this, reason);
    }

    @Override
    public void a(B error) {
        E.a(this, error);
    }

    @Override
    public void a(e.e.a.a.j_2 parameters) {
        E.a(this, parameters);
    }

    @Override
    public void b(boolean shuffleModeEnabled) {
        E.b(this, shuffleModeEnabled);
    }
}
