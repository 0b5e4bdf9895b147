/*
 * Binds a label string to the labelView of a PrefItemView row. setText stores the string, marks
 * bit 0x1 and requests a rebind; invalidateAll marks 0x2; executeBindings clears the flags under a
 * lock and writes the text to the label when either bit is set.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

public class PrefItemBinding2 extends ArrowLabelBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// The view with id arrow fills slot 2 of the three mapped views; the constructor reads the
		// root from slot 0 and the label from slot 1.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.arrow, 2);

	}

	private final PrefItemView prefItemView;

	private long dirtyFlags = -1L;

	public PrefItemBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (10 == variableId) {
			setText((String) variable);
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
		java.lang.String textObservable = text;

		if ((3L & dirtyFlagsLocal) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, textObservable);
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

	private PrefItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (ImageView) bindings[2]
				, (TextView) bindings[1]
		);
		// Tags are cleared on the bound views and the binding is stored on the root before
		// invalidateAll schedules the first full write.
		this.labelView.setTag(null);
		this.prefItemView = (PrefItemView) bindings[0];
		this.prefItemView.setTag(null);
		setRootTag(root);

		invalidateAll();
	}

	@Override
	public void setText(String Text) {

		this.text = Text;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(10);

		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}


}
