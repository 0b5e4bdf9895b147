// Stand-in for ExoPlayer 2.9 (not served by the registry): a player that decodes and renders
// nothing (a renderer is a device here). It keeps the prepared source, the play flag and the
// position, and reports its state changes to the listeners on the thread that created it:
// prepare -> STATE_BUFFERING then STATE_READY, stop and release -> STATE_IDLE.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unlike ExoPlayer's player, this one loads no media: prepare reaches STATE_READY on the handler's
 * next turn for any source, and STATE_ENDED is never set.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable readyTask = new Runnable() {
        @Override
        public void run() {
            if (mediaSource != null && playbackState == STATE_BUFFERING) {
                setPlaybackState(STATE_READY);
            }
        }
    };

    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;

    /**
     * The renderers factory, track selector and load control are ignored, unlike the library,
     * which builds its renderers and buffering from them.
     */
    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory,
                              TrackSelector trackSelector, LoadControl loadControl) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacks(readyTask);
        this.mediaSource = mediaSource;
        positionMs = 0;
        setPlaybackState(STATE_BUFFERING);
        handler.post(readyTask);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        for (final EventListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                    listener.onSeekProcessed();
                }
            });
        }
    }

    @Override
    public long getCurrentPosition() {
        // This gives the last seek target; unlike ExoPlayer, the position never advances while
        // playing.
        return positionMs;
    }

    @Override
    public void stop() {
        handler.removeCallbacks(readyTask);
        mediaSource = null;
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        for (final EventListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerStateChanged(ready, state);
                }
            });
        }
    }
}
