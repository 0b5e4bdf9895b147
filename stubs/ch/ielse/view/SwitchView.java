// Stand-in for SwitchView (not served by the registry): a drawn on/off switch. A click asks the
// listener (toggleToOn / toggleToOff), which decides by calling toggleSwitch; without a listener
// the click toggles at once. toggleSwitch slides the knob, setOpened jumps.
package ch.ielse.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a rounded track and a white knob placed by knobFraction, which runs from 0 at the left to
 * 1 at the right. toggleSwitch runs a 200 ms animator that moves knobFraction and redraws.
 * setOpened cancels any running animator, so an animation cannot pull the knob back after the
 * jump.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {

        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnStateChangedListener listener;
    private boolean opened;
    private float knobFraction;
    private ValueAnimator animator;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        if (animator != null) {
            animator.cancel();
        }
        this.opened = opened;
        knobFraction = opened ? 1f : 0f;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        if (animator != null) {
            animator.cancel();
        }
        this.opened = opened;
        animator = ValueAnimator.ofFloat(knobFraction, opened ? 1f : 0f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                knobFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener == null) {
            toggleSwitch(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(knobFraction > 0.5f ? 0xFF4CD864 : 0xFFE3E3E3);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float radius = h / 2 - h / 16;
        float cx = track.left + h / 2 + (w - h) * knobFraction;
        canvas.drawCircle(cx, track.centerY(), radius, paint);
    }
}
