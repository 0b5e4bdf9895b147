/*
 * Displays one vote question: a number label, a type label, a foldable description and a media
 * strip, each shown or hidden according to what the question holds. setItem stores the question
 * and requests a rebind. executeBindings reads every property once, derives the visibilities and
 * writes all the views in one go. Because the item is never registered, edits made inside it
 * appear only after another setItem or invalidateAll.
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

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.ui.fragment.VoteFragment;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

/**
 * Binds a vote question into header labels, a foldable description and its media. Only bit 0x1
 * (item replaced) and 0x2 (full rebind) drive view updates; the higher bits set inside executeBindings() only
 * record which branch each condition took.
 */
public class PostContentBinding extends FoldMediaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout bodyLayout;
    @NonNull
    private final View divider;
    private long dirtyFlags = -1L;

    public PostContentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,@NonNull View root) {
    // mapBindings locates seven views in the index order headerLayout, bodyLayout, titleText,
    // subtitleText, divider, mediaImages, foldText, which the casts below rely on.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
  }
  private PostContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0, so no observable slot exists for this binding.
    super(bindingComponent, root, 0
        , (FoldTextView) bindings[6]
        , (SingleMiddleImagesView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.headerLayout = (LinearLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.bodyLayout = (LinearLayout) bindings[1];
    this.bodyLayout.setTag(null);
    this.divider = (View) bindings[4];
    this.divider.setTag(null);
    this.foldText.setTag(null);
    this.mediaImages.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first pass fills every view.
    invalidateAll();
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the question's variable id; any other id returns false, and a value that is not a
    // VoteQuestion fails the cast.
    if (2 == variableId) {
        setItem((VoteFragment.VoteQuestion) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable VoteFragment.VoteQuestion item) {
    // Every pass rewrites all views, so a new item fully replaces the previous item's texts,
    // visibilities and media.
    this.item = item;
    synchronized (this) {
      dirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never mark this binding dirty; only
    // setItem and invalidateAll() do.
    return false;
  }
  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock keeps any bit set during this pass for a later one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    List<AMedia> itemMedia = null;
    VoteFragment.VoteQuestion item = this.item;
    boolean isMediaEmptyItemMedia = false;
    boolean isMediaEmptyItemMediaContentViewGONEContentViewVISIBLE = false;
    FoldTextView.OnExpandButtonClickListener itemFoldListener = null;
    java.lang.String itemTypeLabel = null;
    boolean stringIsBlankItemTitleTitleTextViewGONETitleTextViewVISIBLE = false;
    java.lang.String itemNumberLabel = null;
    java.lang.String itemDescription = null;
    boolean stringIsBlankItemDescriptionContentViewGONEContentViewVISIBLE = false;
    boolean itemIsExpanded = false;
    java.lang.String itemTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null item every read stays null or false. Media then counts as absent, so the
        // divider shows and the strip is GONE, texts and the media list are set to null, and no
        // fold listener is attached.
        if (item != null) {
          // read item.foldListener
          itemFoldListener = item.getFoldListener();
          // read item.typeLabel
          itemTypeLabel = item.getTypeLabel();
          // read item.numberLabel
          itemNumberLabel = item.getNumberLabel();
          // read item.media
          itemMedia = item.getMedia();
          // read item.expanded
          itemIsExpanded = item.isExpanded();
          // read item.description
          itemDescription = item.getDescription();
          // read item.title
          itemTitle = item.getTitle();
        }


        // read item.media == null
        isMediaEmptyItemMediaContentViewGONEContentViewVISIBLE = (itemMedia) == (null);
        // read StringUtils.isBlank(item.description)
        stringIsBlankItemDescriptionContentViewGONEContentViewVISIBLE = StringUtils.isBlank(itemDescription);
        // read StringUtils.isBlank(item.title)
        stringIsBlankItemTitleTitleTextViewGONETitleTextViewVISIBLE = StringUtils.isBlank(itemTitle);
        if((dirtyFlags & 0x3L) != 0) {
          if(isMediaEmptyItemMediaContentViewGONEContentViewVISIBLE) {
                dirtyFlags |= 0x800L;
          }
          else {
                dirtyFlags |= 0x400L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(stringIsBlankItemDescriptionContentViewGONEContentViewVISIBLE) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(stringIsBlankItemTitleTitleTextViewGONETitleTextViewVISIBLE) {
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x100L;
          }
        }
    }

    // isEmpty runs only when bit 0x400 was set above, which happens only for a non-null list, so a
    // null list never reaches it.
    if (((dirtyFlags & 0x400L) != 0) && (itemMedia != null)) {

        isMediaEmptyItemMedia = itemMedia.isEmpty();
    }
    else {
      isMediaEmptyItemMedia = false;
    }
    int stringIsBlankItemTitleTitleTextViewGONE = 0;
    int itemIsMediaTrueMediaImagesVISIBLEMediaImagesGONE = 0;
    boolean isMediaEmptyItemMediaTrue;
    int isMediaEmptyItemMediaMediaImagesVISIBLEMediaImagesGONE = 0;
    int stringIsBlankItemDescriptionTrue = 0;

    if ((dirtyFlags & 0x3L) != 0) {

        // The combined test is true when media is null or empty. A null list gives true directly,
        // an empty list takes the else branch with isEmpty true, and a list of two items gives
        // false.
        if (isMediaEmptyItemMediaContentViewGONEContentViewVISIBLE) {
                isMediaEmptyItemMediaTrue = true;
        }
        else {
                isMediaEmptyItemMediaTrue = isMediaEmptyItemMedia;
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(isMediaEmptyItemMediaTrue) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
          }
          else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
          }
        }
        // read StringUtils.isBlank(item.description) ? View.GONE : View.VISIBLE
        stringIsBlankItemDescriptionTrue = ((stringIsBlankItemDescriptionContentViewGONEContentViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read StringUtils.isBlank(item.title) ? View.GONE : View.VISIBLE
        stringIsBlankItemTitleTitleTextViewGONE = ((stringIsBlankItemTitleTitleTextViewGONETitleTextViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read (item.media == null || item.media.isEmpty()) ? View.VISIBLE : View.GONE
        itemIsMediaTrueMediaImagesVISIBLEMediaImagesGONE = ((isMediaEmptyItemMediaTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read (item.media == null || item.media.isEmpty()) ? View.GONE : View.VISIBLE
        isMediaEmptyItemMediaMediaImagesVISIBLEMediaImagesGONE = ((isMediaEmptyItemMediaTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // bodyLayout follows whether the title is blank, while titleText shows numberLabel and
      // subtitleText shows typeLabel. The title string itself is written to no view.
      this.bodyLayout.setVisibility(stringIsBlankItemTitleTitleTextViewGONE);
      // The divider and mediaImages always take opposite visibilities: with no media the divider
      // shows and the strip is GONE, and with media the strip shows and the divider is GONE.
      this.divider.setVisibility(itemIsMediaTrueMediaImagesVISIBLEMediaImagesGONE);
      this.foldText.setVisibility(stringIsBlankItemDescriptionTrue);
      // The fold view takes its expanded state, text and click listener from the item on every
      // pass.
      this.foldText.setExpand(itemIsExpanded);
      this.foldText.setText(itemDescription);
      this.foldText.setOnExpandBtnClickListener(itemFoldListener);
      this.mediaImages.setVisibility(isMediaEmptyItemMediaMediaImagesVISIBLEMediaImagesGONE);
      this.mediaImages.setMediaList(itemMedia);
      TextViewBindingAdapter.setText(this.titleText, itemNumberLabel);
      TextViewBindingAdapter.setText(this.subtitleText, itemTypeLabel);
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
      // Assigning instead of OR-ing drops a pending 0x1, but 0x2 alone passes every 0x3 test, so
      // no view is skipped.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

}
