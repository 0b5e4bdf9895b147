/*
 * Binds a section's label to a single TextView that is also the layout root. setSection stores and
 * observes the section. Changes to the section arrive through onFieldChange as bit 0x1 or 0x2, and
 * invalidateAll sets 0x4. executeBindings reads the label once and writes it whenever any of the
 * three bits is set.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.ASection;

public class SectionItemBinding extends SectionBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    private long dirtyFlags = -1L;

    public SectionItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,@NonNull View root) {
    // Only one view is mapped: index 0 is the root itself, cast to TextView as labelText.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds));
  }
  private SectionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[0]
        );
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 8 is the section variable id; any other id returns false, and a value that is not an
    // ASection fails the cast.
    if (8 == variableId) {
        setSection((ASection) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSection(@Nullable ASection section) {
    // Registering slot 0 replaces the previous section, so only the current section's changes
    // reach onSectionChanged.
    updateRegistration(0, section);
      this.section = section;
      synchronized (this) {
        dirtyFlags |= 0b1L;
      }
      notifyPropertyChanged(8);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSectionChanged((ASection) object, fieldId);
    }
    return false;
  }
  private boolean onSectionChanged(ASection Section, int fieldId) {
    // Either handled field id leads to the same label refresh, because executeBindings() tests all bits with
    // 0x7.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0b1L;
      }
      return true;
    }
      else if (fieldId == 24) {
        synchronized(this) {
          dirtyFlags |= 0b10L;
        }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String section = null;
    java.lang.String sectionLabel = null;
    com.lorrevia.cxiao.bean.base.ASection section_1 = this.section;

    if ((dirtyFlags & 0x7L) != 0) {

        // With a null section the label stays null, and that null is what gets written to
        // labelText.
        if (section_1 != null) {
          // read section.label
          sectionLabel = section_1.getLabel();
        }
        section = sectionLabel;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.labelText, section);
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
      // Dropping a pending 0x1 or 0x2 here loses nothing, because the pass always reads the
      // current section.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

}
