/*
 * Lays out a header child above a content child and scrolls the whole container between minScrollY
 * and a maximum equal to how far the stacked children overflow its height. dispatchTouchEvent sees
 * every touch first: while dragging it scrolls the container until the header is scrolled away,
 * after which the current scrollable content takes over, and on release it starts a Scroller
 * fling. computeScroll drives that fling frame by frame, and when an upward fling reaches the
 * maximum it hands the remaining velocity to the content through ScrollableHelper. Every scroll
 * ends in the clamping scrollTo, which records currentScroll and notifies the ScrollListener.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lorrevia.cxiao.util.UiUtils;

public class HeaderScrollView extends LinearLayout {


    // 顶部的View, 内容View,
    private View headerView, contentView;

    // 标记状态
    private boolean atBottom, touchDisabled, dragging;

    // scroll记录
    private int currentScroll, headerHeight, previousHeaderHeight;
    /**
     * lastScrollY is the scroller y of the previous computeScroll frame, used for per-frame deltas
     * of a downward fling; flingDirection is 1 for an upward fling and 2 for a downward one, set
     * on release.
     */
    private int lastScrollY, flingDirection;

    private Scroller scroller;

    // 当前可滚动视图
    private ScrollableHelper scrollableContainer;

    // 限制的滚动y坐标最大值
    private int maxScrollY;

    private float downX, downY;

    private float lastTouchY;


    // TouchSlop, 最小fling检测
    private int touchSlop, minFlingVelocity, maxFlingVelocity;

    private VelocityTracker velocityTracker;

    /**
     * Reduces maxScrollY by this many pixels, so the container stops scrolling that much earlier.
     */
    private int topOffset = 0;

    /**
     * Lower clamp used by scrollTo, scrollBy and the stop test of a downward fling.
     */
    private int minScrollY = 0;


    /**
     * Set by isTouchOutsideEditText when a press lands inside a watched EditText; only then does a
     * header height change shift the scroll.
     */
    private boolean touchingEditText = false;
    /**
     * Ids of views checked on each press by hideKeyboardOnTouch.
     */
    private int[] viewIds;

    private ScrollListener scrollListener;

    private int sdkVersion;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scroller = new Scroller(context);
        scrollableContainer = new ScrollableHelper();

        // Touch slop and fling velocity limits are scaled for the device density; the SDK level is
        // cached for getFlingVelocity.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public void setViewRes(int[] viewIds) {
        this.viewIds = viewIds;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by position, first as header and second as content; with fewer than
        // two both stay null and onMeasure falls back to the plain LinearLayout measure.
        int count = getChildCount();
        if (count >= 2) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() < 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int myHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A height spec of 0 is UNSPECIFIED with size 0, so the header takes its full height,
        // while the content is capped at the container height.
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        measureChildWithMargins(contentView, widthMeasureSpec, 0,
                MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.AT_MOST), 0);
        int contentViewHeight = contentView.getMeasuredHeight();
        previousHeaderHeight = headerHeight;
        headerHeight = headerView.getMeasuredHeight();
        // Example: container 1000, header 400, content capped at 1000 and topOffset 0 give
        // maxScrollY 400; a 200 px header over 600 px of content fits, so maxScrollY is 0.
        if (myHeight > headerHeight + contentViewHeight) {
            maxScrollY = 0;
        } else {
            maxScrollY = headerHeight + contentViewHeight - topOffset - myHeight;
            // Only applied when content overflows; if the header shrank from 400 to 300 while an
            // EditText is pressed, this scrolls by -100.
            scrollByOffset(headerHeight, previousHeaderHeight);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), myHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // A value at or past maxScrollY lands exactly on it, which lets isAtMaxScroll use
        // equality; the listener sees the clamped value before the view moves.
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y < minScrollY) {
            y = minScrollY;
        }
        currentScroll = y;
        if (scrollListener != null) {
            scrollListener.onScrolled(currentScroll, maxScrollY);
        }
        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the scroller animates; the invalidate calls keep the frames
        // coming.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            if (flingDirection == 1) {// 处理： 上划fling
                // Once the header is fully scrolled away the rest of the fling goes to the
                // content: e.g. final 1200 and current 300 leave distance 900, and a 400 ms fling
                // with 150 ms elapsed leaves 250 ms.
                if (getScrollY() == maxScrollY) {// 滑动的y坐标达到最大值
                    // 向 contentView 传递 滑动速度 ,离开当前fling
                    int distance = scroller.getFinalY() - currY;
                    int duration = subtractPixels(scroller.getDuration(), scroller.timePassed());
                    scrollableContainer.fling(getFlingVelocity(distance, duration),
                            distance, duration);
                    scroller.abortAnimation();
                    return;
                } else {// 让contentView继续显示该Header头部区域
                    scrollTo(0, currY);
                    invalidate();
                }
            } else { // 处理： 下滑fling
                // A downward fling moves the container only while the content sits at its top or
                // the press began on the header; other frames still advance lastScrollY.
                if (scrollableContainer.isAtTop() || atBottom) {
                    int diff = currY - lastScrollY;
                    // Applies only this frame's delta, so frames skipped while the content was not
                    // at its top are not replayed.
                    scrollTo(0, getScrollY() + diff);
                    if (currentScroll <= minScrollY) {
                        // 已经fling到最小滚动值
                        scroller.abortAnimation();
                        return;
                    }
                }
                invalidate();
            }
            lastScrollY = currY;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获取当前触摸事件
        int action = ev.getAction();
        float currX = ev.getX();
        float currY = ev.getY();

        // 计算事件响应值
        float xDiff = Math.abs(currX - downX);
        float yDiff = Math.abs(currY - downY);

        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            hideKeyboardOnTouch(ev);
        }
        // Every event feeds the velocity tracker, which is created lazily and released on cancel
        // or at the end of an up.
        addVelocityMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {// 按下事件
                touchDisabled = false;
                dragging = false;
                downX = currX;
                downY = currY;
                lastTouchY = downY;

                //更新位置：点下时，是否点在头部区域内
                updateAtBottom((int) downY, headerHeight, getScrollY());
                scroller.abortAnimation(); // 结束动画
                break;
            }
            case MotionEvent.ACTION_MOVE: { // 移动过程中的 touch事件
                if (touchDisabled) break;

                // Positive rawDy means the finger moved up since the last event, which scrolls the
                // container toward maxScrollY.
                float rawDy = lastTouchY - currY;
                lastTouchY = currY;

                // 纵向移动超过 touchSlop 后标记为拖动
                if (!dragging && yDiff > touchSlop) {
                    dragging = true;
                }
                // 父布局响应滑动移动
                if (dragScrollBy(rawDy)) break;

                // 当前可滚动View响应滑动
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                recycleVelocityTracker();// 触摸被截断， 清除速度监听器
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {

                    // 计算 y 方向的 fling的速度
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);// 1秒的速度
                    float velocityY = velocityTracker.getYVelocity();
                    // Positive velocity is a downward finger motion; the scroller gets the negated
                    // value because scroll y shrinks as content moves down, so a 2000 px/s swipe
                    // down flings toward smaller scroll values. The y bounds are open and scrollTo
                    // clamps.
                    flingDirection = velocityY > 0.0f ? 2 : 1;

                    // 自己处理 纵向的 滚动
                    scroller.fling(0, getScrollY(),
                            0, -(int) velocityY,
                            0, 0,
                            -Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                    lastScrollY = getScrollY();
                    invalidate();

                    // 取消事件分发
                    if ((xDiff > touchSlop || yDiff > touchSlop)
                            && (atBottom || !isAtMaxScroll())) {
                        int oldAction = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean temp = super.dispatchTouchEvent(ev);
                        ev.setAction(oldAction);
                        return  temp;
                    }

                }
                recycleVelocityTracker();
                break;
            }
        }
        super.dispatchTouchEvent(ev);
        // Returning true keeps this view receiving the whole gesture even when no child handles
        // it.
        return true;
    }

    /**
     * 滑动 parent view，返回是否由 parent view 处理了这次滑动
     */
    private boolean dragScrollBy(float rawDy) {
        // The container takes the drag while dragging if the header is not fully scrolled away, or
        // if the content is at its top and the finger moves down. Upward deltas gain one pixel
        // before truncation and downward ones truncate toward zero: 3.4 scrolls 4, -3.4 scrolls
        // -3.
        boolean dragScroll = dragging
                && (!isAtMaxScroll() // 没到达最大值
                || (scrollableContainer.isAtTop() && rawDy < 0)); // 在顶部并向下滑动
        if (dragScroll) {
            int dragY = (int) (rawDy < 0 ? rawDy : Math.abs(rawDy) + 1f);
            scrollBy(0, dragY);
            invalidate();
        } else scroller.abortAnimation();
        return dragScroll;
    }

    private void addVelocityMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 滚动，目标位置限制在 minScrollY 与 maxScrollY 之间
     */
    @Override
    public void scrollBy(int dx, int dy) {
        int oldScrollY = getScrollY();
        // Clamps the target, not the delta: at scroll 380 with maxScrollY 400, dy 50 becomes a
        // move of 20.
        int desY = oldScrollY + dy;
        if (desY >= maxScrollY) {
            desY = maxScrollY;
        } else if (desY < minScrollY) {
            desY = minScrollY;
        }
        super.scrollBy(dx, desY - oldScrollY);
    }

    /**
     * 记录按下位置是否位于头部区域内
     */
    private void updateAtBottom(int downYValue, int headHeight, int currentScrollYValue) {
        // Compares in content coordinates: a press at y 150 with scroll 100 is at 250, inside a
        // 300 px header.
        atBottom = downYValue + currentScrollYValue <= headHeight;
    }

    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer scrollableContainer) {
        // ScrollableHelper is what the drag and fling logic ask whether the content is at its top.
        this.scrollableContainer.setCurrentScrollableContainer(scrollableContainer);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 头部高度变化时，若点中了编辑框，则按高度差滚动
     */
    private void scrollByOffset(int y1, int y2) {
        if (touchingEditText) {
            scrollBy(0, y1 - y2);
        }
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @SuppressLint("NewApi")
    private int getFlingVelocity(int dis, int time) {
        if (scroller == null) {
            return 0;
        }
        // On SDK 14 and above the scroller's current velocity is used and the arguments are
        // ignored; below, it is remaining distance over remaining time.
        if (sdkVersion >= 14) {
            return (int) scroller.getCurrVelocity();
        } else {
            return Math.round((dis * 1.0f) / time);
        }
    }

    /**
     * 按下时若点在编辑框之外，隐藏软键盘
     */
    private void hideKeyboardOnTouch(MotionEvent ev) {
        // Stops at the first watched EditText the press falls outside of and hides the keyboard
        // through that view; ids resolving to null or non-EditText views are passed over.
        if (viewIds != null && viewIds.length != 0) {
            for (int i = 0; i < viewIds.length; i++) {
                View view = findViewById(viewIds[i]);
                if (isTouchOutsideEditText(view, ev)) {
                    UiUtils.hideSoftInput(getContext(), view);
                    return;
                }
            }
        }
    }

    /**
     * 是否是外部编辑框的点击事件, 如果点击中edtview,进行记录；
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // Compares raw screen coordinates with the view's on-screen rectangle, edges included; a
        // press inside sets touchingEditText and returns false, while a view that is not an
        // EditText returns false without touching the flag.
        if (view != null && (view instanceof EditText)) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (x >= location[0] && x <= location[0] + view.getWidth()
                    && y >= location[1] && y <= location[1] + view.getHeight()) {
                touchingEditText = true;
            } else {
                touchingEditText = false;
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否已滚动到最大值
     */
    public boolean isAtMaxScroll() {
        // While content fits (maxScrollY 0) and nothing has scrolled, both are zero and this is
        // true.
        return currentScroll == maxScrollY;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    private int subtractPixels(int min, int max) {
        return min - max;
    }

    /**
     * Called from scrollTo with the clamped y and the current maximum, for drags and flings alike.
     */
    public interface ScrollListener {
        void onScrolled(int scrollY, int maxScrollY);
    }


}
