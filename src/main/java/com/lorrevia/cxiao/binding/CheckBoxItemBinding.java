/*
 * Binds one boolean to the inherited checkBox. setChecked stores the value, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2; executeBindings takes and clears the flags under
 * a lock and pushes checked to the box when either bit is set.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CheckBoxItemBinding extends ImgCheckLayoutBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds = null;

	/**
	 * The -1 start is replaced by 0x2 when the constructor calls invalidateAll, so the first
	 * executeBindings still writes the value.
	 */
	private long dirtyFlags = -1L;

	public CheckBoxItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Variable id 25 is the one setChecked reports; the value is unboxed, so it must be a
		// non-null Boolean.
		if (25 == variableId) {
			setChecked(((Boolean) variable).booleanValue());
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlagsLocal = 0;
		synchronized (this) {
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		boolean checkedObservable = checked;

		// Mask 3 covers both bits: after invalidateAll, flags 0x2 give 0x2 & 3 = 2, so the box is
		// updated.
		if ((3L & dirtyFlagsLocal) != 0) {
			androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedObservable);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	private CheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (CheckBox) bindings[0]
		);
		this.checkBox.setTag(null);
		setRootTag(root);

		invalidateAll();
	}

	@Override
	public void setChecked(boolean Checked) {

		this.checked = Checked;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(25);

		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable field is registered, so no field change can mark this binding dirty.
		return false;
	}


}
