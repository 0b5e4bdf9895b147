/*
 * Displays four fields of a stats item (label, type, code and value) in four text views under a
 * frame layout. setStats stores the item and sets bit 0x1, and invalidateAll sets 0x2. On either
 * bit, executeBindings reads all four getters and writes all four views. The item is not observed,
 * so onFieldChange always returns false, and updates need a new setStats or invalidateAll call.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class StatsBinding extends com.lorrevia.cxiao.binding.StatsBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;

    // views
    private final FrameLayout rootLayout;

    public StatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five views are collected; index 0 is the root frame and indices 1 to 4 are the text
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private StatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices are not in order: bindings[4] becomes firstView, 3 becomes secondView, 1
        // becomes thirdView and 2 becomes fourthView.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.thirdView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fourthView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; the cast throws ClassCastException if the caller passes
        // another type.
        if (2 == variableId) {
            setStats((com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment.RecordItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStats(com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment.RecordItem Stats) {
        this.stats = Stats;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies listeners of id 2 and asks for a rebind; the views change only when
        // executeBindings runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gEntryValue = null;
        java.lang.String gEntryType = null;
        java.lang.String gEntryCode = null;
        java.lang.String gEntryLabel = null;
        com.lorrevia.cxiao.feed.ChapterSection.GroupEntry stats = this.stats;
        boolean statsJavaLangObjectNull = false;

        // The null test runs on every pass, but the getters are read only when bit 0x1 or 0x2 is
        // set.
        statsJavaLangObjectNull = (stats) != (null);
        if ((dirtyFlags & 0x3L) != 0) {
                if (statsJavaLangObjectNull) {
                        gEntryCode = stats.getCode();
                        gEntryType = stats.getType();
                        gEntryLabel = stats.getLabel();
                        gEntryValue = stats.getValue();
                }
        }
        // All four views are rewritten together, so even one changed getter rewrites every view; a
        // null item writes null into each.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.firstView, gEntryLabel);
            TextViewBindingAdapter.setText(this.secondView, gEntryType);
            TextViewBindingAdapter.setText(this.thirdView, gEntryCode);
            TextViewBindingAdapter.setText(this.fourthView, gEntryValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
