/*
 * Extends RecyclerView with setup around a BaseQuickAdapter: setAdapter adds spacer header and
 * footer views, bridges item click and long-click callbacks to this view's own listener
 * interfaces, and installs the load-more listener and load-more row. Those settings are applied
 * when the adapter is set, so flags and click listeners must be set first, while
 * setOnLoadMoreListener and setLoadMoreEnabled also reach an adapter already in place.
 * Package-visible methods expose load-more state, the pre-load number and the load-more row's
 * text. setData and setMultiTypeData build one CXBindRecyclerAdapter on first use and reuse it
 * after, and the view also manages empty and loading views, touch gating and a tinted overscroll
 * effect.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EdgeEffect;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;

import java.util.List;

public class CXRecyclerView extends RecyclerView
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * onItemClick and onItemLongClick forward adapter callbacks here, passing this view in place
     * of the adapter.
     */
    public interface ItemClickListener {
        void onItemClick3(CXRecyclerView recyclerView, View view, int pos);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(CXRecyclerView recyclerView, View view, int pos);
    }

    // touch item outside Children
    public interface TouchEmptyViewListener {
        /**
         * Called from onTouchEvent before normal handling, so the touch still scrolls as usual.
         */
        void onTouchEmpty(CXRecyclerView recyclerView);
    }

    /**
     * Passes a successful list response to setData; once isActive has been called, a null or empty
     * list also shows the default empty view.
     */
    public static class CXListObserver<T> extends ResponseObserver<List<T>> {
        protected final CXRecyclerView recyclerView;
        protected final int layoutId;
        protected final int viewType;
        protected boolean showEmptyWhenEmpty;

        public CXListObserver(CXRecyclerView recyclerView, int layoutId, int viewType) {
            this.recyclerView = recyclerView;
            this.layoutId = layoutId;
            this.viewType = viewType;
        }

        @Override
        public void onSuccess(List<T> rst) {
            // setData runs before the empty check, so the adapter already exists when
            // showEmptyView looks for a BaseQuickAdapter.
            recyclerView.setData(layoutId, rst, viewType);
            if (showEmptyWhenEmpty && (rst == null || rst.isEmpty())) {
                recyclerView.showEmptyView();
            }
        }

        /**
         * Returns this so the call can be chained right after the constructor.
         */
        public CXListObserver<T> isActive() {
            showEmptyWhenEmpty = true;
            return this;
        }
    }

    /**
     * Installed by onAttachedToWindow only on Lollipop and later, where EdgeEffect.setColor is
     * available.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class EdgeEffectColorFactory extends EdgeEffectFactory {

        @Override
        protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
            EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
            // edgeEffectColor is read each time an effect is created, so setEdgeEffectColor
            // affects effects created after the call.
            edgeEffect.setColor(edgeEffectColor);
            return edgeEffect;
        }
    }

    /**
     * Supplies the layout and the view ids the library uses to show the loading, failed and ended
     * states of the load-more row.
     */
    private class CXLoadMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.cx_swipe_refresh_layout_load_more;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }

        @Override
        public void convert(BaseViewHolder holder) {
            super.convert(holder);
            // After super binds the status, the loading text is set again on every bind while the
            // status is loading.
            if (LoadMoreView.STATUS_LOADING == getLoadMoreStatus()) {
                TextView textView = holder.getView(R.id.loading_text);
                textView.setText(R.string.loading_more);
            }
        }
    }

    /**
     * Counts set by callers; getHeadersTotalCount adds the adapter's header layout count to
     * userHeadersCount.
     */
    private int userHeadersCount;
    private int userFootersCount;
    /**
     * Read only in setAdapter, so changing them after the adapter is set has no effect on that
     * adapter.
     */
    private boolean addPaddingTop = true;
    private boolean addPaddingBottom = true;
    /**
     * Starts as the color_primary resource color.
     */
    private int edgeEffectColor;

    private ItemClickListener onItemClickListener;
    private ItemLongClickListener onItemLongClickListener;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private CXRecyclerView.TouchEmptyViewListener touchEmptyViewListener;
    /**
     * The default empty view, inflated once by showEmptyView and cleared by showLoadingView so
     * that the next showEmptyView installs it again.
     */
    private View emptyView;

    /**
     * Reused by findChildViewAt so a touch does not allocate a new Rect.
     */
    private Rect hitRect;

    /**
     * Keeps onAttachedToWindow from installing the factory again when the view is re-attached.
     */
    private boolean edgeEffectSet;
    /**
     * Remembered so setAdapter can enable load more on an adapter set later.
     */
    private boolean loadMoreEnabled;
    /**
     * When false, onInterceptTouchEvent and onTouchEvent both return false, so the list neither
     * scrolls nor takes touches from its children.
     */
    private boolean touchable = true;

    /**
     * Created once by applyLoadMoreEnabled and kept across adapters; showLoadMoreLoading and
     * showRefreshing bind it into the header holder.
     */
    private LoadMoreView loadMoreView;
    /**
     * Shared by setData and setMultiTypeData: whichever runs first creates it and both reuse it
     * afterward.
     */
    private CXBindRecyclerAdapter bindAdapter;

    public CXRecyclerView(Context context) {
        super(context);
        initEdgeEffectColor();
    }

    public CXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeEffectColor();
    }

    public CXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEdgeEffectColor();
    }

    private void initEdgeEffectColor() {
        edgeEffectColor = ResourcesCompat.getColor(getResources(), R.color.color_primary, null);
    }

    /**
     * Like the other load-more helpers below, this acts only on a BaseQuickAdapter; with any other
     * adapter or none it returns false or does nothing.
     */
    boolean isLoadMoreEnabled() {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) adapter).isLoadMoreEnable();
        }
        return false;
    }

    boolean isNextLoadEnabled() {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) adapter).isNextLoadEnable();
        }
        return false;
    }

    boolean isLoading() {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) adapter).isLoading();
        }
        return false;
    }

    void completeLoadMore() {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).loadMoreComplete();
        }
    }

    void failLoadMore() {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).loadMoreFail();
        }
    }

    void endLoadMore() {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter qa = ((BaseQuickAdapter) adapter);
            // The pre-load number is set to the value disablePreLoad treats as disabled before the
            // load-more row is marked as ended.
            qa.setPreLoadNumber(-100000);
            qa.loadMoreEnd();
        }
    }

    void showLoadMoreLoading() {
        Adapter adapter = getAdapter();
        // Needs an existing loadMoreView and a CXBaseQuickAdapter for getHeaderHolder; nothing is
        // drawn unless load more is enabled and a next load is allowed.
        if (null != loadMoreView && adapter instanceof CXBaseQuickAdapter) {
            CXBaseQuickAdapter baseQuickAdapter = (CXBaseQuickAdapter) adapter;
            if (baseQuickAdapter.isLoadMoreEnable() && baseQuickAdapter.isNextLoadEnable()) {
                BaseViewHolder headerHolder = baseQuickAdapter.getHeaderHolder();
                if (headerHolder != null) {
                    // The load-more view is bound in its default state into the header holder,
                    // then the label found by id in that holder is replaced with the load_more
                    // string.
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    loadMoreView.convert(headerHolder);
                    TextView loadText = headerHolder.getView(R.id.loading_text);
                    if (loadText != null) {
                        loadText.setText(R.string.load_more);
                    }
                }
            }
        }
    }

    void resetPreLoadNumber() {
        // Sets the pre-load number back to 1 after endLoadMore or disablePreLoad changed it.
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).setPreLoadNumber(1);
        }
    }

    @SuppressLint("InflateParams")
    public void showEmptyView() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof BaseQuickAdapter)) {
            return;
        }

        // Inflated only once; later calls do nothing while emptyView is set, so a view passed to
        // setEmptyView stays until showLoadingView clears the field.
        if (emptyView == null) {
            // Inflated with no parent; it is attached only through the adapter's setEmptyView.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.default_empty_view, null, false);
            ((BaseQuickAdapter) adapter).setEmptyView(emptyView);
        }
    }

    void showRefreshing() {
        Adapter adapter = getAdapter();
        // Follows the same path as showLoadMoreLoading but with the loading status and the
        // refreshing text; it relies on loadMoreView having been created by applyLoadMoreEnabled.
        if (adapter instanceof CXBaseQuickAdapter) {
            CXBaseQuickAdapter baseQuickAdapter = (CXBaseQuickAdapter) adapter;
            if (baseQuickAdapter.isLoadMoreEnable() && baseQuickAdapter.isNextLoadEnable()) {
                BaseViewHolder headerHolder = baseQuickAdapter.getHeaderHolder();
                if (headerHolder != null) {
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                    loadMoreView.convert(headerHolder);
                    TextView loadText = headerHolder.getView(R.id.loading_text);
                    if (loadText != null) {
                        loadText.setText(R.string.refreshing);
                    }
                }
            }
        }
    }

    /**
     * Get Headers Total count, include user headers and adapter headers
     *
     * @return headers total count
     */
    public int getHeadersTotalCount() {
        int count = userHeadersCount;
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            count += ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
        }

        return count;
    }

    public LoadMoreRefreshLayout getSwipeRefreshLayout() {
        // Only a direct parent counts; any other parent gives null.
        ViewParent parent = getParent();
        if (parent instanceof LoadMoreRefreshLayout) {
            return (LoadMoreRefreshLayout) parent;
        }
        return null;
    }

    public int getUserFootersCount() {
        return userFootersCount;
    }

    public int getUserHeadersCount() {
        return userHeadersCount;
    }

    public View findChildViewAt(int x, int y) {
        if (hitRect == null) {
            hitRect = new Rect();
        }

        View child;
        // Walks children from last to first so the child drawn on top wins where children overlap,
        // and skips any child that is not VISIBLE; x and y are in this view's coordinates, the
        // same space getHitRect uses.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return child;
                }
            }
        }

        return null;
    }

    public Object getItemAt(int pos) {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) adapter).getItem(pos);
        }
        return null;
    }

    /**
     * Left empty so that pressing the list does not pass the pressed state to its children.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (edgeEffectSet) {
            return;
        }

        edgeEffectSet = true;
        // The factory is installed at most once per view, and only where EdgeEffect.setColor
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEdgeEffectFactory(new EdgeEffectColorFactory());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!touchable) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick3(this, view, position);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, view, position);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!touchable) {
            return false;
        }

        // Only ACTION_DOWN is checked: a press on no child, on the adapter's empty layout or on a
        // view with id empty_view counts as touching empty space. The event still goes to super
        // afterward.
        if (touchEmptyViewListener != null && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touchView = findChildViewAt((int) e.getX(), (int) e.getY());
            if (touchView == null
                    || touchView.getId() == R.id.quick_adapter_empty_layout
                    || touchView.getId() == R.id.empty_view) {
                touchEmptyViewListener.onTouchEmpty(this);
            }
        }

        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) adapter;
            // Spacer views sized from the padding dimensions are inserted as header and footer at
            // index 0 of the adapter passed in.
            if (addPaddingTop) {
                View headerView = new View(getContext());
                headerView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.page_padding_top));
                baseQuickAdapter.addHeaderView(headerView, 0);
            }
            if (addPaddingBottom) {
                View footView = new View(getContext());
                footView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.page_padding_bottom));
                baseQuickAdapter.addFooterView(footView, 0);
            }

            // Click bridges are installed only if the listeners were set before this call; setting
            // them later stores them without binding them.
            if (onItemClickListener != null) {
                baseQuickAdapter.setOnItemClickListener(this);
            }
            if (onItemLongClickListener != null) {
                baseQuickAdapter.setOnItemLongClickListener(this);
            }

            // bindLoadMoreListener turns load more off, so applyLoadMoreEnabled has to run after
            // it to turn it back on when loadMoreEnabled is set.
            if (loadMoreListener != null) {
                bindLoadMoreListener(baseQuickAdapter, loadMoreListener);
            }

            if (loadMoreEnabled) {
                applyLoadMoreEnabled(baseQuickAdapter, true);
            }
        }

        // super runs last, once the adapter is fully configured.
        super.setAdapter(adapter);
    }

    public void setAddPaddingBottom(boolean addPaddingBottom) {
        this.addPaddingBottom = addPaddingBottom;
    }

    public void setAddPaddingTop(boolean addPaddingTop) {
        this.addPaddingTop = addPaddingTop;
    }

    public void setEdgeEffectColor(int edgeEffectColor) {
        this.edgeEffectColor = edgeEffectColor;
    }

    /**
     * Shows a spinner in place of the empty view until data arrives; showEmptyView puts the
     * default empty view back.
     */
    public void showLoadingView() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof BaseQuickAdapter)) {
            return;
        }
        ((BaseQuickAdapter) adapter).setEmptyView(new android.widget.ProgressBar(getContext()));
        // Clearing emptyView lets the next showEmptyView inflate and install the default view in
        // place of the spinner.
        emptyView = null;
    }

    /**
     * The usual setup of a plain list: a vertical linear layout and no background of its own.
     */
    public void applyListDefaults() {
        setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        clearBackground();
    }

    /**
     * Jumps to the item at an adapter position, without animation.
     */
    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    /**
     * Does not touch emptyView, so if the default view was never inflated, a later showEmptyView
     * replaces this view with it.
     */
    public void setEmptyView(View emptyView) {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof BaseQuickAdapter)) {
            return;
        }

        ((BaseQuickAdapter) adapter).setEmptyView(emptyView);
    }

    void setLoadMoreEnabled(boolean enable) {
        // Stored for adapters set later, and applied at once to a current BaseQuickAdapter.
        loadMoreEnabled = enable;

        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            applyLoadMoreEnabled(((BaseQuickAdapter) adapter), enable);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    void setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        // Turns off the bottom spacer, which only affects adapters set after this call.
        setAddPaddingBottom(false);

        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            bindLoadMoreListener((BaseQuickAdapter) adapter, listener);
        }
    }

    public void setOnTouchEmptyViewListener(TouchEmptyViewListener listener) {
        this.touchEmptyViewListener = listener;
    }

    void setPreLoadNumber(int preLoadNumber) {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) adapter).setPreLoadNumber(preLoadNumber);
        }
    }

    public void setTouchable(boolean enable) {
        touchable = enable;
    }

    public void setUserFootersCount(int userFootersCount) {
        this.userFootersCount = userFootersCount;
    }

    public void setUserHeadersCount(int userHeadersCount) {
        this.userHeadersCount = userHeadersCount;
    }

    public void clearBackground() {
        setBackground(null);
    }

    // Returns true if the pre-load number had to be switched to the disabled value
    boolean disablePreLoad() {
        Adapter adapter = getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter qa = (BaseQuickAdapter) adapter;
            if (qa.getPreLoadNumber() != -100000) {
                qa.setPreLoadNumber(-100000);
                return true;
            }
        }
        return false;
    }

    private void applyLoadMoreEnabled(BaseQuickAdapter baseQuickAdapter, boolean enabled) {
        baseQuickAdapter.setEnableLoadMore(enabled);
        // Load more can be switched on or off many times, but the load-more view is created and
        // handed to the adapter only on the first enable.
        if (enabled && loadMoreView == null) {
            loadMoreView = new CXLoadMoreView();
            baseQuickAdapter.setLoadMoreView(loadMoreView);
        }
    }

    private void bindLoadMoreListener(BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener listener) {
        // The library listener is tied to this RecyclerView, then load more stays off until
        // setLoadMoreEnabled(true), or setAdapter with loadMoreEnabled set, turns it on.
        adapter.setOnLoadMoreListener(listener, this);
        adapter.setEnableLoadMore(false);
    }

    public <T> void setData(int layoutId, List<T> data, int bindVariableId) {
        // The first call builds the adapter with layoutId and goes through setAdapter, so spacers,
        // listeners and load more apply; later calls only swap the variable id and data and ignore
        // layoutId.
        if (bindAdapter == null) {
            bindAdapter = new CXBindRecyclerAdapter<>(layoutId, data);
            bindAdapter.setVariableId(bindVariableId);
            setAdapter(bindAdapter);
        } else {
            bindAdapter.setVariableId(bindVariableId);
            bindAdapter.setNewData(data);
        }
    }

    public <T> void setMultiTypeData(List<T> data, ClickableTypeDelegate<T> typeDelegate, SparseIntArray bindVariableIds) {
        // On reuse, data is swapped first, then the delegate and variable ids, and
        // notifyDataSetChanged rebinds the rows with the new delegate and ids.
        if (bindAdapter == null) {
            bindAdapter = new CXBindRecyclerAdapter<>(data);
            bindAdapter.setMultiTypeDelegate(typeDelegate);
            bindAdapter.setVariableIds(bindVariableIds);
            setAdapter(bindAdapter);
        } else {
            bindAdapter.setNewData(data);
            bindAdapter.setMultiTypeDelegate(typeDelegate);
            bindAdapter.setVariableIds(bindVariableIds);
            bindAdapter.notifyDataSetChanged();
        }
    }

}
