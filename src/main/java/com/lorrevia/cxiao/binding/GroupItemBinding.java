/*
 * Keeps a group list row in step with an AGroup by binding its avatar image, its name text and its
 * description text, and hides the description when it is blank. setGroup, or setVariable with id
 * 18, stores the group, observes it and marks it dirty. Change callbacks from the observed group
 * reach onFieldChange, which sets one dirty bit per changed property. executeBindings later takes
 * a snapshot of the bits and updates only the views whose mask overlaps them. mDirtyFlags is the
 * state all these methods share, and it is read and written only under the object's lock.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroup;

public class GroupItemBinding extends GroupItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the arrow view's id to slot 4 of the array that mapBindings fills; slots 0 to 3 hold
     * the views whose tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.lorrevia.cxiao.rel.R.id.arrow, 4);
    }
    /**
     * Starts with every bit set, so a bind is pending from construction; invalidateAll in the
     * constructor then narrows it to the full-refresh bit 0x10.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        // Sizes the bindings array at 5, one slot for each view from index 0 (the root layout) to
        // index 4 (the arrow).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the group registered in
        // setGroup.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the view tags once the views have been mapped into the bindings array.
        this.avatar.setTag(null);
        this.description.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Forces the first bind to cover every view, because no group has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of each view mask in executeBindings (0x13, 0x15 and 0x19), so
                // a full invalidation rebinds the avatar, the description and the name.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by field changes that have not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 18 is accepted; any other id returns false, which tells the caller that
        // this layout has no such variable.
        if (18 == variableId) {
            setGroup((AGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroup(AGroup Group) {
        // Moves the local field 0 observer from any earlier group to this one, so later property
        // changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Group);
        super.mGroup = Group;
        synchronized(this) {
            // Bit 0x1 lies in all three view masks, so a new group rebinds every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((AGroup) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroup(AGroup GroupObj, int fieldId) {
        // Field id 0 marks the whole object, just as a new group does. Ids 14, 35 and 32 set bits
        // 0x2, 0x4 and 0x8, which executeBindings ties to the avatar, the description and the
        // name. Any other id returns false, so no rebind follows from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock. A change that arrives while the views are
        // being updated then sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean groupDescStringUtilsIsBlankGroupDesc = false;
        com.lorrevia.cxiao.bean.base.AGroup group = mGroup;
        int groupDescStringUtilsIsBlankGroupDescInt = 0;
        android.graphics.drawable.Drawable groupCover = null;
        java.lang.String groupDesc = null;
        java.lang.String groupLogo = null;
        java.lang.String groupName = null;

        // 0x1f is the union of all five input bits. Example: if only the description changed, the
        // snapshot is 0x4. That passes 0x15 but fails 0x13 and 0x19, so only the description view
        // is touched.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Runs for a new group, a description change or a full refresh. A blank description
            // gives visibility 8 (View.GONE); any other description gives 0 (View.VISIBLE).
            if((dirtyFlags & 0x15L) != 0) {

                    if (group != null) {
                        // read group.desc
                        groupDesc = group.getDesc();
                    }

                // read com.lorrevia.cxiao.util.StringUtils.isBlank(group.desc)
                groupDescStringUtilsIsBlankGroupDesc = com.lorrevia.cxiao.util.StringUtils.isBlank(groupDesc);
                if((dirtyFlags & 0x15L) != 0) {
                    if(groupDescStringUtilsIsBlankGroupDesc) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read com.lorrevia.cxiao.util.StringUtils.isBlank(group.desc) ? 8 : 0
                groupDescStringUtilsIsBlankGroupDescInt = (groupDescStringUtilsIsBlankGroupDesc) ? (8) : (0);
            }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (group != null) {
                        // read group.name
                        groupName = group.getName();
                    }
                }
                // The cover drawable is requested even when group is null; in that case the logo
                // stays null.
                if ((dirtyFlags & 0x13L) != 0) {
                    // read com.lorrevia.cxiao.util.AppUtil.getGroupCover(group)
                    groupCover = com.lorrevia.cxiao.util.AppUtil.getGroupCover(group);
                    if (group != null) {
                        // read group.logo
                        groupLogo = group.getLogo();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            // The same cover drawable fills both of the loader's drawable arguments, passed with
            // the logo URL.
            com.lorrevia.cxiao.util.ImageLoader.loadImageWithDrawables(this.avatar, groupLogo, groupCover, groupCover);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, groupDesc);
            // With GONE, a blank description takes no space in the row; otherwise it is shown with
            // its text.
            this.description.setVisibility(groupDescStringUtilsIsBlankGroupDescInt);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The name is rebound under mask 0x19, that is, for a new group, a name change or a
            // full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, groupName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): group.logo
        flag 2 (0x4L): group.desc
        flag 3 (0x8L): group.name
        flag 4 (0x10L): null
        flag 5 (0x20L): com.lorrevia.cxiao.util.StringUtils.isBlank(group.desc) ? 8 : 0
        flag 6 (0x40L): com.lorrevia.cxiao.util.StringUtils.isBlank(group.desc) ? 8 : 0
    flag mapping end*/
}
