/*
 * An ImagesView that, when given exactly one image, prepends a placeholder entry before handing
 * the list to the parent. The placeholder is recognised by its marker URL. bindImage leaves its
 * cell unloaded and not clickable, while bindImages strips it from the URL list it forwards.
 * listWithoutPlaceholder caches that stripped list and is reset on every setMediaList call.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrevia.cxiao.feed.MediaFile;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

import ext.image.widget.cell.ImageCellView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单图，并且居中显示(居中显示是使用了占位图).
 */
public class SingleMiddleImagesView extends ImagesView {

    /**
     * 居中显示时候的占位图URL
     */
    private final String placeholder = ".";

    /** 真正展示时候使用的图像列表 */
    private List<String> listWithoutPlaceholder;

    public SingleMiddleImagesView(Context context) {
        super(context);
    }

    @Override
    protected void bindImage(ImageCellView imageView, String url) {
        // Compared by value, so any URL equal to the marker is treated as the placeholder.
        if (placeholder.equals(url)) {
            imageView.setClickable(false);
        } else {
            ImageLoader.loadRoundedImage(imageView, url, R.color.white, R.color.white, true);
        }
    }

    @Override
    public void setMediaList(List<AMedia> mediaList) {
        this.listWithoutPlaceholder = null;
        // Only a one-item list whose item has type image gets the placeholder; all other lists
        // pass through unchanged.
        if (mediaList != null && mediaList.size() == 1 && "image".equals(mediaList.get(0).getType())) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.setType("image");
            mediaFile.setUrlOrFileId(placeholder);
            List<AMedia> newList = new ArrayList<>();
            newList.add(mediaFile);
            newList.addAll(mediaList);
            super.setMediaList(newList);
        } else {
            super.setMediaList(mediaList);
        }
    }

    public SingleMiddleImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindImages(int column, String type, List<String> urls) {
        if (placeholder.equals(urls.get(0))) {
            // Built once after each setMediaList; later calls reuse the cached list until the next
            // setMediaList.
            if (listWithoutPlaceholder == null) {
                listWithoutPlaceholder = new ArrayList<>();
                listWithoutPlaceholder.addAll(urls);
                listWithoutPlaceholder.remove(0);
            }

            super.bindImages(column, type, listWithoutPlaceholder);
        } else {
            super.bindImages(column, type, urls);
        }
    }
}
