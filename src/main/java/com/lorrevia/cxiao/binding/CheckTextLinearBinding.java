/*
 * Binds an observable string to textView and an observable boolean to checkBox. The setters
 * register each observable in a local slot, text 0 and checked 1, so changes inside it reach
 * onFieldChange, and mark dirty bits 0x1 or 0x2; invalidateAll uses 0x4. executeBindings snapshots
 * and clears the flags, reads only the observables whose bits are set, then writes the views.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public class CheckTextLinearBinding extends CheckTextBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds = null;

	private final LinearLayout rootLayout;

	private long dirtyFlags = -1L;

	public CheckTextLinearBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Ids 10 and 28 match the ids the setters report; the casts assume the matching observable
		// type.
		if (10 == variableId) {
			setText((ObservableField<String>) variable);
		} else if (28 == variableId) {
			setChecked((ObservableBoolean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlagsLocal = 0;
		synchronized (this) {
			// Taking and clearing the flags under the lock means a change arriving while views are
			// written sets a fresh bit and a new pass instead of being lost.
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		ObservableField<String> textObservable = text;
		boolean checkedObservableGet = false;
		java.lang.String textGet = null;
		ObservableBoolean checkedObservable = checked;

		// Mask 5 is bit 0x1 or the invalidate bit 0x4, mask 6 is 0x2 or 0x4. Example: after only
		// setChecked, flags 0x2 give 0x2 & 5 = 0 and 0x2 & 6 = 2, so only the box updates.
		if ((5L & dirtyFlagsLocal) != 0) {


			// A null observable leaves text null and checked false, and those defaults are still
			// written to the views.
			if (textObservable != null) {
				// read text.get()
				textGet = textObservable.get();
			}
		}
		if ((6L & dirtyFlagsLocal) != 0) {


			if (checkedObservable != null) {
				// read checked.get()
				checkedObservableGet = checkedObservable.get();
			}
		}
		if ((6L & dirtyFlagsLocal) != 0) {

			androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedObservableGet);
		}
		if ((5L & dirtyFlagsLocal) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textGet);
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
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	private CheckTextLinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2
				, (CheckBox) bindings[1]
				, (TextView) bindings[2]
		);
		this.checkBox.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.textView.setTag(null);
		setRootTag(root);

		invalidateAll();
	}

	public void setText(ObservableField<String> Text) {
		// Swaps the listener in slot 0 from the old observable to the new one, so only the current
		// one triggers onTextChange.
		updateRegistration(0, Text);
		this.text = Text;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(10);

		super.requestRebind();
	}

	public void setChecked(ObservableBoolean Checked) {
		updateRegistration(1, Checked);
		this.checked = Checked;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(28);

		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onTextChange((ObservableField<String>) object, fieldId);
			case 1:
				return onCheckedChange((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	private boolean onTextChange(ObservableField<String> Text, int fieldId) {
		switch (fieldId) {
			// Field id 0 is what ObservableField and ObservableBoolean report on set, so their
			// value changes mark the bit and return true to request a rebind.
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onCheckedChange(ObservableBoolean Checked, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}
}
