/*
 * Shows the date of a DateHeaderItem presenter in a single text view inside a frame layout.
 * setPresenter stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * copies the date into the text view when either bit is present. The presenter is not observed, so
 * changes inside the item appear only after setPresenter or invalidateAll is called again.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SimpleTextBinding extends com.lorrevia.cxiao.binding.SimpleBindingBase {
    private static final android.util.SparseIntArray viewsWithIds = null;
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    // views
    private final FrameLayout rootLayout;

    private final TextView textView;

    public SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are collected: index 0 is the root frame and index 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are declared because the presenter is never registered for change
        // events, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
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
        // Only variable id 2 is accepted; any other id leaves the presenter unchanged and returns
        // false.
        if (2 == variableId) {
            setPresenter((com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment.DateHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment.DateHeaderItem Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.String header = null;
        com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment.DateHeaderItem presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;

        // The null test runs on every pass, but the date is read only when bit 0x1 or 0x2 is set.
        presenterJavaLangObjectNull = (presenter) != (null);
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenterJavaLangObjectNull) {
                        // read presenter.date
                        header = presenter.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null presenter the header stays null, and null is what gets written to the
            // view.
            TextViewBindingAdapter.setText(this.textView, header);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
