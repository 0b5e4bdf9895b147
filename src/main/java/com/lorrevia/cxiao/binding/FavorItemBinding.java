/*
 * Binds a favor to a row that shows a circular avatar, the user name and a relative time. setFavor
 * stores the favor, observes it and marks it dirty. Property changes on the favor arrive through
 * onFieldChange, and each one sets its own dirty bit. executeBindings then takes and clears the
 * bits and writes only the views those bits select. The bits are 0x1 for the whole favor, 0x2 for
 * the avatar, 0x4 for the name, 0x8 for the time and 0x10 for a full rebind from invalidateAll.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.ImageLoader;

import java.util.Date;

public class FavorItemBinding extends FavorBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    private final LinearLayout container;
    private long dirtyFlags = -1L;

    public FavorItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,@NonNull View root) {
    // mapBindings locates four views in the array order container, avatar, name, time, which the
    // private constructor's casts rely on.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
  }
  private FavorItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AvatarImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.avatar.setTag(null);
    this.timeText.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 30 is the favor variable id; any other id returns false, and a value that is not an AFavor
    // fails the cast.
    if (30 == variableId) {
        setFavor((AFavor) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFavor(@Nullable AFavor favor) {
    // Registering slot 0 moves observation from the previous favor to this one, so only the
    // current favor's property changes reach onFieldChange.
    updateRegistration(0, favor);
      this.favor = favor;
      synchronized (this) {
        dirtyFlags |= 0b1L;
      }
      notifyPropertyChanged(30);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onFavorChanged((AFavor) object, fieldId);
    }
    return false;
  }
  private boolean onFavorChanged(AFavor Favor, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0b1L;
      }
      return true;
    }
      else if (fieldId == 5) {
        synchronized(this) {
          dirtyFlags |= 0b10L;
        }
      return true;
    }
      else if (fieldId == 26) {
        synchronized(this) {
          dirtyFlags |= 0b100L;
        }
      return true;
    }
      else if (fieldId == 29) {
        synchronized(this) {
          dirtyFlags |= 0b1000L;
        }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the bits under the lock means a change that lands while the views are
    // being written stays set for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String favorAvatar = null;
    com.lorrevia.cxiao.bean.base.AFavor favor = this.favor;
    java.lang.String timeObj = null;
    Date favorDisplayTimeObj = null;
    java.lang.String favorUserName = null;

    // Worked case: field id 26 sets 0x4. Then 0x4 & 0x15 is nonzero, while 0x4 & 0x13 and 0x4 &
    // 0x19 are zero, so only nameText is rewritten.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x13L) != 0 && favor != null) {
          // read favor.userAvatar
          favorAvatar = favor.getUserAvatar();
        }
        if ((dirtyFlags & 0x15L) != 0 && favor != null) {
          // read favor.userName
          favorUserName = favor.getUserName();
        }
        if ((dirtyFlags & 0x19L) != 0) {
          if (favor != null) {
            // read favor.displayTimeObj
            favorDisplayTimeObj = favor.getDisplayTimeObj();
          }
          // This runs even when favor is null, in which case formatRelativeTime receives a null
          // date.
          timeObj = DisplayFormatter.formatRelativeTime(favorDisplayTimeObj);
        }
    }
    if ((dirtyFlags & 0x13L) != 0) {

      ImageLoader.loadCircleImage(this.avatar, favorAvatar);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      TextViewBindingAdapter.setText(this.timeText, timeObj);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      TextViewBindingAdapter.setText(this.nameText, favorUserName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns 0x10, which all three masks contain, so every view refreshes on the next
      // pass.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

}
