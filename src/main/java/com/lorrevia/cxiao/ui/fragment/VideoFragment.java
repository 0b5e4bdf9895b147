/*
 * Plays a video URL full screen with ExoPlayer. onCreate builds the player and must run before
 * onActivityCreated, which attaches the player to the view and starts playback. The source is a
 * disk-cached HTTP source when useCache is set, or a default data source otherwise. The player
 * pauses in onStop and returns to the start after playback ends while still set to play. Player
 * and cache are released in onDestroy. Tapping the top image closes the screen with no result
 * data.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.UrlUtils;

import java.io.File;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "vpf")
public class VideoFragment extends BaseFragment implements com.google.android.exoplayer2.Player.EventListener, View.OnClickListener {

    String videoUrl;

    /**
     * When true, onCreate locks the activity to landscape.
     */
    boolean landscape;

    /**
     * Chooses the cached HTTP source over the default data source.
     */
    boolean useCache;

    ImageView topImage;

    PlayerView playerView;

    private com.google.android.exoplayer2.SimpleExoPlayer player;
    /**
     * Built in initPlayer and used in onCreate to create the media source.
     */
    private com.google.android.exoplayer2.source.ExtractorMediaSource.Factory mediaSourceFactory;
    /**
     * Created only by createCacheFactory, so it stays null without caching, and releasePlayer
     * checks for that.
     */
    private com.google.android.exoplayer2.upstream.cache.SimpleCache cache;
    private void initPlayer() {
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory selectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        com.google.android.exoplayer2.upstream.DataSource.Factory cacheFactory = useCache ? createCacheFactory() : createDataSourceFactory();
        mediaSourceFactory = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(cacheFactory);
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(getContext(),
                new com.google.android.exoplayer2.DefaultRenderersFactory(getContext()),
                new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(selectionFactory),
                new com.google.android.exoplayer2.DefaultLoadControl());
        player.addListener(this);

    }

    private void releasePlayer() {
        if (cache != null) {
            cache.release();
        }
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady) {
            // State 4 is ExoPlayer's ended state; seeking to the default position while still set
            // to play starts the video again, so it loops.
            if (playbackState == 4) {
                player.seekToDefaultPosition();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int statusBarHeight = UiUtils.getStatusBarHeight();
        setLightStatusBar();

        topImage.setOnClickListener(this);
        // Adds the status bar height to the image's height and top padding so its content sits
        // below the status bar. A 48 px height with a 24 px bar becomes 72 px with 24 px top
        // padding.
        topImage.getLayoutParams().height += statusBarHeight;
        topImage.setPadding(topImage.getPaddingLeft(),
                statusBarHeight,
                topImage.getPaddingRight(),
                topImage.getPaddingBottom());

        playerView.setPlayer(player);
        playerView.setControllerAutoShow(false);
        // The player was already prepared in onCreate, so this starts playback once it is ready.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onClick(View v) {
        // Closes with no result intent.
        finishWithResult((Intent) null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlayer();
        if (landscape) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The URL is normalized before parsing, and prepare starts loading it.
        com.google.android.exoplayer2.source.ExtractorMediaSource mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(UrlUtils.normalizeUrl(videoUrl)));
        player.prepare(mediaSource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart does not set playWhenReady back to true, so playback stays paused after
        // returning.
        player.setPlayWhenReady(false);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_video_layout;
    }

    protected com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory() {
        // The user agent is built from the app's package string.
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(requireContext(), com.google.android.exoplayer2.util.Util.getUserAgent(getContext(), "com.lorrevia.cxiao.rel"));
        return dataSourceFactory;
    }

    protected com.google.android.exoplayer2.upstream.DataSource.Factory createCacheFactory() {
        // Uses 8,000 ms connect and read timeouts and allows cross-protocol redirects.
        com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory upstreamFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory(com.google.android.exoplayer2.util.Util.getUserAgent(getContext(), "com.lorrevia.cxiao.rel"), 8000, 8000, true);
        File cacheFolder = new File(CXApp.getInstance().getExternalCacheDir(), "video");
        // Cache files go in a "video" folder under the external cache dir, and least-recently-used
        // entries are evicted beyond 1,073,741,824 bytes (1 GiB).
        cache = new com.google.android.exoplayer2.upstream.cache.SimpleCache(cacheFolder, new com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(1024L * 1024 * 1024));
        return new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(cache, upstreamFactory);
    }

    public static Intent newIntent(Context context, String videoUrl, boolean landscape, boolean useCache) {
        Intent starter = RouteActivity.buildIntent(context, VideoFragment.class);
        starter.putExtra("video_landscape", landscape);
        starter.putExtra("video_network", useCache);
        starter.putExtra("video_url", videoUrl);
        return starter;
    }

    /**
     * This and the remaining listener callbacks are left empty.
     */
    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException b) {
    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline p, Object o, int r) {
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray b, com.google.android.exoplayer2.trackselection.TrackSelectionArray j) {
    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters parameters) {
    }

    @Override
    public void onLoadingChanged(boolean b) {
    }

    @Override
    public void onSeekProcessed() {
    }


    @Override
    public void onPositionDiscontinuity(int i) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {
    }

}
