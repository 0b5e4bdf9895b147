package com.lorrevia.cxiao.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Sets the rating of a CXRatingBar from taps and horizontal drags. A tap reports the new rating at
 * once; a drag flags the bar as touching, and the bar reports when the finger lifts.
 */
class RatingBarGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final CXRatingBar ratingBar;

    RatingBarGestureListener(CXRatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims the gesture so the scroll and tap callbacks follow.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float rating = ratingBar.getRatingForPosition(e.getX());
        ratingBar.setStarProcess(rating);
        if (ratingBar.ratingChangeListener != null) {
            ratingBar.ratingChangeListener.onRatingChanged(ratingBar, rating);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ratingBar.touching = true;
        ratingBar.setStarProcess(ratingBar.getRatingForPosition(e2.getX()));
        return true;
    }
}
