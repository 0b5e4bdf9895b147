// Stand-in for CircularReveal (not served by the registry): an animator of its own, which grows or
// shrinks the view's clip bounds around the centre between the two radii and, like the framework's
// reveal, leaves the view unclipped when it ends. (The framework's
// android.view.ViewAnimationUtils reveal is run by a hardware renderer that draws frames; under
// Robolectric's native graphics the view reports itself hardware accelerated, yet that reveal never
// ends.)
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY,
                                                float startRadius, float endRadius) {
        ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
        ClipUpdater clip = new ClipUpdater(view, centerX, centerY);
        animator.addUpdateListener(clip);
        animator.addListener(clip);
        return animator;
    }

    /**
     * Clips the view to the square around the centre that holds the circle of the current radius;
     * added before the caller's listeners, so the clip is gone before they are told of the end.
     */
    private static final class ClipUpdater extends AnimatorListenerAdapter
            implements ValueAnimator.AnimatorUpdateListener {
        private final View view;
        private final int centerX;
        private final int centerY;

        ClipUpdater(View view, int centerX, int centerY) {
            this.view = view;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int r = Math.round((Float) animation.getAnimatedValue());
            view.setClipBounds(new Rect(centerX - r, centerY - r, centerX + r, centerY + r));
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setClipBounds(null);
        }
    }
}
