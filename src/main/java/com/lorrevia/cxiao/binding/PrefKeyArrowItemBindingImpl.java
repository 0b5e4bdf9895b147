/*
 * Binds a KeyValue's key as the text of an included arrow-label layout, with PrefKeyItemBinding as
 * the base. The item is not observed, so only setItem or a full invalidation triggers a rebind; a
 * later change inside the same KeyValue is not picked up.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.rel.R;

public class PrefKeyArrowItemBindingImpl extends PrefKeyItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root FrameLayout at 0 and the included item_binding_pref_key_arrow_item
        // binding at 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"item_binding_pref_key_arrow_item"},
            new int[] {1}, new int[] {R.layout.item_binding_pref_key_arrow_item});
        sViewsWithIds = null;
    }
    private final android.widget.FrameLayout mboundView0;
    private final com.lorrevia.cxiao.binding.ArrowLabelBinding mboundView1;

    public PrefKeyArrowItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PrefKeyArrowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable slots, which is why onFieldChange has no cases and always returns
        // false.
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (com.lorrevia.cxiao.binding.ArrowLabelBinding) bindings[1];
        // Links the included binding as a child, so it is rebound with this one.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means rebind everything and 0x1 marks a new item; mask 0x3 in
                // executeBindings accepts either.
                mDirtyFlags = 0x2L;
        }
		mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
		if (mboundView1.hasPendingBindings()) {
			return true;
		}
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted.
        if (2 == variableId) {
            setItem((com.lorrevia.cxiao.bean.base.KeyValue) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.lorrevia.cxiao.bean.base.KeyValue Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemKey = null;
        com.lorrevia.cxiao.bean.base.KeyValue item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {


            if (((dirtyFlags & 0x3L) != 0) && (item != null)) {
                    // read item.key
                    itemKey = item.getKey();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item passes a null key to the included layout's text.
            this.mboundView1.setText(itemKey);
        }
        // Pushes the new text through the included binding in this same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
