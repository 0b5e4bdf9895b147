/*
 * Binds an ALeaveSchoolPerson to a row: the avatar URL as a circular image, the user name as text
 * and the leave status through LeaveStatusFormatter. The person is registered as an observable, so
 * its property changes reach onFieldChange, which sets one dirty bit per field. executeBindings
 * then reads only the properties whose masks are hit and updates the matching views.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.ui.view.textutil.LeaveStatusFormatter;
import com.lorrevia.cxiao.util.ImageLoader;

public class LeaveSchoolPersonBindingImpl extends LeaveSchoolPersonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final RelativeLayout mboundView0;

    public LeaveSchoolPersonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LeaveSchoolPersonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for the person; the views sit in slots 1 to 3 with the
        // root at 0.
        super(bindingComponent, root, 1
            , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 means rebind everything and is in every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted.
        if (4 == variableId) {
            setPerson((com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPerson(com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson Person) {
        // Registering before storing moves the change listener from the previous person to the new
        // one; a null person only drops it.
        updateRegistration(0, Person);
        this.person = Person;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePerson((com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole person changed and sets 0x1, which every mask shares; ids 5, 26
     * and 33 each set a bit that reaches a single view.
     */
    private boolean onChangePerson(com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson Person, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // 0x2 is only in mask 0x13, so this reloads the avatar alone.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 26) {
            // 0x4 is only in mask 0x15, so only the name text is reset.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 33) {
            // 0x8 is only in mask 0x19, so only the status is reformatted.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so changes made during the pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String personUserAvatar = null;
        com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson person = this.person;
        java.lang.String personLeaveStatus = null;
        java.lang.String personUserName = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a change with field id 26 leaves the flags at 0x4, which misses 0x13 and
            // 0x19, so the avatar is not reloaded and the status is not reformatted.
            if (((dirtyFlags & 0x13L) != 0) && (person != null)) {
                    // read person.userAvatar
                    personUserAvatar = person.getUserAvatar();
            }
            if (((dirtyFlags & 0x19L) != 0) && (person != null)) {
                    // read person.leaveStatus
                    personLeaveStatus = person.getLeaveStatus();
            }
            if (((dirtyFlags & 0x15L) != 0) && (person != null)) {
                    // read person.userName
                    personUserName = person.getUserName();
            }
        }
        // With a null person all three values stay null, and each view whose mask is hit is still
        // updated with null.
        if ((dirtyFlags & 0x13L) != 0) {

            ImageLoader.loadCircleImage(this.avatarView, personUserAvatar);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, personUserName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            LeaveStatusFormatter.setLeaveStatus(this.statusText, personLeaveStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
