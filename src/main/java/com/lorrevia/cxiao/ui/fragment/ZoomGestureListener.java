/*
 * Handles taps on a zoomable image. A double tap steps the zoom around the tapped point, and a
 * single tap calls the fragment's runVisibleCallbacks.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Step of the double-tap cycle used while the scale is strictly between minimum and maximum: 0
     * goes half way, 1 goes to maximum, 2 resets.
     */
    int tapState = 0;

    final ImageViewerFragment.ImageTarget holder;
    final ImageViewerFragment outer;

    ZoomGestureListener(ImageViewerFragment.ImageTarget holder, ImageViewerFragment outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale = holder.imageView.getScale();
        // For a downsampled image, the maximum scale is reset to the minimum plus 5 on every
        // double tap.
        if (holder.downsampled) {
            holder.imageView.setMaxScale(holder.imageView.getMinScale() + 5.f);
        }
        if (holder.imageView.isReady()) {
            // At the minimum scale, the zoom goes half way to the maximum, so scale 1 with maximum
            // 5 gives 3. At the maximum it returns to the minimum; in between, tapState decides.
            float next = 0;

            // Cycle through half zoom, full zoom and back to the minimum scale
            float delta = (holder.imageView.getMaxScale() - scale) / 2.0f;
            if (scale <= holder.imageView.getMinScale()) {
                next = scale + delta;
                tapState = 0;
                tapState++;
            } else if (scale >= holder.imageView.getMaxScale()) {
                next = holder.imageView.getMinScale();
                tapState = 0;
            } else {
                if (tapState == 0) {
                    next = scale + delta;
                    tapState++;
                } else if (tapState == 1) {
                    next = holder.imageView.getMaxScale();
                    tapState++;
                } else {
                    // Here next keeps its starting value of 0 and the cycle starts over.
                    tapState = 0;
                }
            }
            PointF p = holder.imageView.viewToSourceCoord(e.getX(), e.getY());
            // The zoom centres on the source point under the tap; if no builder is returned,
            // nothing animates.
            com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.AnimationBuilder zoom = holder.imageView.animateScaleAndCenter(next, p);
            if (zoom != null) {
                // The animation cannot be interrupted and lasts 210 ms.
                zoom.withInterruptible(false);
                zoom.withDuration(210L);
                zoom.start();
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        outer.runVisibleCallbacks();
        return true;
    }
}
