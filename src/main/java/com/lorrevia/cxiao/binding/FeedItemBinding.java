/*
 * Fills a question layout from a SurveyFragment.QuestionItem: its number and type text go into the
 * title and subtitle, and the Lesson it returns supplies the media list and body text. setItem
 * stores the item and sets bit 0x1, invalidateAll sets 0x2, and executeBindings redraws every view
 * whenever either bit is present. No observable is registered, so later changes inside the item
 * appear only after setItem or invalidateAll is called again.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.ui.fragment.SurveyFragment;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class FeedItemBinding extends FeedBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private final LinearLayout mRoot;
  private final LinearLayout mContentArea;
  private final View mDivider;
  private long mDirtyFlags = -1L;

  public FeedItemBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: root 0, content area 1, title 2, subtitle 3, divider 4, images 5 and text 6,
    // matching the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots are requested because nothing in the item is watched; onFieldChange
    // therefore never has a field to handle.
    super(bindingComponent, root, 0, (SingleMiddleImagesView) bindings[5],
        (FoldTextView) bindings[6], (TextView) bindings[2],
        (TextView) bindings[3]);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.mContentArea = (LinearLayout) bindings[1];
    this.mContentArea.setTag(null);
    this.mDivider = (View) bindings[4];
    this.mDivider.setTag(null);
    this.mImages.setTag(null);
    this.mText.setTag(null);
    this.mTitle.setTag(null);
    this.mSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 2:
        setItem((SurveyFragment.QuestionItem) variable);
        return true;
    }
    return false;
  }

  public void setItem(SurveyFragment.QuestionItem item) {
    super.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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
    SurveyFragment.QuestionItem item = mItem;
    long itemDirty = dirtyFlags & 0x3L;
    List<AMedia> mediaList = null;
    boolean mediaListNull;
    java.lang.String contentText;
    int contentAreaVisibility;
    java.lang.String itemTitle;
    FoldTextView.OnExpandButtonClickListener itemOnExpandButtonClickListener;
    java.lang.String itemSubtitle;
    boolean itemExpand;
    int textVisibility;

    // With item null every read value falls back to null or false, and with no lesson the media
    // list stays null, so the divider is shown in place of the images.
    if (itemDirty != 0) {
      Lesson itemLesson;
      if (item != null) {
        itemTitle = item.getNumberText();
        itemOnExpandButtonClickListener = item.getExpandListener();
        itemSubtitle = item.getTypeText();
        itemExpand = item.isExpanded();
        itemLesson = item.getItem();
      } else {
        itemLesson = null;
        itemTitle = null;
        itemOnExpandButtonClickListener = null;
        itemSubtitle = null;
        itemExpand = false;
      }

      boolean titleBlank = StringUtils.isBlank(itemTitle);
      if (itemDirty != 0) {
        dirtyFlags |= titleBlank ? 0x20L : 0x10L;
      }

      if (itemLesson != null) {
        // read item.lesson.mediaList and item.lesson.title
        mediaList = itemLesson.getMedias();
        contentText = itemLesson.getTitle();
      } else {
        contentText = null;
      }

      // The whole content area is hidden when StringUtils.isBlank reports the number text blank,
      // even if a subtitle is present.
      contentAreaVisibility = titleBlank ? View.GONE : View.VISIBLE;
      mediaListNull = mediaList == null;
      boolean textBlank = StringUtils.isBlank(contentText);
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= mediaListNull ? 0x8L : 0x4L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= textBlank ? 0x200L : 0x100L;
      }
      // Same rule for the body: a blank lesson title hides the fold text view.
      textVisibility = textBlank ? View.GONE : View.VISIBLE;
    } else {
      contentText = null;
      itemTitle = null;
      itemOnExpandButtonClickListener = null;
      itemSubtitle = null;
      textVisibility = 0;
      itemExpand = false;
      mediaListNull = false;
      contentAreaVisibility = 0;
    }

    // a missing media list counts as empty: the divider replaces the images
    boolean mediaEmpty = ((dirtyFlags & 0x4L) != 0 && mediaList != null) ? mediaList.isEmpty() : false;
    // mediaEmpty is computed only when bit 0x4 was added, which happens only for a non-null list;
    // a null list is forced to empty just below. Example: a list of two media gives mediaEmpty
    // false, so the images are VISIBLE and the divider GONE; an empty list gives the divider
    // VISIBLE and the images GONE.
    long visibilityDirty = dirtyFlags & 0x3L;
    int dividerVisibility;
    int imagesVisibility;
    if (visibilityDirty != 0) {
      if (mediaListNull) {
        mediaEmpty = true;
      }
      if (visibilityDirty != 0) {
        if (mediaEmpty) {
          dirtyFlags |= 0x80L | 0x800L;
        } else {
          dirtyFlags |= 0x40L | 0x400L;
        }
      }
      dividerVisibility = mediaEmpty ? View.VISIBLE : View.GONE;
      imagesVisibility = mediaEmpty ? View.GONE : View.VISIBLE;
    } else {
      dividerVisibility = 0;
      imagesVisibility = 0;
    }

    // All views are written in one block because every value above comes from the single item; the
    // media list is passed to mImages even when that view is hidden.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mContentArea.setVisibility(contentAreaVisibility);

      this.mDivider.setVisibility(dividerVisibility);

      this.mImages.setVisibility(imagesVisibility);
      this.mImages.setMediaList(mediaList);

      this.mText.setVisibility(textVisibility);
      this.mText.setExpand(itemExpand);
      this.mText.setText(contentText);
      this.mText.setOnExpandBtnClickListener(itemOnExpandButtonClickListener);

      TextViewBindingAdapter.setText(this.mTitle, itemTitle);

      TextViewBindingAdapter.setText(this.mSubtitle, itemSubtitle);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Here the full-refresh bit is 0x2, since 0x1 is taken by setItem and there is no watched
      // field.
      mDirtyFlags = 0x2L;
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
