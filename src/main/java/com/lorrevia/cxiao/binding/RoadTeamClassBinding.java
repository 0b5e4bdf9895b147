/*
 * Abstract binding for an ARoadTeamClass row that exposes the name, sort icon and status views and
 * holds the object that the subclass binds.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.ARoadTeamClass;

public abstract class RoadTeamClassBinding extends ViewDataBinding {
  public final TextView nameText;

  /**
   * Captured by its view id; the subclass binds no value to it.
   */
  public final ImageView sortIcon;

  public final TextView statusText;

  protected ARoadTeamClass roadTeamClass;

  protected RoadTeamClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView sortIcon, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.sortIcon = sortIcon;
    this.statusText = statusText;
  }
}
