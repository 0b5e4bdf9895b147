/*
 * Binds an ARoadTeamClass to a row: its name goes into nameText and its leave-school status into
 * statusText, which is hidden when isBlank reports the status blank. The object is registered as
 * an observable, and its change notifications set dirty bits that decide which views
 * executeBindings refreshes. The sort icon is only captured by id, not bound.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.textutil.LeaveStatusFormatter;
import com.lorrevia.cxiao.util.StringUtils;

public class RoadTeamClassBindingImpl extends RoadTeamClassBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id sort into slot 3 of the bindings array, where the constructor
        // picks it up as sortIcon.
        sViewsWithIds.put(R.id.sort, 3);
    }
    private final RelativeLayout mboundView0;

    public RoadTeamClassBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RoadTeamClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: status at 1, name at 2, sort icon at 3.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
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
                // 0x4 means rebind everything; 0x1 marks a new object or a whole-object change,
                // and 0x2 field id 32.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted.
        if (2 == variableId) {
            setRoadTeamClass((com.lorrevia.cxiao.bean.base.ARoadTeamClass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRoadTeamClass(com.lorrevia.cxiao.bean.base.ARoadTeamClass RoadTeamClass) {
        // Moves the change listener to the new object before storing it.
        updateRegistration(0, RoadTeamClass);
        this.roadTeamClass = RoadTeamClass;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoadTeamClass((com.lorrevia.cxiao.bean.base.ARoadTeamClass) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoadTeamClass(com.lorrevia.cxiao.bean.base.ARoadTeamClass RoadTeamClass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 32) {
            // 0x2 is in mask 0x7 but not in 0x5, so this change refreshes the name and leaves the
            // status and its visibility alone.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so changes during the pass set bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String roadTeamClassLeaveSchoolStatus = null;
        java.lang.String roadTeamClassName = null;
        com.lorrevia.cxiao.bean.base.ARoadTeamClass roadTeamClass = this.roadTeamClass;
        boolean roadTeamClassLeaveSchoolStatusBlank = false;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                    // read roadTeamClass.name
                    roadTeamClassName = (roadTeamClass != null) ? roadTeamClass.getName() : null;
                // Mask 0x5 is hit by a full rebind or a whole-object change.
                if((dirtyFlags & 0x5L) != 0) {
                    if(roadTeamClass != null) {
                        // read roadTeamClass.leaveSchoolStatus
                        roadTeamClassLeaveSchoolStatus = roadTeamClass.getLeaveSchoolStatus();
                    }


                        // the status text is hidden when the status is blank
                        roadTeamClassLeaveSchoolStatusBlank = StringUtils.isBlank(roadTeamClassLeaveSchoolStatus);
                    if((dirtyFlags & 0x5L) != 0) {
                        if(roadTeamClassLeaveSchoolStatusBlank) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null object passes a null name.
            TextViewBindingAdapter.setText(this.nameText, roadTeamClassName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // When the status is blank the view is set to GONE, yet the formatter still receives
            // the raw value; otherwise the view is made VISIBLE before formatting.
            this.statusText.setVisibility(roadTeamClassLeaveSchoolStatusBlank ? android.view.View.GONE : android.view.View.VISIBLE);
            LeaveStatusFormatter.setLeaveStatus(this.statusText, roadTeamClassLeaveSchoolStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
