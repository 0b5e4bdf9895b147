/*
 * Plays one MediaAttachment at a time through a single lazily created ExoPlayer and relays its
 * playback states to one PlayerListener. play builds the player on first use or stops the current
 * one. It then picks an HTTP-capable source for attachments with media or a local file source for
 * named ones, prepares it and starts playback. The player reports state changes back into
 * onPlayerStateChanged, which maps them to listener calls carrying the last prepared attachment.
 * release tears the player down, and the next play builds a fresh one.
 */
package com.lorrevia.cxiao.model.player;

import android.content.Context;
import android.net.Uri;

import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UrlUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.util.Util;

public class MediaPlayerManager implements Player.EventListener {


    /**
     * Receives one call per reported playback state, each carrying currentItem, which is null
     * until a play call reaches prepare.
     */
    public interface PlayerListener {

        void onIdle(MediaAttachment attachment);

        void onEnded(MediaAttachment attachment);

        void onPaused(MediaAttachment attachment);

        void onPlaying(MediaAttachment attachment);

        void onBuffering(MediaAttachment attachment);

    }

    /**
     * Created by the first play with a non-null attachment and cleared by release; every method
     * checks it or creates it before use.
     */
    private ExoPlayer player;
    /**
     * Set only after a source is prepared, so a play that finds no source leaves the previous item
     * in place; stop and release do not clear it.
     */
    private MediaAttachment currentItem;

    private PlayerListener listener;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile MediaPlayerManager instance;

    private MediaPlayerManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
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

    /**
     * Lets callers check for the singleton without creating it as a side effect.
     */
    public static boolean hasInstance() {
        return instance != null;
    }



    /**
     * Releases the player of an existing instance without creating one; the instance itself stays
     * set, and a later play builds a new player.
     */
    public static void releaseInstance() {
        if (hasInstance()) {
            getInstance().release();
        }
    }

    /**
     * Needs an attachment with media or a non-blank name; with neither, the player is still
     * created or stopped but nothing is prepared and currentItem is unchanged.
     */
    public void play(Context context, final MediaAttachment attachment) {
        if (attachment == null) {
            return;
        }

        if (player == null) {
            player = createPlayer(context);
        } else {
            // Stopping first drops the previous source before the same player is prepared again.
            stop();
        }

        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        DefaultDataSourceFactory sourceFactory = null;
        Uri sourceUri = null;
        if (attachment.getMedia() != null) {
            // Remote branch: 8000 ms connect and read timeouts, and true allows redirects that
            // switch between http and https.
            DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                    8000, 8000, true);

            // Wrapping the HTTP factory lets the same source also open file, asset and content
            // URIs, not only network ones.
            sourceFactory = new DefaultDataSourceFactory(context, null, defaultHttpDataSourceFactory);

            String url = attachment.getMedia().getUrlOrFileId();
            sourceUri = Uri.parse(UrlUtils.normalizeUrl(url));
        } else if (!StringUtils.isBlank(attachment.getName())){
            // Reached only when media is null; the bandwidth meter serves as the transfer listener
            // and the name is resolved to a file URI.
            DefaultBandwidthMeter transferListener = new DefaultBandwidthMeter();
            sourceFactory = new DefaultDataSourceFactory(context, userAgent, transferListener);
            sourceUri = FileUtil.fileUri(context, attachment.getName());
        }

        if (sourceFactory == null) {
            return;
        }

        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(sourceFactory)
                .createMediaSource(sourceUri);

        // prepare loads the source asynchronously; with playWhenReady set afterwards the player
        // starts once ready, which arrives as state 3 with playWhenReady true.
        player.prepare(videoSource);
        this.currentItem = attachment;
        player.setPlayWhenReady(true);
    }

    /**
     * Requires state value 3, which onPlayerStateChanged splits into onPlaying and onPaused.
     */
    public boolean isPlaying() {
        // 3 is Player.STATE_READY; a ready player with playWhenReady false is paused, so this
        // returns false, as it does before the first play and after release.
        return (player != null && player.getPlaybackState() == 3 && player.getPlayWhenReady());
    }

    /**
     * Nulling player makes the next play create a new instance instead of reusing a released one.
     */
    public void release() {
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Builds a SimpleExoPlayer with adaptive track selection; the caller stores it in the
     * ExoPlayer-typed field.
     */
    private com.google.android.exoplayer2.SimpleExoPlayer createPlayer(Context context) {
        //1、创建默认的TrackSelector
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        //2、创建ExoPlayer
        com.google.android.exoplayer2.SimpleExoPlayer player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // This manager is passed to the new player, tying the Player.EventListener callbacks below to it.
        player.addListener(this);
        return player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // States follow ExoPlayer's numbering: 1 idle, 2 buffering, 3 ready, 4 ended. Other values
        // are ignored, and nothing is called while no listener is set.
        switch (playbackState) {
            // State 1 falls into case 2, so the listener gets onIdle and then onBuffering for a
            // single idle report.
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
            // Ready is split by playWhenReady: true gives onPlaying, false gives onPaused, the
            // same test isPlaying uses.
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
     * Holds one listener; a new call replaces the previous one, and null stops all callbacks.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the last prepared attachment, which stays set after stop and release.
     */
    public MediaAttachment getCurrentItem() {
        return currentItem;
    }

    /**
     * These callbacks are left empty.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean playWhenReady) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters parameters) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }
}
