/*
 * Holds a CXRecyclerView child and runs pull-to-refresh and paged loading for it through one
 * RefreshLoadListener. Touch interception turns a downward drag, begun while the list cannot
 * scroll up, into a refresh once the finger lifts far enough. The list's quick adapter asks for
 * the next page through onLoadMoreRequested. The refreshing, loadingMore and hasMore flags are set
 * here and cleared by the caller through finishRefresh and the load-more result methods. The list
 * is looked up among the children on every call, so calls made before it is added leave the list
 * untouched.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Holds one CXRecyclerView and drives pull-to-refresh and load-more for it. A downward drag that
 * starts while the list is at its top refreshes; load more goes through the list's quick adapter.
 * The refreshing state is shown in the list's load-more header.
 */
public class LoadMoreRefreshLayout extends FrameLayout implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Told when the user pulls to refresh or the list reaches its load-more position.
     */
    public interface RefreshLoadListener {
        void onRefresh(LoadMoreRefreshLayout layout);

        void onLoadMore(LoadMoreRefreshLayout layout);
    }

    private RefreshLoadListener listener;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private boolean loadingMore;
    /**
     * Set false only by loadMoreEnd; loadMoreComplete and reset set it back to true.
     */
    private boolean hasMore = true;
    /**
     * Y of the last ACTION_DOWN, read both by interception and by onTouchEvent.
     */
    private float downY;
    /**
     * True from the move that crossed the slop until the finger lifts or the gesture is cancelled;
     * while it is set, onTouchEvent consumes the events.
     */
    private boolean dragging;
    private final int touchSlop;

    public LoadMoreRefreshLayout(Context context) {
        this(context, null);
    }

    public LoadMoreRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The first CXRecyclerView child, or null before inflation.
     */
    private CXRecyclerView getRecyclerView() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof CXRecyclerView) {
                return (CXRecyclerView) child;
            }
        }
        return null;
    }

    /**
     * Call this after the CXRecyclerView is a child: if no list is found, only the listener is
     * stored. A null listener also removes this layout as the list's load-more listener.
     */
    public void setOnRefreshListener(RefreshLoadListener listener) {
        this.listener = listener;
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setOnLoadMoreListener(listener == null ? null : this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Dropped while refreshing, so no page load starts while a refresh runs.
        if (refreshing || listener == null) {
            return;
        }
        // Set before the call so the listener already sees isLoadingMore as true; one of
        // loadMoreComplete, loadMoreFail or loadMoreEnd must clear it.
        loadingMore = true;
        listener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing || listener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                CXRecyclerView recyclerView = getRecyclerView();
                // With no list present, the layout counts as being at its top.
                boolean atTop = recyclerView == null || !recyclerView.canScrollVertically(-1);
                // Only a downward move larger than the touch slop takes the gesture, so taps and
                // upward scrolls still reach the list.
                if (atTop && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an intercepted drag, events take the normal path.
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            dragging = false;
            // A drag of a quarter of the height or more counts as a pull.
            if (event.getY() - downY >= getHeight() / 4f) {
                // For example, in an 800 px high layout the finger must lift 200 px or more below
                // where it went down.
                autoRefresh();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled drag never refreshes.
            dragging = false;
        }
        return true;
    }

    /**
     * Shows the refreshing state and tells the listener, as a pull would.
     */
    public void autoRefresh() {
        // Repeated calls while refreshing give the listener only one onRefresh until finishRefresh
        // is called.
        if (refreshing) {
            return;
        }
        startRefreshing();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * Shows the refreshing state without telling the listener.
     */
    public void startRefreshing() {
        refreshing = true;
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.showRefreshing();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void finishRefresh() {
        // The list goes back to its load-more loading display; loadingMore is not touched.
        refreshing = false;
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.showLoadMoreLoading();
        }
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void setRefreshEnabled(boolean enabled) {
        // Only stops the pull gesture; autoRefresh and startRefreshing still work.
        refreshEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        CXRecyclerView recyclerView = getRecyclerView();
        return recyclerView != null && recyclerView.isLoadMoreEnabled();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(enabled);
        }
    }

    public boolean isLoadingMore() {
        CXRecyclerView recyclerView = getRecyclerView();
        // True while this layout's own request is open or the list itself reports loading.
        return loadingMore || (recyclerView != null && recyclerView.isLoading());
    }

    /**
     * True while load more is on and the adapter still expects a next page.
     */
    public boolean canLoadMore() {
        CXRecyclerView recyclerView = getRecyclerView();
        return recyclerView != null && recyclerView.isLoadMoreEnabled() && recyclerView.isNextLoadEnabled()
                && !isLoadingMore();
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    /**
     * Refresh results that came in full ask for the next page at once.
     */
    public boolean shouldAutoLoadMore() {
        // The flag is read as it stands, so callers must ask before finishRefresh clears it.
        return refreshing;
    }

    public void loadMore() {
        // Goes through onLoadMoreRequested, so it does nothing while refreshing or when no
        // listener is set.
        onLoadMoreRequested();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        hasMore = true;
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.completeLoadMore();
            recyclerView.resetPreLoadNumber();
        }
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void loadMoreFail() {
        // hasMore is left as it was after a failed page.
        loadingMore = false;
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.failLoadMore();
        }
    }

    public void loadMoreEnd() {
        loadingMore = false;
        hasMore = false;
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.endLoadMore();
        }
    }

    public void setPreLoadNumber(int preLoadNumber) {
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setPreLoadNumber(preLoadNumber);
        }
    }

    /**
     * Back to the idle state: not refreshing, not loading, more data expected.
     */
    public void reset() {
        // The list's load-more display is not changed here; only its pre-load number is reset.
        refreshing = false;
        loadingMore = false;
        hasMore = true;
        CXRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.resetPreLoadNumber();
        }
    }
}
