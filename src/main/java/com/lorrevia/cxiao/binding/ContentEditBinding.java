/*
 * Two-way binds the answer text of a SurveyFragment.AnswerItem to a ContentEditText. setItem
 * stores the item in the inherited viewModel field and sets bit 0x2; executeBindings then looks up
 * the item's ObservableField, watches it as slot 0 and writes its value into the edit text, so
 * later changes to that field come back through onChangeData as bit 0x1. Bit 0x4, set by
 * invalidateAll, also attaches the text watcher whose listener mCallback reports edits made in the
 * view.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.ui.fragment.SurveyFragment;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;

public class ContentEditBinding extends FragmentItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRoot;
    final ContentEditText contentEdit;
    /**
     * Passed as the change listener of the text watcher, so the library calls it after every edit
     * in contentEdit.
     */
    private InverseBindingListener mCallback = new PrefKeyInverseListener(this);
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentEditBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots are mapped: the root layout at index 0 and the edit text at 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private ContentEditBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.contentEdit = (ContentEditText) bindings[1];
        this.contentEdit.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 2 :
                setItem((SurveyFragment.AnswerItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(SurveyFragment.AnswerItem item) {
        // No registration happens here; the observable to watch is only known once executeBindings
        // reads it from the item.
        this.viewModel = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ObservableField<String> Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String data = null;
        ObservableField<String> item = null;
        SurveyFragment.AnswerItem viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            item = ((viewModel) != null) ? viewModel.getAnswerText() : null;
            // Re-registering on each pass moves the watch to the new item's field when the item is
            // replaced, and to nothing when the item or its field is null.
            updateRegistration(0, item);

            if (item != null) {
                // read viewModel.text
                data = item.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.contentEdit, data);
        }
        // Only a full invalidation attaches the watcher, so setting a new item or new text never
        // calls setTextWatcher again.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mCallback);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
