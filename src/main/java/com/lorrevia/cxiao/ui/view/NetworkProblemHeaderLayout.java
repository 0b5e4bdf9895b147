package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout subclass with no behaviour of its own; its constructors only pass through, the
 * four-argument one needing API 21.
 */
public class NetworkProblemHeaderLayout extends LinearLayout {

    public NetworkProblemHeaderLayout(Context context) {
        super(context);
    }

    public NetworkProblemHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkProblemHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public NetworkProblemHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
