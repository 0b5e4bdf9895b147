/*
 * Keeps the stats item variable and four public text views for a stats layout; the subclass
 * supplies the views as first to fourth, and the base only stores them.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatsBindingBase extends ViewDataBinding {
    // variable fields
    protected com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment.RecordItem stats;
    // binding fields

    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final TextView fourthView;

    /**
     * fieldLen, the count of observed local fields, is forwarded untouched to ViewDataBinding.
     */
    protected StatsBindingBase(Object component, View view, int fieldLen
            , TextView tv
            , TextView tv2
            , TextView tv3
            , TextView tv4
    ) {
        super(component, view, fieldLen);
        //binding fields
        this.firstView = tv;
        this.secondView = tv2;
        this.thirdView = tv3;
        this.fourthView = tv4;
    }
}
