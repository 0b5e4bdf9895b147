/*
 * Abstract binding for an included layout holding one check box, with a checked flag that
 * implementations set through setChecked.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class ImgCheckLayoutBinding extends ViewDataBinding {
    protected boolean checked;
    public final CheckBox checkBox;

    protected ImgCheckLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
, CheckBox checkBox
) {super(_bindingComponent, _root, _localFieldCount);
this.checkBox = checkBox;
}
public abstract void setChecked(boolean state);
}
