/*
 * Shows a person's avatar as a circular image and reloads it whenever the person is replaced, the
 * avatar property changes or the binding is invalidated. setPerson, or setVariable with id 31,
 * stores and observes the person. onFieldChange turns its property changes into dirty bits, and
 * executeBindings runs one image load whenever any of those bits is set.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.APerson;

public class PersonAvatarBinding extends SimpleAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set; invalidateAll in the constructor then sets it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    public PersonAvatarBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the FrameLayout root and index 1 is the avatar ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PersonAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first load before any person is set, which passes a null URL to the loader.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside 0x7, the only mask in executeBindings, so a full invalidation
                // reloads the image.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 31 is handled; any other id returns false.
        if (31 == variableId) {
            setPerson((APerson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPerson(APerson Person) {
        // Moves the local field 0 observer to this person so that its later property changes reach
        // onFieldChange.
        updateRegistration(0, Person);
        // The person field is declared in the superclass.
        this.person = Person;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePerson((APerson) object, fieldId);
        }
        return false;
    }
    private boolean onChangePerson(APerson PersonObj, int fieldId) {
        // Id 0 marks the whole person and id 5 sets 0x2; any other property returns false and
        // causes no reload.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so a change during the bind schedules another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String personUserAvatar = null;
        // Read through ABaseUser, which supplies getUserAvatar.
        com.lorrevia.cxiao.bean.base.ABaseUser person = this.person;

        // Every bit maps to the same single view. Example: field 5 changes, so the snapshot is
        // 0x2, and 0x2 & 0x7 is not 0, so the avatar reloads.
        if ((dirtyFlags & 0x7L) != 0) {

                if (person != null) {
                    // read person.userAvatar
                    personUserAvatar = person.getUserAvatar();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Loads the avatar URL, which may be null, into the circular image.
            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatar, personUserAvatar);
        }
    }
    /* flag mapping
        flag 0 (0x1L): person
        flag 1 (0x2L): person.userAvatar
    flag mapping end*/
}
