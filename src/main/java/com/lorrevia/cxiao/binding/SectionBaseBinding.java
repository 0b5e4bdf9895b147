/*
 * Abstract binding holder for a section header with one label view and the section it displays.
 * SectionItemBinding passes the label in and assigns section in setSection.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.ASection;

public abstract class SectionBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

  protected SectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.labelText = labelText;
    }

  @Nullable
  protected ASection section;
}
