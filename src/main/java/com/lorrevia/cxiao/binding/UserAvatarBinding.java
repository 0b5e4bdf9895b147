/*
 * Loads a person's avatar URL into a circular image inside a frame. setPerson stores and observes
 * the person. Changes arrive through onFieldChange as bit 0x1 for field id 0 or 0x2 for field id
 * 5, and invalidateAll sets 0x4. executeBindings reads getUserAvatar once and passes the result to
 * ImageLoader.loadCircleImage whenever any bit is set.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.util.ImageLoader;

public class UserAvatarBinding extends AvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    private final FrameLayout container;
    private long dirtyFlags = -1L;

    public UserAvatarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,@NonNull View root) {
    // Two views are mapped: index 0 is the FrameLayout root and index 1 is the avatar ImageView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
  }
  private UserAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1: slot 0 is the observed person.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        );
    this.avatar.setTag(null);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 is the person variable id; any other id returns false, and a value that is not an APerson
    // fails the cast.
    if (12 == variableId) {
        setPerson((APerson) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPerson(@Nullable APerson person) {
    // Registering slot 0 in place of the previous person means changes to a replaced person no
    // longer trigger reloads.
    updateRegistration(0, person);
      this.person = person;
      synchronized (this) {
        dirtyFlags |= 0b1L;
      }
      notifyPropertyChanged(12);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onPersonChanged((APerson) object, fieldId);
    }
    return false;
  }
  /**
   * Both handled field ids end in the same avatar reload, since executeBindings() tests all bits with one mask.
   */
  private boolean onPersonChanged(APerson Person, int fieldId) {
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
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and zeroing the bits under the lock keeps a change that arrives mid-pass for a later
    // pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String personAvatar = null;
    com.lorrevia.cxiao.bean.base.APerson person = this.person;

    if ((dirtyFlags & 0x7L) != 0) {

        // With no person the URL stays null, and loadCircleImage still runs with that null.
        if (person != null) {
          // read person.userAvatar
          personAvatar = person.getUserAvatar();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ImageLoader.loadCircleImage(this.avatar, personAvatar);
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
      // Assigns rather than ORs; 0x4 alone forces a full pass because every check in executeBindings() masks
      // with 0x7.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

}
