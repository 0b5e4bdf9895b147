/*
 * Abstract binding over a title TextView, a red-point ImageView and a spacer View passed in by
 * subclasses, plus a text string; SpaceRedPointBinding binds only the text to the title, leaving
 * the other two views unbound.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpaceRedPointBaseBinding extends ViewDataBinding {

	public final TextView titleView;

	public final ImageView redPointView;

	public final View spaceView;

	protected String text;

	protected SpaceRedPointBaseBinding(Object bindingComponent, View root, int localFieldCount
			, TextView titleView
			, ImageView redPointView
			, View spaceView
	) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.redPointView = redPointView;
		this.spaceView = spaceView;
	}
}
