/*
 * Builds Glide image requests for ImageView targets through GlideHelper and CXRequestBuilder. Each
 * URL-based loader first passes the URL through resolveThumbUrl. It then sets placeholder and
 * error images, adds an optional crop, transform or cross-fade, and hands the request to the view.
 * The short overloads only fill in default drawables and a thumb flag of true, so they funnel into
 * a few full-argument methods. The cross-fade factory and the rounded-corner transformation are
 * created once as static fields and shared by every call.
 */
package com.lorrevia.cxiao.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.glide.CrossFadeFactory;
import com.lorrevia.cxiao.util.glide.GlideHelper;
import com.lorrevia.cxiao.util.glide.RoundedCornerTransformation;

public class ImageLoader {

    /**
     * Passed to transition() by loadImageWithDrawables and by the five-argument loadCircleImage.
     */
    public static final CrossFadeFactory crossFade = new CrossFadeFactory();
    /**
     * Built once, when the class is first initialized, by converting 4dp to pixels with the
     * application instance; every rounded load reuses this radius.
     */
    public static final RoundedCornerTransformation roundedCorners =
            new RoundedCornerTransformation(UiUtils.dpToPx(CXApp.getInstance(), 4.f));

    /**
     * Returns the normalized URL, with a thumb=true query parameter appended only when thumb is
     * set and the normalized value starts with h or H; anything else, including null, comes back
     * as normalizeUrl returned it.
     */
    public static String resolveThumbUrl(String url, boolean thumb) {

        url = UrlUtils.normalizeUrl(url);
        if (thumb && url != null && (url.startsWith("h") || url.startsWith("H"))) {
            // An existing '?' means a query is already present, so the parameter is joined with
            // '&': a value ending in "?w=2" becomes "?w=2&thumb=true", while one without '?' gets
            // "?thumb=true".
            if (url.indexOf('?') > 0) {
                url += "&thumb=true";
            } else {
                url += "?thumb=true";
            }
        }

        return url;
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, true);
    }

    public static void loadImage(ImageView imageView, String url, boolean thumb) {
        loadImage(imageView, url, R.drawable.def_img_placeholder, R.drawable.def_img_error, thumb);
    }

    /**
     * Full form behind both shorter loadImage overloads; centerCrop scales the image to fill the
     * view and trims the overflow.
     */
    public static void loadImage(ImageView imageView, String url,
                                 int placeHolderId, int errorHolderId, boolean thumb) {

        // 处理url
        url = resolveThumbUrl(url, thumb);

        // 加载图片
        GlideHelper
                .with(imageView.getContext())
                .load(url)
                .placeholder(placeHolderId)
                .error(errorHolderId)
                .centerCrop()
                .into(imageView);
    }


    public static void loadCenterCropImage(ImageView imageView,
                                           String url, boolean thumb) {
        loadCenterCropImage(imageView, url,
                R.drawable.def_img_placeholder, R.drawable.def_img_error, thumb);
    }


    /**
     * Builds the same request chain as the five-argument loadImage.
     */
    public static void loadCenterCropImage(ImageView imageView,
                                           String url, int placeHolderId,
                                           int errorHolderId, boolean thumb) {
        // 处理url
        url = resolveThumbUrl(url, thumb);

        // 加载带centerCrop的图片
        GlideHelper
                .with(imageView.getContext())
                .load(url)
                .placeholder(placeHolderId)
                .error(errorHolderId)
                .centerCrop()
                .into(imageView);
    }

    /**
     * No centerCrop here, because roundedCorners itself crops the source to the output aspect
     * ratio before masking the corners.
     */
    public static void loadRoundedImage(ImageView imageView,
                                        String url, int placeHolderId,
                                        int errorHolderId, boolean thumb) {
        // 处理url
        url = resolveThumbUrl(url, thumb);

        // 加载Rounded图片
        GlideHelper.with(imageView.getContext())
                .load(url)
                .placeholder(placeHolderId)
                .error(errorHolderId)
                .transform(roundedCorners)
                .into(imageView);

    }

    /**
     * listener() on CXRequestBuilder replaces any listener already on the builder instead of
     * adding to it.
     */
    public static void loadImageWithListener(ImageView imageView,
                                             String url,
                                             int placeHolderId,
                                             int errorHolderId,
                                             boolean thumb,
                                             com.bumptech.glide.request.RequestListener<Drawable> listener) {

        url = resolveThumbUrl(url, thumb);

        GlideHelper
                .with(imageView.getContext())
                .load(url)
                .listener(listener)
                .placeholder(placeHolderId)
                .error(errorHolderId)
                .centerCrop()
                .into(imageView);

    }

    public static void loadRoundImage(ImageView imageView, String url) {
        loadRoundedImage(imageView, url,
                R.drawable.def_img_round_placeholder, R.drawable.def_img_round_error, true);
    }

    /**
     * Loads a bundled resource with no URL processing, placeholder, error image or crop.
     */
    public static void loadResourceImage(ImageView imageView, int resId) {
        GlideHelper.with(imageView.getContext())
                .loadResource(resId)
                .into(imageView);
    }


    /**
     * centerCrop() is followed by the shared crossFade factory. The four-argument overload always
     * passes thumb as true.
     */
    public static void loadImageWithDrawables(ImageView imageView,
                                              String url,
                                              Drawable placeHolder,
                                              Drawable error,
                                              boolean thumb) {

        url = resolveThumbUrl(url, thumb);

        GlideHelper
                .with(imageView.getContext())
                .load(url)
                .placeholder(placeHolder)
                .error(error)
                .centerCrop()
                .transition(crossFade)
                .into(imageView);
    }

    public static void loadImageWithDrawables(ImageView imageView,
                                              String url,
                                              Drawable placeHolder,
                                              Drawable error) {
        loadImageWithDrawables(imageView, url, placeHolder, error, true);
    }

    public static void loadCircleImage(ImageView imageView, String url, boolean thumb) {
        loadCircleImage(imageView, url, R.drawable.def_img_circle_placeholder,
                R.drawable.def_img_circle_error, thumb);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        loadCircleImage(imageView, url, R.drawable.def_img_circle_placeholder,
                R.drawable.def_img_circle_error, true);
    }

    /**
     * The chain adds centerCrop and the shared cross-fade but no shape transform; the shorter
     * overloads supply the circle placeholder and error drawables.
     */
    public static void loadCircleImage(ImageView imageView, String url, int placeholderId, int errorId, boolean thumb) {
        url = resolveThumbUrl(url, thumb);
        GlideHelper.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .centerCrop()
                .transition(crossFade)
                .into(imageView);
    }


    /**
     * Boxing with Integer.valueOf selects the load(Integer) overload.
     */
    public static void loadGifImage(ImageView imageView, int resId) {
        // asGif() comes before load() so the boxed resource is decoded as an animated GIF
        // drawable.
        GlideHelper.with(imageView.getContext())
                .asGif()
                .load(Integer.valueOf(resId))
                .into(imageView);
    }

}
