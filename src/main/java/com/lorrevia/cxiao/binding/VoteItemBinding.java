/*
 * Shows a SurveyFragment.ChoiceOption as a selectable icon with its section's media and text, and
 * toggles the option when the icon is clicked. Dirty bits in mDirtyFlags are 0x1 when the observed
 * selection flag changes, 0x2 when setItem replaces the option and 0x4 on invalidateAll.
 * executeBindings recomputes the icon for any of them but reads the section only for 0x2 or 0x4,
 * so a selection change repaints just the icon. The click listener mCallback is installed on the
 * icon only during a full refresh.
 */
package com.lorrevia.cxiao.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedPage;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.SurveyFragment;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.view.click.PositionClickListener;

import java.util.List;

public class VoteItemBinding extends VoteBaseBinding implements
    PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private final LinearLayout mRoot;
  private final View mPlaceholder;
  private final View.OnClickListener mCallback;
  private long mDirtyFlags = -1L;

  public VoteItemBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: root 0, placeholder 1, images 2, text 3 and icon 4, matching the casts in the
    // next constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VoteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (ImageView) bindings[4], (SingleMiddleImagesView) bindings[2],
        (FoldTextView) bindings[3]);
    this.mIcon.setTag(null);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.mPlaceholder = (View) bindings[1];
    this.mPlaceholder.setTag(null);
    this.mImages.setTag(null);
    this.mText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 2:
        setItem((SurveyFragment.ChoiceOption) variable);
        return true;
    }
    return false;
  }

  public void setItem(SurveyFragment.ChoiceOption item) {
    super.mItem = item;
    synchronized (this) {
      // Only 0x2 is set here; the selection flag of the new option is watched once executeBindings
      // registers it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeVoteState((ObservableBoolean) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeVoteState(ObservableBoolean voteState, int fieldId) {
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
    SurveyFragment.ChoiceOption item = mItem;
    long itemDirty = dirtyFlags & 0x7L;
    List<AMedia> itemGetListList = null;
    FoldTextView.OnExpandButtonClickListener itemOnExpandButtonClickListener;
    boolean itemExpand;
    boolean itemGetListListNull;
    java.lang.String itemTextGetListA;
    Drawable mIconDrawable;
    int textVisibility;

    if (itemDirty != 0) {
      ObservableBoolean voteStateOn = (item != null) ? item.getSelectedState() : null;
      // Each pass re-points slot 0 at the current option's flag, so replacing or clearing the
      // option stops updates from the old one.
      updateRegistration(0, voteStateOn);

      // Example: a true flag picks vote_btn_sel, while a false or missing flag picks vote_btn_nor;
      // getDrawableFromResource loads it with the icon view's context.
      boolean voteState = (voteStateOn != null) ? voteStateOn.get() : false;
      if (itemDirty != 0) {
        dirtyFlags |= voteState ? 0x1000L : 0x800L;
      }

      // read voteState ? @drawable/vote_btn_sel : @drawable/vote_btn_nor
      mIconDrawable = voteState
          ? getDrawableFromResource(this.mIcon, R.drawable.vote_btn_sel)
          : getDrawableFromResource(this.mIcon, R.drawable.vote_btn_nor);

      // Section data is skipped when only 0x1 is set; the defaults in the else branch are then
      // never applied, because the view block below also checks 0x6.
      long sectionDirty = dirtyFlags & 0x6L;
      if (sectionDirty != 0) {
        FeedPage.Section itemSection;
        if (item != null) {
          itemOnExpandButtonClickListener = item.getExpandListener();
          itemExpand = item.isExpanded();
          itemSection = item.getSection();
        } else {
          itemSection = null;
          itemOnExpandButtonClickListener = null;
          itemExpand = false;
        }

        if (itemSection != null) {
          // read item.section.mediaList and item.section.text
          itemGetListList = itemSection.getMedia();
          itemTextGetListA = itemSection.getTitle();
        } else {
          itemTextGetListA = null;
        }

        // Example: a section whose media is null and whose title is not blank leaves
        // itemGetListListNull true and the text view VISIBLE; with no section the list also stays
        // null.
        itemGetListListNull = itemGetListList == null;
        boolean textBlank = StringUtils.isBlank(itemTextGetListA);
        if (sectionDirty != 0) {
          dirtyFlags |= itemGetListListNull ? 0x10L : 0x8L;
        }
        if ((dirtyFlags & 0x6L) != 0) {
          dirtyFlags |= textBlank ? 0x40L : 0x20L;
        }
        textVisibility = textBlank ? View.GONE : View.VISIBLE;
      } else {
        itemGetListList = null;
        itemOnExpandButtonClickListener = null;
        itemTextGetListA = null;
        textVisibility = 0;
        itemExpand = false;
        itemGetListListNull = false;
      }
    } else {
      itemGetListList = null;
      itemOnExpandButtonClickListener = null;
      itemTextGetListA = null;
      mIconDrawable = null;
      textVisibility = 0;
      itemExpand = false;
      itemGetListListNull = false;
    }

    // a missing media list counts as empty: the placeholder replaces the images
    boolean mediaEmpty = ((dirtyFlags & 0x8L) != 0 && itemGetListList != null) ? itemGetListList.isEmpty() : false;
    // mediaEmpty is computed only when bit 0x8 marks a non-null list, and a null list is then
    // forced to empty; three media show the images and hide the placeholder, while zero or missing
    // media do the opposite.
    long visibilityDirty = dirtyFlags & 0x6L;
    int placeholderVisibility;
    int imagesVisibility;
    if (visibilityDirty != 0) {
      if (itemGetListListNull) {
        mediaEmpty = true;
      }
      if (visibilityDirty != 0) {
        if (mediaEmpty) {
          dirtyFlags |= 0x100L | 0x400L;
        } else {
          dirtyFlags |= 0x80L | 0x200L;
        }
      }
      placeholderVisibility = mediaEmpty ? View.VISIBLE : View.GONE;
      imagesVisibility = mediaEmpty ? View.GONE : View.VISIBLE;
    } else {
      placeholderVisibility = 0;
      imagesVisibility = 0;
    }

    // The drawable is applied for any dirty bit; the branch that leaves it null runs only when
    // none of 0x7 is set, which also skips this call.
    if ((dirtyFlags & 0x7L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.mIcon, mIconDrawable);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Done only on a full refresh, since the listener object never changes after construction.
      this.mIcon.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.mPlaceholder.setVisibility(placeholderVisibility);

      this.mImages.setVisibility(imagesVisibility);
      this.mImages.setMediaList(itemGetListList);

      this.mText.setVisibility(textVisibility);
      this.mText.setExpand(itemExpand);
      this.mText.setText(itemTextGetListA);
      this.mText.setOnExpandBtnClickListener(itemOnExpandButtonClickListener);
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
    SurveyFragment.ChoiceOption item = mItem;
    // If toggle() flips the watched ObservableBoolean, its notification sets bit 0x1 and the icon
    // is redrawn on the next pass; a click with no option does nothing.
    boolean voteStateOn = (item != null);
    if (voteStateOn) {
      item.toggle();
    }
  }
}
