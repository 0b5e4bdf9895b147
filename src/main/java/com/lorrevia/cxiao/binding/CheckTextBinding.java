/*
 * Abstract binding over a CheckBox and a TextView, holding an ObservableField text and an
 * ObservableBoolean checked that subclasses bind; CheckTextLinearBinding registers both so later
 * changes inside them refresh the views.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class CheckTextBinding extends ViewDataBinding {

	public final CheckBox checkBox;

	public final TextView textView;

	protected ObservableField<String> text;

	protected ObservableBoolean checked;

	protected CheckTextBinding(Object bindingComponent, View root, int localFieldCount
			, CheckBox checkBox
			, TextView textView
	) {
		super(bindingComponent, root, localFieldCount);
		this.checkBox = checkBox;
		this.textView = textView;
	}

}
