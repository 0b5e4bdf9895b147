/*
 * Binds one string to titleView inside a ConstraintLayout root. setText, reached through
 * setVariable id 2, stores the text, marks bit 0x1 and requests a rebind; invalidateAll marks 0x2;
 * executeBindings clears the flags under a lock and writes the title when either bit is set.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.rel.R;

public class SpaceRedPointBinding extends SpaceRedPointBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// The views with ids space and red_point fill slots 2 and 3 of the four mapped; slot 0 is
		// the root and slot 1 the title.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.space, 2);
		sViewsWithIds.put(R.id.red_point, 3);

	}

	private final ConstraintLayout rootLayout;

	private long dirtyFlags = -1L;

	public SpaceRedPointBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (2 == variableId) {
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

		// Mask 3 joins the text bit and the invalidate bit; a null text is passed to the adapter
		// unchanged.
		if ((3L & dirtyFlagsLocal) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, textObservable);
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

	private SpaceRedPointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (TextView) bindings[1]
				, (ImageView) bindings[3]
				, (View) bindings[2]
		);
		this.titleView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);

		invalidateAll();
	}

	public void setText(String Text) {

		this.text = Text;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(2);

		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}


}
