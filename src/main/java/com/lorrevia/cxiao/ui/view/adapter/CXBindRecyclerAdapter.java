/*
 * Recycler adapter that inflates item rows through data binding and sets each item into its row's
 * binding as one variable. The variable id comes from a per-view-type map or from one fixed id.
 * Header, footer, empty and loading rows keep plain holders, because binding is switched on only
 * while a default item holder is built. Item rows whose type a ClickableTypeDelegate reports as
 * not clickable also have clicking turned off.
 */
package com.lorrevia.cxiao.ui.view.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class CXBindRecyclerAdapter<T> extends CXBaseQuickAdapter<T, CXBindRecyclerAdapter.CXBindViewHolder> {

    private int variableId;
    private SparseIntArray variableIds;
    /**
     * True only while onCreateDefViewHolder runs; createBaseViewHolder then inflates with
     * DataBindingUtil, and at all other times it builds a holder with no binding.
     */
    private boolean useBinding;

    public CXBindRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setVariableId(int variableId) {
        this.variableId = variableId;
    }

    public CXBindRecyclerAdapter(List<T> data) {
        super(data);
    }

    public void setVariableIds(SparseIntArray variableIds) {
        this.variableIds = variableIds;
    }

    @Override
    protected CXBindViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        if (useBinding) {
            ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
            return new CXBindViewHolder(binding);
        } else {
            return super.createBaseViewHolder(parent, layoutResId);
        }
    }

    @Override
    protected CXBindViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Binding is on only for the length of the super call, so any holder built while creating
        // a default item row gets a binding. Resetting the flag keeps later special-view holders
        // plain.
        useBinding = true;
        CXBindViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        useBinding = false;
        return holder;
    }

    @Override
    protected void convert(CXBindViewHolder viewHolder, T item) {
        ViewDataBinding binding = viewHolder.getBinding();
        // When variableIds is set it overrides variableId; a view type missing from the map yields
        // 0, as does an unset variableId. For example, with variableIds {1→5}, a type-1 row sets
        // variable 5 and a type-2 row sets variable 0.
        int vid = 0;
        if (variableIds != null) {
            vid = variableIds.get(viewHolder.getItemViewType());
        } else {
            vid = variableId;
        }
        binding.setVariable(vid, item);
        // executePendingBindings applies the new item at once instead of on the next frame, so the
        // row shows its data before it is measured.
        binding.executePendingBindings();
    }

    @Override
    public CXBindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CXBindViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only ordinary item rows are checked; the four special view types are returned as
        // created.
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW && viewType != LOADING_VIEW) {
            if (holder.itemView.hasOnClickListeners()) {
                MultiTypeDelegate<T> delegate = this.getMultiTypeDelegate();
                if (delegate != null && delegate instanceof ClickableTypeDelegate) {
                    ClickableTypeDelegate temp = ((ClickableTypeDelegate) delegate);
                    // Clicking is turned off only when the row already has a click listener and
                    // the delegate says its type is not clickable; a delegate of any other type
                    // leaves rows unchanged.
                    if (!temp.isClickable(viewType)) {
                        holder.itemView.setClickable(false);
                    }
                }
            }
        }
        return holder;
    }

    /**
     * Holder that can carry its row's data binding; one built from a plain View has none, and
     * getBinding returns null.
     */
    public static class CXBindViewHolder extends CXBaseViewHolder {
        private ViewDataBinding binding;

        public CXBindViewHolder(View view) {
            super(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public CXBindViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
