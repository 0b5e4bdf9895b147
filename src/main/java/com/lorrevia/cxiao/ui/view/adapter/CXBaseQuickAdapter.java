/*
 * Extends BaseQuickAdapter to keep the holders it creates for the loading and header views and to
 * give the empty view a fixed id. When debug logging is on, it also logs each holder creation.
 * Subclasses supply item binding through the base class.
 */
package com.lorrevia.cxiao.ui.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.LogHelper;

import java.util.List;

public abstract class CXBaseQuickAdapter<T, K extends CXBaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Set only when the base adapter creates a LOADING_VIEW holder; null until then, and replaced
     * if another one is created.
     */
    private CXBaseViewHolder loadingHolder;

    private CXBaseViewHolder headerHolder;

    public CXBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public CXBaseViewHolder getLoadingHolder() {
        return loadingHolder;
    }

    /**
     * Null until the header holder has been created.
     */
    public CXBaseViewHolder getHeaderHolder() {
        return headerHolder;
    }

    public CXBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CXBaseQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = super.onCreateViewHolder(parent, viewType);
        // After the base class builds the holder, the empty view is given
        // R.id.quick_adapter_empty_layout; if no empty view was set, nothing changes.
        if (viewType == EMPTY_VIEW) {
            View view = getEmptyView();
            if (view != null) {
                view.setId(R.id.quick_adapter_empty_layout);
            }
        } else if (viewType == LOADING_VIEW) {
            loadingHolder = holder;
        } else if (viewType == HEADER_VIEW) {
            headerHolder = holder;
        }
        // The debug check stops the format string from being built when debug logging is off.
        if (LogHelper.getLogger().isDebugEnabled()) {
            LogHelper.getLogger().debug("CXBaseQuickAdapter", String.format("onCreateViewHolder(%d)", viewType));
        }
        return holder;
    }

}
