/*
 * Declares the state for a post content layout: a VoteOption presenter variable and final
 * references to a fold text view, an images view and an action image view. All three views are
 * assigned once in the constructor.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;

public abstract class PostContentBindingBase extends ViewDataBinding {
    // variable fields
    protected com.lorrevia.cxiao.ui.fragment.VoteFragment.VoteOption presenter;
    // binding fields

    public final FoldTextView contentView;
    public final SingleMiddleImagesView imagesView;
    public final ImageView actionView;

    protected PostContentBindingBase(Object component, View view, int fieldLen
            , com.lorrevia.cxiao.ui.view.FoldTextView ftv
            , com.lorrevia.cxiao.ui.view.SingleMiddleImagesView smiv
            , android.widget.ImageView iv
    ) {
        // The super call must come first, so the final view fields are assigned only after
        // ViewDataBinding has taken the root view and the observed-field count.
        super(component, view, fieldLen);
        //binding fields
        this.contentView = ftv;
        this.imagesView = smiv;
        this.actionView = iv;
    }
}
