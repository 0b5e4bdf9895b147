/*
 * Shows a full-screen, swipeable gallery of the files named in `images`, starting at `startIndex`,
 * with a PointView dot indicator. onAttach switches the host window to fullscreen and records the
 * display size, and onActivityCreated wires the indicator and an ImagePagerAdapter into the
 * ViewPager. Each page is a SubsamplingScaleImageView that owns one ImageTarget, stored as a tag;
 * the adapter asks Glide for a preview file and the full file into that target. ImageTarget then
 * either decodes a small image into an in-memory bitmap or lets the view tile a large one from
 * disk. The shared progress bar is shown when a load starts and hidden by ImageLoadListener on
 * success or failure.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import lib.router.annotation.route.FragmentRoute;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.PointView;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.glide.CXRequestBuilder;
import com.lorrevia.cxiao.util.glide.GlideHelper;

import java.io.File;
import java.util.ArrayList;

@FragmentRoute(name = "vis")
public class ImageViewerFragment extends BaseFragment {
    ViewPager viewPager;
    ProgressBar progressBar;
    PointView pointView;

    /**
     * Must be set before onActivityCreated, which reads its size and hands it to the adapter
     * without a null check.
     */
    ArrayList<NamedParcelable> images;
    int startIndex;

    /**
     * Display size in pixels, captured in onAttach; ImageTarget compares decoded image bounds
     * against it to choose the loading path.
     */
    private int screenWidth;
    private int screenHeight;
    private ImagePagerAdapter adapter;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_view_images;
    }

    /**
     * Closes the whole host activity whenever this callback runs.
     */
    protected void runVisibleCallbacks() {
        finishActivity();
    }

    private void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Each page's view is also its page key (see isViewFromObject). Destroyed pages are parked in
     * recycledViews and instantiateItem takes them back from the front of the list.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<NamedParcelable> items;
        private final ArrayList<View> recycledViews = new ArrayList<>();

        void setItems(ArrayList<NamedParcelable> items) {
            this.items = items;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            // The parked view keeps its ImageTarget tag, so reusing it needs no new target or
            // listeners.
            recycledViews.add(view);
        }

        @Override
        public int getCount() {
            // Zero before setItems, so the pager shows no pages until the list is supplied.
            return items != null ? items.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View newView;
            // A fresh view gets exactly one ImageTarget for its lifetime, stored under
            // R.id.glide_one; a recycled view already carries its own.
            if (recycledViews.isEmpty()) {
                SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
                imageView.setMinimumWidth(screenWidth);
                ImageTarget target = new ImageTarget(imageView);
                imageView.setTag(R.id.glide_one, target);

                newView = imageView;
            } else {
                newView = recycledViews.remove(0);
            }

            final SubsamplingScaleImageView reusedView = (SubsamplingScaleImageView) newView;
            // Preview request: resolveThumbUrl with true, fetched as a File and attached below as
            // the thumbnail of the main request, which uses resolveThumbUrl with false.
            CXRequestBuilder<File> previewBuilder = GlideHelper.with(ImageViewerFragment.this)
                    .asFile()
                    .load(ImageLoader.resolveThumbUrl(items.get(position).getName(), true))
                    .skipMemoryCache(true);
            // Loading into the view's own tagged target means Glide clears any earlier request on
            // that target when a recycled view is reused for another position.
            GlideHelper.with(ImageViewerFragment.this)
                    .loadModel(ImageLoader.resolveThumbUrl(items.get(position).getName(), false))
                    .skipMemoryCache(true)
                    .listener(new ImageLoadListener())
                    .thumbnail(previewBuilder)
                    .into((ImageTarget) reusedView.getTag(R.id.glide_one));

            // Added with MATCH_PARENT on both axes so the page fills the pager; the view is
            // returned as the page key.
            container.addView(newView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return newView;
        }

        ArrayList<View> getRecycledViews() {
            return recycledViews;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One dot per image with the dot at startIndex selected; size 7 dp and spacing 9 dp,
        // converted to pixels.
        pointView.setPointCount(images.size());
        pointView.setChooseIndex(startIndex);
        pointView.setPointSize(UiUtils.dpToPxInt(requireContext(), 7.0f));
        pointView.setPointSpace(UiUtils.dpToPxInt(requireContext(), 9.0f));
        adapter = new ImagePagerAdapter();
        adapter.setItems(images);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the pager opens directly at startIndex.
        viewPager.setCurrentItem(startIndex);
        viewPager.addOnPageChangeListener(new PageSelectListener(this));
    }

    @Override
    public void onAttach(Context context) {
        // Fullscreen is set on the host window before the display metrics are read.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onAttach(context);
        WindowManager wm = requireActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views parked in the recycle list are released: recycle() frees each view's bitmap or
        // tiles, then the list is emptied.
        ArrayList<View> reClyedViews = adapter.getRecycledViews();
        if (reClyedViews != null) {
            for (View view : reClyedViews) {
                ((SubsamplingScaleImageView) view).recycle();
                view.destroyDrawingCache();
            }
            reClyedViews.clear();
        }
    }

    /**
     * Returns screen width divided by image width in both branches, fitting the image's width to
     * the screen; e.g. a 1080 px screen and a 2160 px wide image give 0.5.
     */
    protected float computeScale(int screenWidth, int screenHeight,
                                 int imgWidth, int imgHeight) {
        float scale;
        if (imgHeight <= imgWidth) {
            scale = screenWidth * 1.0f / imgWidth;
        } else {
            scale = screenWidth * 1.0f / imgWidth;
        }
        return scale;
    }

    /**
     * Holds the scale chosen in ImageTarget.onResourceReady and, only when centerOnReady is set,
     * applies it once the view reports the image ready, centred on source point (0, 0).
     */
    class ImageReadyListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
        final SubsamplingScaleImageView imageView;
        float scale;
        boolean centerOnReady;

        ImageReadyListener(SubsamplingScaleImageView imageView) {
            this.imageView = imageView;
        }

        void setScale(float scale, boolean centerOnReady) {
            this.scale = scale;
            this.centerOnReady = centerOnReady;
        }

        @Override
        public void onReady() {
            if (centerOnReady) {
                imageView.setScaleAndCenter(scale, new PointF(0, 0));
            }
        }
    }

    /**
     * Glide target that receives the downloaded File for one page view and also routes that view's
     * touches to a GestureDetector driven by ZoomGestureListener.
     */
    class ImageTarget extends SimpleTarget<File> implements View.OnTouchListener {
        final SubsamplingScaleImageView imageView;
        final ImageReadyListener readyListener;
        final GestureDetector gestureDetector;

        /**
         * True after the tiled-from-file path ran, false after the in-memory bitmap path; stays
         * false until a resource arrives.
         */
        boolean downsampled;

        ImageTarget(SubsamplingScaleImageView imageView) {
            this.imageView = imageView;
            // Min scale 1 holds only until onResourceReady sets one from the image size.
            imageView.setMinScale(1);
            readyListener = new ImageReadyListener(imageView);
            gestureDetector = new GestureDetector(getContext(), new ZoomGestureListener(this, ImageViewerFragment.this));
            imageView.setOnTouchListener(this);
            imageView.setOnImageEventListener(readyListener);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Events the detector does not consume return false, so they fall through to the
            // view's own pan and zoom handling.
            return gestureDetector.onTouchEvent(event);
        }

        @Override
        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            // If we're notified a cached result is ready, check the dimensions. If it's large,
            // downsample, otherwise load an unsampled all-in-memory bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
            imageView.setMinimumScaleType(3);
            // Both sides must be strictly smaller than the screen: on 1080x1920, an 800x600 image
            // is decoded in memory, while a 1080x600 one is tiled.
            if (options.outWidth < screenWidth && options.outHeight < screenHeight) {
                // 图片宽度和高度均小于屏幕, 直接解码为位图
                downsampled = false;
                options.inJustDecodeBounds = false;
                // RGB_565 stores 2 bytes per pixel and drops alpha, halving memory against
                // ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap img = BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                if (img == null) {
                    return;
                }

                // Fit scale is the smaller of the width and height ratios to the view, so the
                // whole image shows; e.g. view 1080x1920, image 800x600 gives 1.35 and 3.2, so
                // 1.35, with max scale 5.35.
                float maxScale = imageView.getWidth() * 1.0f / img.getWidth();
                float minScale = imageView.getHeight() * 1.0f / img.getHeight();
                maxScale = Math.min(maxScale, minScale);
                readyListener.setScale(maxScale, false);
                imageView.setMinScale(maxScale);
                imageView.setMaxScale(maxScale + 4);
                imageView.setImage(ImageSource.bitmap(img));
            } else {
                // Larger images stay on disk and are tiled, each tile capped at screen size, then
                // centred at the computed scale once ready.
                float scale = computeScale(screenWidth, screenHeight,
                        options.outWidth, options.outHeight);
                downsampled = true;
                readyListener.setScale(scale, true);
                imageView.setMinScale(scale);
                imageView.setMaxTileSize(screenWidth, screenHeight);
                imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
            }
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // Shows the fragment-wide progress bar; ImageLoadListener hides it when the request
            // finishes.
            setProgressVisibility(View.VISIBLE);
        }
    }

    /**
     * Both callbacks return false, so Glide still delivers the result or failure to the target
     * after the progress bar is hidden.
     */
    class ImageLoadListener implements RequestListener<File> {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
            setProgressVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
            setProgressVisibility(View.GONE);
            return false;
        }
    }
}
