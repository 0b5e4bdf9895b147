/*
 * Shows the ObservableInt value of a SurveyFragment.RatingItem as text and opens the item's picker
 * on a click. setItem stores the item and sets bit 0x2; executeBindings fetches the item's
 * counter, watches it as slot 0 so changes raise bit 0x1 through onChangeCount, and writes its
 * decimal string into mValue. Bit 0x4, set by invalidateAll, also installs the click listener.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.SurveyFragment;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.view.click.PositionClickListener;

public class PrefItemBinding extends PrefItemBaseBinding
    implements PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The key and arrow views carry no binding tag, so their ids are listed here to give them
    // slots 3 and 4, which the constructor casts to the base's title and icon.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.key, 3);
    sViewsWithIds.put(R.id.arrow, 4);
  }

  private final LinearLayout mRoot;
  private final PrefItemView mPrefView;
  /**
   * Built in the constructor around this binding as its ItemClickCallback with id 1, and set on
   * mPrefView during a full refresh so clicks reach onItemClick.
   */
  private final View.OnClickListener mCallback;
  private long mDirtyFlags = -1L;

  public PrefItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PrefItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Bindings are ordered root 0, pref view 1, value 2, key 3 and arrow 4; only the tagged views
    // have their tags cleared below.
    super(bindingComponent, root, 1, (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.mPrefView = (PrefItemView) bindings[1];
    this.mPrefView.setTag(null);
    this.mValue.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 2:
        setItem((SurveyFragment.RatingItem) variable);
        return true;
    }
    return false;
  }

  public void setItem(SurveyFragment.RatingItem item) {
    super.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeCount((ObservableInt) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeCount(ObservableInt count, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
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
    int count1 = 0;
    ObservableInt count = null;
    SurveyFragment.RatingItem item = mItem;
    if ((dirtyFlags & 0x7L) != 0) {

      count = (item != null) ? item.getValue() : null;
      // The registration follows the current item: replacing the item moves the watch to the new
      // counter, and a null item or counter leaves nothing watched.
      updateRegistration(0, count);

      if (count != null) {
        // read item.count
        count1 = count.get();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.mPrefView.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Example: a counter holding 3 shows "3"; with no item or counter, count1 stays 0 and "0" is
      // shown rather than empty text.
      TextViewBindingAdapter.setText(this.mValue, String.valueOf(count1));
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

  @Override
  public final void onItemClick(int i, View view) {
    // localize variables for thread safety
    SurveyFragment.RatingItem item = mItem;

    boolean javaLangObjectNull = (item != null);
    // Clicks that arrive while no item is set are ignored.
    if (javaLangObjectNull) {

      item.openPicker();
    }
  }
}
