/*
 * Draws a horizontal row of star ImageViews and shows a rating by giving each star a full, half or
 * empty drawable. The constructor reads size, padding, drawables, star count and starting rating
 * from styled attributes, builds the stars with updateStarViews and then paints the rating with
 * setStarProcess. In onTouchEvent, an ACTION_UP while touching is set reports the rating to the
 * listener, and every other event goes to a GestureDetector built around a
 * RatingBarGestureListener that is given this view. getRatingForPosition and getRatingForTouch
 * turn an x coordinate into a rating from the laid-out star bounds.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.Styleables;

import java.math.BigDecimal;

public class CXRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChanged(CXRatingBar ratingBar, float rating);
    }

    /**
     * Maps the integer step attribute to a step mode; fromValue throws IllegalArgumentException
     * for any value other than 0 or 1, so a bad attribute fails inside the constructor.
     */
    public enum StepSize {
        Half(0),
        Full(1);

        int stepValue;

        StepSize(int stepValue) {
            this.stepValue = stepValue;
        }

        public static StepSize fromValue(int value) {
            for (StepSize item : StepSize.values()) {
                if (item.stepValue == value) {
                    return item;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Star size and the gap to the right of each star, in pixels as returned by getDimension; when
     * the attribute is absent they default to 20, 20 and 10.
     */
    private float starWidth;
    private float starHeight;
    private float starPadding;

    // Entry Size
    private int viewWidth;
    private int viewHeight;

    private boolean measured = false;

    /**
     * Checked and cleared in onTouchEvent; nothing in this class sets it to true, so the listener
     * fires on ACTION_UP only after code with package access has set it.
     */
    boolean touching = false;
    /**
     * Current rating; its whole part is the number of full stars and any fractional part above
     * zero adds one half star.
     */
    float rating;

    private StepSize stepSize;
    private int starCount;
    private Drawable emptyDrawable;
    private Drawable fillDrawable;
    private Drawable halfDrawable;
    /**
     * Read by onTouchEvent; when false, every touch is left unconsumed.
     */
    boolean clickable;
    OnRatingChangeListener ratingChangeListener;

    private GestureDetector.SimpleOnGestureListener gestureListener;
    private GestureDetector gestureDetector;

    public CXRatingBar(Context context) {
        this(context, null);
    }

    public CXRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CXRatingBar);
        starWidth = a.getDimension(6, 20f);
        starHeight = a.getDimension(5, 20f);
        starPadding = a.getDimension(7, 10f);
        rating = a.getFloat(8, 0f);
        // An absent step attribute defaults to 1, which is Full.
        stepSize = StepSize.fromValue(a.getInt(9, 1));

        starCount = a.getInteger(1, 0);
        emptyDrawable = a.getDrawable(2);
        fillDrawable = a.getDrawable(3);
        halfDrawable = a.getDrawable(4);
        clickable = a.getBoolean(0, true);
        a.recycle();

        gestureListener = new RatingBarGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);

        // Stars must exist before setStarProcess, which returns early when there are no children;
        // a zero rating is skipped because updateStarViews already leaves every star empty.
        updateStarViews();

        if (rating != 0f) {
            setStarProcess(rating);
        }
    }

    //<editor-fold desc="Get Set Action">

    @Override
    public void setClickable(boolean clickable) {
        // Only stores the flag read by onTouchEvent; super is not called, so View's own clickable
        // state stays as it was.
        this.clickable = clickable;
    }

    /**
     * @param listener when touch finish
     */
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    /**
     * @param num star count
     */
    public void setStarCount(int num) {
        starCount = num;
        // updateStarViews resets every star to the empty drawable, so the current rating has to be
        // painted again right after.
        updateStarViews();
        setStarProcess(rating);
    }

    /**
     * The drawable setters only store the drawable; it shows up on the next updateStarViews or
     * setStarProcess.
     */
    public void setStarEmptyDrawable(Drawable drawable) {
        this.emptyDrawable = drawable;
    }

    public void setStarFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public void setStarHalfDrawable(Drawable drawable) {
        this.halfDrawable = drawable;
    }

    public void setStarPadding(float val) {
        starPadding = val;
        updateChildMargins();
    }

    public void setStarStep(float rating) {
        // An equal rating returns early, so no redraw happens.
        if (this.rating == rating) {
            return;
        }
        this.rating = rating;
        setStarProcess(this.rating);
    }

    public void setStepSize(StepSize val) {
        stepSize = val;
    }
    //</editor-fold>

    //<editor-fold desc="Private Action">
    private LayoutParams getImgLayoutParam() {
        // Every star gets the same size and a right margin of starPadding, all rounded to whole
        // pixels; callers zero the margin for the last star.
        LayoutParams lp = new LayoutParams(Math.round(starWidth), Math.round(starHeight));
        lp.setMargins(0, 0, Math.round(starPadding), 0);
        return lp;
    }

    private ImageView getStarImageView() {
        ImageView imgView = new ImageView(getContext());
        imgView.setLayoutParams(getImgLayoutParam());
        imgView.setAdjustViewBounds(true);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setImageDrawable(emptyDrawable);
        imgView.setMinimumWidth(10);
        return imgView;
    }

    /**
     * set star process
     */
    final void setStarProcess(float val) {
        // With no stars there is nothing to paint, and rating is left unchanged.
        if (getChildCount() <= 0) {
            return;
        }

        rating = val;
        // half is the truncated whole part, which is the number of full stars; for 3.5 it is 3.
        int half = (int) rating;
        BigDecimal bigD1, bigD2;
        // Going through Float.toString and BigDecimal yields the fractional part without float
        // noise: 3.5 minus 3 gives 0.5, and 2.3 minus 2 gives 0.3.
        bigD1 = new BigDecimal(Float.toString(rating));
        bigD2 = new BigDecimal(Integer.toString(half));
        float decimal = bigD1.subtract(bigD2).floatValue();

        // Stars below index half are filled and all others emptied, so a lower rating clears stars
        // that an earlier, higher rating had filled.
        for (int i = 0; i < starCount; i++) {
            ImageView img = (ImageView) getChildAt(i);
            if (img != null) {
                if (i < half) {
                    img.setImageDrawable(fillDrawable);
                } else {
                    img.setImageDrawable(emptyDrawable);
                }
            }
        }

        // need decimal process
        if (decimal > 0 && getChildAt(half) != null) {
            ImageView img = (ImageView) getChildAt(half);
            img.setImageDrawable(halfDrawable);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Override Action">

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        measured = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch to the parent views.
        if (!clickable) {
            return false;
        }

        int action = ev.getAction();
        // The release that ends a touch reports the final rating once and clears the flag; this
        // ACTION_UP is not passed to the gesture detector.
        if (touching && MotionEvent.ACTION_UP == action) {
            touching = false;
            if (ratingChangeListener != null) {
                ratingChangeListener.onRatingChanged(this, rating);
            }
            return true;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // A new press clears any flag left over from an earlier gesture before the detector
            // sees the event.
            touching = false;
        }
        return gestureDetector.onTouchEvent(ev);
    }

    //</editor-fold>

    //<editor-fold desc="Support Action">

    private void updateChildMargins() {
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // The cast relies on children carrying MarginLayoutParams, as getImgLayoutParam
                // gives them; params are changed in place, and the last child's margin is set and
                // then zeroed so the row has no trailing gap.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                lp.setMargins(0, 0, Math.round(starPadding), 0);
                // last item
                if (i == count - 1) {
                    lp.setMargins(0, 0, 0, 0);
                }
            }
        }
    }

    public void updateStarViews() {
        // Nothing is rebuilt when the child count already equals starCount, so the stars keep
        // their current drawables.
        int diff = getChildCount() - starCount;
        if (diff != 0) {
            if (getChildCount() > starCount) {
                // Extra stars are removed from the end, from the last index down to starCount;
                // with 7 children and 5 stars, indexes 6 and then 5 are removed.
                int start = getChildCount() - 1;
                int end = starCount - 1;
                for (int i = start; i > end; i--) {
                    removeViewAt(i);
                }
            }

            int childCnt = getChildCount();
            // Existing stars get fresh layout params and missing ones are appended; with 3
            // children and 5 stars, indexes 0 to 2 are reused and 3 and 4 are created.
            for (int i = 0; i < starCount; i++) {
                ImageView img;
                if (i < childCnt) {
                    img = (ImageView) getChildAt(i);
                    img.setLayoutParams(getImgLayoutParam());
                } else {
                    img = getStarImageView();
                    addView(img);
                }

                // last item
                if (i == starCount - 1) {
                    LayoutParams lp = getImgLayoutParam();
                    lp.setMargins(0, 0, 0, 0);
                    img.setLayoutParams(lp);
                }

                // set default state
                img.setImageDrawable(emptyDrawable);
            }
        }
    }

    /**
     * Maps an x coordinate in this view's space to a rating from each star's laid-out bounds: a
     * point over star i or in the gap right of it gives i + 1, a point past the last star gives
     * starCount, and a point left of the first star gives 0. At least starCount children must
     * exist, and the stars must be laid out, since left and right are zero before layout.
     */
    final float getRatingForPosition(float x) {
        for (int i = 0; i < starCount; i++) {
            View child = getChildAt(i);
            if (child.getLeft() < x && child.getRight() > x) {
                return i + 1;
            } else if (i > 0 && x > getChildAt(i - 1).getRight() && child.getLeft() > x) {
                return i - 0.5f;
            } else if (i < starCount - 1 && x < getChildAt(i + 1).getLeft() && x > child.getRight()) {
                return i + 1.0f;
            } else if (i == starCount - 1 && x > child.getRight()) {
                return starCount;
            } else if (i == 0 && x < child.getLeft()) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Splits each star at its midpoint: x in the left half, widened leftward by two fifths of
     * starPadding, gives i + 0.5, and x in the right half, widened rightward by the same amount,
     * gives i + 1. With starPadding 10 the widening is 4 px, so for a first star spanning 0 to 20,
     * x = 8 gives 0.5 and x = 15 gives 1. Left of the widened first star gives 0.5, past the last
     * star gives starCount, and -1 means no star matched.
     */
    final float getRatingForTouch(float x, float y) {
        int padding = Math.round(starPadding / 5.0f * 2);
        float desiredImageWidth = starWidth;
        // Needs at least starCount children, since the last one is dereferenced here. For the last
        // star this third-of-width mark is tested after the left-half test, so it only decides
        // points that test did not take.
        float lastItemSrcLeft = getChildAt(starCount - 1).getLeft() + (desiredImageWidth / 3.0f);
        for (int i = 0; i < starCount; i++) {
            View child = getChildAt(i);
            // Midpoint of the star; the width is halved in integer arithmetic before it becomes a
            // float.
            float srcRight = (child.getRight() - child.getLeft()) / 2 + child.getLeft();
            if (x > child.getLeft() - padding && x < srcRight) {
                return i + 0.5f;
            } else if (i == starCount - 1 && x >= lastItemSrcLeft) {
                return starCount;
            } else if (x >= srcRight && x < child.getRight() + padding) {
                return i + 1;
            } else if (i == starCount - 1 && x > child.getRight()) {
                return starCount;
            } else if (i == 0 && x < child.getLeft()) {
                return 0.5f;
            }
        }
        return -1;
    }
    //</editor-fold>
}
