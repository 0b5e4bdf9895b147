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

import ext.navigator.annotation.route.FragmentRoute;

/**
 * Full-screen video page; launch it through newIntent so the extras use the expected keys.
 */
@FragmentRoute(name = "vpf")
public class VideoFragment extends BaseFragment implements e.e.a.a.D.b_2, View.OnClickListener {

    String videoUrl;

    boolean landscape;

    boolean useCache;

    ImageView topImage;

    PlayerView playerView;

    private e.e.a.a.N player;
    private e.e.a.a.h.p.a_2 mediaSourceFactory;
    private e.e.a.a.k.a.s cache;
    private void initPlayer() {
        e.e.a.a.j.a_2.a_3 selectionFactory = new e.e.a.a.j.a_2.a_3();
        // useCache picks between the cached and the plain data source factory.
        e.e.a.a.k.l_2.a_2 cacheFactory = useCache ? createCacheFactory() : createDataSourceFactory();
        mediaSourceFactory = new e.e.a.a.h.p.a_2(cacheFactory);
        player = e.e.a.a.l_2.a(getContext(),
                new e.e.a.a.i_2(getContext()),
                new e.e.a.a.j.d_2(selectionFactory),
                new e.e.a.a.g_2());
        player.b(this);

    }

    /**
     * cache is only set when createCacheFactory ran, so without caching it stays null and is
     * skipped.
     */
    private void releasePlayer() {
        if (cache != null) {
            cache.b();
        }
        if (player != null) {
            player.a();
        }
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (playWhenReady) {
            if (playbackState == 4) {
                player.g();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int statusBarHeight = UiUtils.getStatusBarHeight();
        setLightStatusBar();

        topImage.setOnClickListener(this);
        // The image grows by the status bar height and is padded down by the same amount, e.g. a
        // 48 px image under a 24 px bar becomes 72 px with 24 px top padding.
        topImage.getLayoutParams().height += statusBarHeight;
        topImage.setPadding(topImage.getPaddingLeft(),
                statusBarHeight,
                topImage.getPaddingRight(),
                topImage.getPaddingBottom());

        // player already exists here, because onCreate runs initPlayer first.
        playerView.setPlayer(player);
        playerView.setControllerAutoShow(false);
        player.a(true);
    }

    @Override
    public void onClick(View v) {
        // Closes the page with no result data.
        finishWithResult((Intent) null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPlayer must run before the media source is built from mediaSourceFactory.
        initPlayer();
        if (landscape) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        e.e.a.a.h.p mediaSource = mediaSourceFactory.a(Uri.parse(UrlUtils.normalizeUrl(videoUrl)));
        player.a(mediaSource);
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
        player.a(false);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_video_layout;
    }

    protected e.e.a.a.k.l_2.a_2 createDataSourceFactory() {
        e.e.a.a.k.s dataSourceFactory = new e.e.a.a.k.s(requireContext(), e.e.a.a.l.L.a(getContext(), "com.lorrevia.cxiao.rel"));
        return dataSourceFactory;
    }

    protected e.e.a.a.k.l_2.a_2 createCacheFactory() {
        e.e.a.a.k.u upstreamFactory = new e.e.a.a.k.u(e.e.a.a.l.L.a(getContext(), "com.lorrevia.cxiao.rel"), 8000, 8000, true);
        File cacheFolder = new File(CXApp.getInstance().getExternalCacheDir(), "video");
        // Files go in "video" under the app's external cache directory; the size value is 1024 ×
        // 1024 × 1024 = 1073741824 bytes.
        cache = new e.e.a.a.k.a.s(cacheFolder, new e.e.a.a.k.a.q(1024L * 1024 * 1024));
        return new e.e.a.a.k.a.f_2(cache, upstreamFactory);
    }

    public static Intent newIntent(Context context, String videoUrl, boolean landscape, boolean useCache) {
        Intent starter = RouteActivity.buildIntent(context, VideoFragment.class);
        starter.putExtra("video_landscape", landscape);
        // useCache is stored under the "video_network" key.
        starter.putExtra("video_network", useCache);
        starter.putExtra("video_url", videoUrl);
        return starter;
    }

    @Override
    public void a(int i) {
        e.e.a.a.E.b(this, i);
    }

    @Override
    public void a(e.e.a.a.B b) {
        e.e.a.a.E.a(this, b);
    }

    @Override
    public void a(e.e.a.a.P p, Object o, int r) {
        e.e.a.a.E.a(this, p, o, r);
    }

    @Override
    public void a(e.e.a.a.h.B b, e.e.a.a.j.j_2 j) {
        e.e.a.a.E.a(this, b, j);
    }

    @Override
    public void a(e.e.a.a.j_2 parameters) {
        e.e.a.a.E.a(this, parameters);
    }

    @Override
    public void a(boolean b) {
        e.e.a.a.E.a(this, b);
    }

    @Override
    public void b() {
        e.e.a.a.E.a(this);
    }


    @Override
    public void b(int i) {
        e.e.a.a.E.a(this, i);
    }

    @Override
    public void b(boolean b) {
        e.e.a.a.E.b(this, b);
    }

}
