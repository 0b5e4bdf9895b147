/*
 * Fills a nine-grid image layout in one of two modes: setMediaList shows the image-typed media
 * with non-blank ids, and setPositionList shows a single static map image with one labelled marker
 * per point. Both pass a URL list to the base layout's setUrlList, and an empty input hides and
 * clears the grid instead. bindImage loads each cell through ImageLoader, and bindImages either
 * forwards to a registered OnImageClickListener or starts RouteActivity with a location or
 * image-viewer fragment, through the attached fragment when it is still alive.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.InfoAdapter;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.fragment.ImageViewerFragment;
import com.lorrevia.cxiao.ui.fragment.LocationFragment;
import com.lorrevia.cxiao.ui.fragment.NamedParcelable;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImagesView extends ext.image.widget.NineGridLayout {

    public interface OnImageClickListener {
        void onImageClick(ImagesView imagesView, int index, String urlOrFileId,
                          List<String> urlList, List<AMedia> mediaList);
    }

    /**
     * Held weakly so the view does not keep a fragment reachable; startIntent falls back to the
     * context when it is gone.
     */
    private WeakReference<androidx.fragment.app.Fragment> fragmentRef;
    private List<AMedia> imageList;
    private List<InfoAdapter> positionList;
    /**
     * Raised to the largest list size seen and never lowered.
     */
    private int maxCount;
    /**
     * True while the grid shows the map image, which changes what bindImages opens.
     */
    private boolean positionMode = false;

    private OnImageClickListener imageClickListener;

    public ImagesView(Context context) {
        super(context);
    }

    public ImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final androidx.fragment.app.Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public final List<AMedia> getImageList() {
        return imageList;
    }

    public void setFragment(androidx.fragment.app.Fragment f) {
        fragmentRef = new WeakReference<>(f);
    }

    public void setMediaList(List<AMedia> imageIds) {
        if (imageIds == null || imageIds.isEmpty()) {
            hideView();
            return;
        }

        List<String> idList = null;
        List<AMedia> mediaList = null;
        // idList and mediaList grow together, so index i in the URL list matches index i in
        // imageList; two images and a video give two entries.
        for (AMedia cm : imageIds) {
            if (!"image".equals(cm.getType())) continue;
            String id = cm.getUrlOrFileId();
            if (StringUtils.isBlank(id)) continue;

            if (idList == null) {
                idList = new ArrayList<>();
            }
            idList.add(id);

            if (mediaList == null) {
                mediaList = new ArrayList<>();
            }
            mediaList.add(cm);
        }

        if (idList == null || idList.isEmpty()) {
            hideView();
            return;
        }

        imageList = mediaList;
        int count = imageList.size();
        if (count > maxCount) maxCount = count;

        positionMode = false;
        setUrlList(idList);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setPositionList(List<InfoAdapter> points) {
        if (points == null || points.isEmpty()) {
            positionMode = false;
            hideView();
            return;
        }

        StringBuilder sb = new StringBuilder();
        char ch = 'A';
        // Labels run A, B, C in list order; every segment starts with a separator, and the leading
        // one is deleted after the loop.
        for (InfoAdapter info : points) {
            sb.append("|mid,0xff5824,");
            sb.append(ch);
            sb.append(":");
            sb.append(info.getCover());
            sb.append(",");
            sb.append(info.getDescription());
            ch += 1;
        }
        sb.delete(0,1);

        String escapeLonlat = sb.toString();
        String url = String.format("%s?markers=%s&key=%s",
                "https://restapi.amap.com/v3/staticmap",
                escapeLonlat, "YOUR_AMAP_KEY");

        positionList = points;

        List<String> urlList = new ArrayList<>();
        urlList.add(url);

        int count = positionList.size();
        if (count > maxCount) maxCount = count;

        positionMode = true;
        setUrlList(urlList);
    }

    @Override
    protected void bindImage(ext.image.widget.cell.ImageCellView iv, String urlOrFileId) {
        ImageLoader.loadImage(iv, urlOrFileId);
    }

    @Override
    protected void bindImages(int index, String urlOrFileId, List<String> urls) {

        // A registered listener takes every call and replaces the built-in navigation.
        if (imageClickListener != null) {
            imageClickListener.onImageClick(this, index, urlOrFileId, urls, imageList);
            return;
        }

        if (positionMode) {
            Intent i = RouteActivity.b(getContext(), LocationFragment.class);
            if (positionList != null && !positionList.isEmpty()) {
                lib.args.extras.codec.IntentExtras.put(i, "point_list", positionList);
            }
            startIntent(i);
        } else {
            // Each URL or file id is wrapped as the name of a NamedParcelable so the list can
            // travel in the intent; img_position tells the viewer which one was chosen.
            List<NamedParcelable> l = new ArrayList<>(urls.size());
            for (String s : urls) {
                NamedParcelable p = new NamedParcelable();
                p.setName(s);
                l.add(p);
            }
            Intent i = RouteActivity.b(getContext(), ImageViewerFragment.class);
            lib.args.extras.codec.IntentExtras.put(i, "img_list", l);
            i.putExtra("img_position", index);
            startIntent(i);
        }
    }

    private void startIntent(Intent i) {
        androidx.fragment.app.Fragment f = getFragment();
        if (f != null) {
            f.startActivity(i);
        } else {
            getContext().startActivity(i);
        }
    }

    private void hideView() {
        // Hides the grid and empties it through the base layout's clear.
        setVisibility(View.GONE);
        clear();
    }
}
