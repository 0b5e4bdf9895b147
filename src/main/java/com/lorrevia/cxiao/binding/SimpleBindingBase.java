/*
 * Base for a layout bound to a single DateHeaderItem presenter; it keeps the presenter field and
 * forwards its constructor arguments to ViewDataBinding unchanged.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBindingBase extends ViewDataBinding {
    // variable fields
    protected com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment.DateHeaderItem presenter;

    protected SimpleBindingBase(Object component, View view, int fieldLen
    ) {
        super(component, view, fieldLen);
    }
}
