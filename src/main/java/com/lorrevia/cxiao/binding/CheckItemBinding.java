/*
 * Binds a ContentAdapter to a row with a check box and a text view. setItem stores the item,
 * watches it as observable slot 0 and marks it dirty; onFieldChange turns notifications from the
 * item into dirty bits, and executeBindings later copies the check state and content into the
 * views. Bits in mDirtyFlags are 0x1 when the item is replaced or fully changed, 0x2 when its
 * check state changes and 0x4 when everything is invalidated.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.feed.ContentAdapter;

public class CheckItemBinding extends CheckItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private final LinearLayout mRoot;
  private long mDirtyFlags = -1L;

  public CheckItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings is asked for 3 slots: the root layout at index 0, the check box at 1 and the
    // content text at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (CheckBox) bindings[1], (TextView) bindings[2]);
    this.mCheckBox.setTag(null);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.mContent.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with the single full-refresh bit 0x4, so the first pass sets both
    // views.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 20:
        setItem((ContentAdapter) variable);
        return true;
    }
    return false;
  }

  public void setItem(ContentAdapter item) {
    // Registering the item in slot 0 routes its property notifications to onFieldChange, and
    // passing a new item moves the watch away from the previous one.
    updateRegistration(0, item);
    super.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeItem((ContentAdapter) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeItem(ContentAdapter item, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // the item's check state
      case 15: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean check = false;
    ContentAdapter item = mItem;
    java.lang.String contentAdapterGetContent = null;
    // Example: after only a check-state change the flags are 0x2, so 0x2 & 0x7 updates the check
    // box while 0x2 & 0x5 is zero and the text is left alone; with a null item a full pass
    // unchecks the box and clears the text.
    if ((dirtyFlags & 0x7L) != 0) {

      if (item != null) {
        // read item.check
        check = item.isSelected();
      }
      if ((dirtyFlags & 0x5L) != 0) {

        if (item != null) {
          // read item.content
          contentAdapterGetContent = item.getContent();
        }
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.mCheckBox, check);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.mContent, contentAdapterGetContent);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
