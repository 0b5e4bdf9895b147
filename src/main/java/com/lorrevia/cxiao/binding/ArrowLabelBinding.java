/*
 * Abstract view binding holding an arrow ImageView and a label TextView passed in by subclasses,
 * with a text value that each subclass's setText stores and, as in PrefItemBinding2, binds to the
 * label.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ArrowLabelBinding extends ViewDataBinding {

	public final ImageView arrowView;

	public final TextView labelView;

	protected String text;

	protected ArrowLabelBinding(Object bindingComponent, View root, int localFieldCount
			, ImageView arrowView
			, TextView labelView
	) {
		super(bindingComponent, root, localFieldCount);
		this.arrowView = arrowView;
		this.labelView = labelView;
	}

	public abstract void setText(String text);
}
