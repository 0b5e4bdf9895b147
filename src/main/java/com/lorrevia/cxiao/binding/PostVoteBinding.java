/*
 * Binds one vote option: its foldable text, a media strip, a divider, and a vote button whose
 * drawable follows the option's checked flag, with button clicks routed back to the option. Three
 * dirty bits drive the pass. Bit 0x1 is set when the observed checked flag changes, 0x2 when
 * setPresenter replaces the option, and 0x4 by invalidateAll. Higher bits set inside
 * executeBindings only record which branch a condition took. The button drawable refreshes for any
 * of the three bits, text and media for 0x2 or 0x4, and the click listener only for 0x4.
 */
package com.lorrevia.cxiao.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.VoteFragment;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.view.click.PositionClickListener;

import java.util.List;

public class PostVoteBinding extends PostContentBindingBase implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final View divider;
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public PostVoteBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,@NonNull View root) {
    // mapBindings locates five views in the index order contentLayout, divider, imagesView,
    // contentView, actionView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
  }
  private PostVoteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1: slot 0 holds the option's checked ObservableBoolean, which
    // executeBindings registers rather than setPresenter.
    super(bindingComponent, root, 1
        , (FoldTextView) bindings[3]
        , (SingleMiddleImagesView) bindings[2]
        , (ImageView) bindings[4]
        );
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.divider = (View) bindings[1];
    this.divider.setTag(null);
    this.contentView.setTag(null);
    this.imagesView.setTag(null);
    this.actionView.setTag(null);
    setRootTag(root);
    // One click listener, id 1, is built once per binding; executeBindings() attaches it to actionView only on a
    // full rebind.
    this.clickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the option's variable id; any other id returns false, and a value that is not a
    // VoteOption fails the cast.
    if (2 == variableId) {
        setPresenter((VoteFragment.VoteOption) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only the reference is stored and bit 0x2 set. The checked flag is picked up and observed on
   * the next pass, and edits to other option properties need another setPresenter or invalidateAll
   * to show.
   */
  public void setPresenter(@Nullable VoteFragment.VoteOption presenter) {
    this.presenter = presenter;
    synchronized (this) {
      dirtyFlags |= 0b10L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onObservableChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 sets 0x1. For example, toggling checked yields 0x1, which passes the 0x7 test but
   * not the 0x6 test, so the button redraws while text and media are left alone.
   */
  private boolean onObservableChanged(ObservableBoolean Observable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0b1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock keeps any bit set mid-pass for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    List<AMedia> presenterMedia = null;
    VoteFragment.VoteOption presenter = this.presenter;
    java.lang.String presenterText = null;
    boolean isMediaEmptyPresenterMedia = false;
    boolean presenterIsMediaEmptyContentViewGONEContentViewVISIBLE = false;
    FoldTextView.OnExpandButtonClickListener presenterFoldListener = null;
    ObservableBoolean objectGetCheckedContentLayoutSelectedContentLayoutUnselected = null;
    Drawable objectGetCheckedContentLayoutSelectedContentLayoutUnselectedActionViewGetDrawableContextGetOverrideIdVotebtnselVotebtnnor = null;
    boolean stringIsBlankPresenterTextContentViewGONEContentViewVISIBLE = false;
    boolean objectGetCheckedContentLayoutSelectedContentLayoutUnselectedGet = false;
    boolean presenterIsExpanded = false;

    if ((dirtyFlags & 0x7L) != 0) {

        if (presenter != null) {
          // read presenter.checked
          objectGetCheckedContentLayoutSelectedContentLayoutUnselected = presenter.getChecked();
        }
        // Re-registering on every pass moves observation to the current option's flag. When the
        // option or its flag is null the slot is emptied, so an old option's flag no longer
        // triggers rebinds.
        this.updateRegistration(0, objectGetCheckedContentLayoutSelectedContentLayoutUnselected);

        // A missing flag counts as unchecked, so the button gets vote_btn_nor.
        if (objectGetCheckedContentLayoutSelectedContentLayoutUnselected != null) {
          // read presenter.checked.get()
          objectGetCheckedContentLayoutSelectedContentLayoutUnselectedGet = objectGetCheckedContentLayoutSelectedContentLayoutUnselected.get();
        }

        if((dirtyFlags & 0x7L) != 0) {
          if(objectGetCheckedContentLayoutSelectedContentLayoutUnselectedGet) {
                dirtyFlags |= 0x40L;
          }
          else {
                dirtyFlags |= 0x20L;
          }
        }

        // read presenter.checked.get() ? @drawable/vote_btn_sel : @drawable/vote_btn_nor
        objectGetCheckedContentLayoutSelectedContentLayoutUnselectedActionViewGetDrawableContextGetOverrideIdVotebtnselVotebtnnor = ViewDataBinding.getDrawableFromResource(this.actionView, objectGetCheckedContentLayoutSelectedContentLayoutUnselectedGet ? R.drawable.vote_btn_sel : R.drawable.vote_btn_nor);

        if ((dirtyFlags & 0x6L) != 0) {

                if (presenter != null) {
                  // read presenter.foldListener
                  presenterFoldListener = presenter.getFoldListener();
                  // read presenter.media
                  presenterMedia = presenter.getMedia();
                  // read presenter.text
                  presenterText = presenter.getText();
                  // read presenter.expanded
                  presenterIsExpanded = presenter.isExpanded();
                }


                // read presenter.media == null
                presenterIsMediaEmptyContentViewGONEContentViewVISIBLE = (presenterMedia) == (null);
                // read StringUtils.isBlank(presenter.text)
                stringIsBlankPresenterTextContentViewGONEContentViewVISIBLE = StringUtils.isBlank(presenterText);
                if((dirtyFlags & 0x6L) != 0) {
                  if(presenterIsMediaEmptyContentViewGONEContentViewVISIBLE) {
                        dirtyFlags |= 0x400L;
                  }
                  else {
                        dirtyFlags |= 0x200L;
                  }
                }
                if((dirtyFlags & 0x6L) != 0) {
                  if(stringIsBlankPresenterTextContentViewGONEContentViewVISIBLE) {
                        dirtyFlags |= 0x1000L;
                  }
                  else {
                        dirtyFlags |= 0x800L;
                  }
                }
        }
    }
    else {
      // This branch is reached only when none of 0x1, 0x2 or 0x4 is set. These values are then
      // unused, because every write below is guarded by those same bits.
      objectGetCheckedContentLayoutSelectedContentLayoutUnselectedGet = false;
      objectGetCheckedContentLayoutSelectedContentLayoutUnselectedActionViewGetDrawableContextGetOverrideIdVotebtnselVotebtnnor = null;
    }

    // isEmpty runs only when 0x200 was set, which means media is non-null. A null list is treated
    // as empty in the branch below.
    if (((dirtyFlags & 0x200L) != 0) && (presenterMedia != null)) {

        isMediaEmptyPresenterMedia = presenterMedia.isEmpty();
    }
    else {
      isMediaEmptyPresenterMedia = false;
    }
    int presenterIsMediaMediaImagesVISIBLEMediaImagesGONE = 0;
    int stringIsBlankPresenterTextContentViewVISIBLE = 0;
    int isMediaEmptyPresenterMediaDividerVISIBLEDividerGONE = 0;
    boolean isMediaEmptyPresenterMediaTrue = false;

    if ((dirtyFlags & 0x6L) != 0) {

        // Worked cases: null media gives true, an empty list gives true via isEmpty, and three
        // items give false, so imagesView shows and the divider hides.
        if (presenterIsMediaEmptyContentViewGONEContentViewVISIBLE) {
                isMediaEmptyPresenterMediaTrue = true;
        }
        else {
                isMediaEmptyPresenterMediaTrue = isMediaEmptyPresenterMedia;
        }

        // read StringUtils.isBlank(presenter.text) ? View.GONE : View.VISIBLE
        stringIsBlankPresenterTextContentViewVISIBLE = ((stringIsBlankPresenterTextContentViewGONEContentViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        if((dirtyFlags & 0x6L) != 0) {
          if(isMediaEmptyPresenterMediaTrue) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x100L;
          }
          else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x80L;
          }
        }
        // read (presenter.media == null || presenter.media.isEmpty()) ? View.GONE : View.VISIBLE
        presenterIsMediaMediaImagesVISIBLEMediaImagesGONE = ((isMediaEmptyPresenterMediaTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read (presenter.media == null || presenter.media.isEmpty()) ? View.VISIBLE : View.GONE
        isMediaEmptyPresenterMediaDividerVISIBLEDividerGONE = ((isMediaEmptyPresenterMediaTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // These views are written only for 0x2 or 0x4, so a pass that carries only 0x1 leaves them
      // untouched.
      this.divider.setVisibility(isMediaEmptyPresenterMediaDividerVISIBLEDividerGONE);
      this.contentView.setVisibility(stringIsBlankPresenterTextContentViewVISIBLE);
      this.contentView.setExpand(presenterIsExpanded);
      this.contentView.setText(presenterText);
      this.contentView.setOnExpandBtnClickListener(presenterFoldListener);
      this.imagesView.setVisibility(presenterIsMediaMediaImagesVISIBLEMediaImagesGONE);
      this.imagesView.setMediaList(presenterMedia);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The drawable is written for any of the three bits: vote_btn_sel when checked, vote_btn_nor
      // otherwise.
      ImageViewBindingAdapter.setImageDrawable(this.actionView, objectGetCheckedContentLayoutSelectedContentLayoutUnselectedActionViewGetDrawableContextGetOverrideIdVotebtnselVotebtnnor);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The listener object never changes, so it is attached only on a full rebind. setPresenter
      // does not reattach it, because the callback reads the current presenter when the click
      // happens.
      this.actionView.setOnClickListener(this.clickListener);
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
      // This assigns 0x4, which all three guards (0x7, 0x6 and 0x4) contain, so every view and the
      // listener are set.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * index is not examined. With no option set the click does nothing; otherwise the option's
   * onSelect runs.
   */
  @Override
  public final void onItemClick(int index, @NonNull android.view.View __rootView) {
      // localize variables for thread safety
      com.lorrevia.cxiao.ui.fragment.VoteFragment.VoteOption presenter = this.presenter;
      boolean presenterJavaLangObjectNull = false;

      presenterJavaLangObjectNull = (presenter) != (null);
      if (presenterJavaLangObjectNull) {

        presenter.onSelect();
      }
  }

}
