/*
 * Constraint layout that shows a picture, a title and a content line, filled through a ViewBinder
 * strategy object. setAfeedData creates a FeedViewBinder the first time, which maps a feed's app
 * logo, app name and title onto the three setters. The setters write straight to the view fields,
 * so binding has to happen after inflation has finished.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.util.ImageLoader;
import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "foldlayout")
public class FoldingLayout extends ConstraintLayout {
    interface ViewBinder<T> {
        void bindView(T data, FoldingLayout view);
    }

    class FeedViewBinder implements ViewBinder<AFeed> {
        @Override
        public void bindView(AFeed data, FoldingLayout foldingView) {
            foldingView.setPicture(data.getAppLogo());
            foldingView.setFoldingTitle(data.getAppName());
            foldingView.setFoldingContent(data.getTitle());
        }
    }

    TextView titleView;
    TextView contentView;
    ImageView pictureView;
    ImageView iconView;

    /**
     * Raw type; setAfeedData creates it once and then reuses it for every feed.
     */
    private ViewBinder binder;

    public FoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public<T> void bind(T data, ViewBinder<T> binder) {
        binder.bindView(data, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        IntentExtras.inject(this);
    }

    public void setAfeedData(AFeed data) {
        if(binder == null){
            binder = new FeedViewBinder();
        }
        // Each call rebinds all three views, so data from an earlier feed does not remain.
        bind(data, binder);
    }

    public void setFoldingContent(String content) {
        contentView.setText(content);
    }

    public void setFoldingTitle(String title) {
        titleView.setText(title);
    }

    public void setPicture(String url) {
        ImageLoader.loadImage(pictureView, url, false);
    }
}
