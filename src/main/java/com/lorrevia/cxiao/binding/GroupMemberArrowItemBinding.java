/*
 * Binds one AGroupMember to a row showing an avatar, mobile text, name, attendance-type text and
 * an arrow image. setMember registers the member as observable local field 0 and marks it dirty.
 * Property callbacks arrive through onFieldChange, which sets one bit of mDirtyFlags for each
 * known property id. executeBindings later copies and clears those bits and rewrites only the
 * views whose masks match. The view references and mMember come from GroupMemberDetailBindingBase;
 * this class adds only the dirty bits and the root layout.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public class GroupMemberArrowItemBinding extends GroupMemberDetailBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the arrow id to slot 5 of the bindings array, so mapBindings finds that view by id
     * rather than by a binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 5);
    }

    /**
     * Bit layout: 0x1 is the whole member (set, or field 0), 0x2 is property 5, 0x4 is property
     * 21, 0x8 is property 26, 0x10 is property 6 and 0x20 is full invalidation. Starting at -1
     * keeps every bit pending until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mRootLayout;

    public GroupMemberArrowItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // mapBindings fills six slots: 0 is the root layout, 1 to 4 are the tagged avatar,
        // position, name and time views, and 5 is the arrow found through sViewsWithIds.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GroupMemberArrowItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observable local fields; only slot 0, the member, is used.
        super(
                bindingComponent,
                root,
                1,
                (ImageView) bindings[5],
                (AvatarImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        // Once the views are captured, the tags that identified them for mapBindings are cleared;
        // the arrow gets no such call because it was located by id.
        this.avatar.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.position.setTag(null);
        this.name.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // Comes last so every view reference is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x20, so one invalidation refreshes all views
            // whichever member properties changed.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
        // Local field 0 is the member registered in setMember; any other id returns false, which
        // means no rebind is needed.
        return onChangeMember((AGroupMember) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMember(
            AGroupMember Member, int fieldId) {
        // Each recognized property id sets its own bit and returns true so that a rebind is
        // scheduled; unknown ids return false and leave the flags untouched. For example, id 21
        // sets 0x4, which later matches only the 0x25 mask for the mobile text and its visibility.
        switch (fieldId) {
            case 0:
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x1L;
                        }
                        return true;
                    }
            case 5:
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x2L;
                        }
                        return true;
                    }
            case 21:
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x4L;
                        }
                        return true;
                    }
            case 26:
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x8L;
                        }
                        return true;
                    }
            case 6:
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x10L;
                        }
                        return true;
                    }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 31 is accepted, and it is routed to setMember; any other id returns
        // false so the caller knows it was not applied.
        if (31 == variableId) {
            setMember((AGroupMember) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMember(
            AGroupMember Member) {
        // Re-registering local field 0 moves the property listener from the previous member to
        // this one.
        updateRegistration(0, Member);
        this.mMember = Member;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Setting 0x1 marks every member-derived view dirty, since each mask in executeBindings
        // contains it.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means changes arriving during the pass set
        // fresh bits and cause another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String MemberuserName = null;
        java.lang.String MemberdefaultTypeName = null;
        com.lorrevia.cxiao.bean.base.AGroupMember member = this.mMember;
        int MemberattendanceIsDefaultboolean0AndroidColorTabLayoutTextColorColorPrimary = 0;
        java.lang.String MemberuserAvatar = null;
        java.lang.String MemberMobile = null;
        int MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE = 0;
        boolean attendanceIsDefault = false;
        boolean MemberisBlank = false;

        // 0x3f is the union of all six bits; if none is set, nothing is read and every setter
        // block below is skipped as well.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x31L) != 0)) {

                    // With a null member every getter is skipped, so the strings stay null and
                    // attendanceIsDefault stays false.
                    if (member != null) {
                        // read Member.attendanceTypeName
                        MemberdefaultTypeName = member.getAttendanceTypeName();
                    }
            }
            if (((dirtyFlags & 0x23L) != 0)) {

                    if (member != null) {
                        // read Member.userAvatar
                        MemberuserAvatar = member.getUserAvatar();
                    }
            }
            // Mask 0x25 is member, property 21 and invalidation. A blank mobile hides the position
            // view with GONE and otherwise shows it with VISIBLE; the blank check sits outside the
            // null test, so it decides visibility even with no member.
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (member != null) {
                        // read Member.mobile
                        MemberMobile = member.getMobile();
                    }


                    // read StringUtils.isBlank(Member.mobile)
                    MemberisBlank = com.lorrevia.cxiao.util.StringUtils.isBlank(MemberMobile);
                if((dirtyFlags & 0x25L) != 0) {
                    if(MemberisBlank) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read StringUtils.isBlank(Member.mobile) ? View.GONE : View.VISIBLE
                    MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE = ((MemberisBlank) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // attendanceIsDefault has only the 0x21 mask, so no single-property callback recolors
            // the time view; the color changes only when the member is set again or everything is
            // invalidated. When it is true the color is tab_layout_text_color; when it is false,
            // including the null-member case, the color is color_primary.
            if (((dirtyFlags & 0x21L) != 0)) {

                    if (member != null) {
                        // read Member.attendanceIsDefault
                        attendanceIsDefault = member.getAttendanceIsDefault();
                    }
                if((dirtyFlags & 0x21L) != 0) {
                    if(attendanceIsDefault) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read Member.attendanceIsDefault ? tab_layout_text_color : color_primary
                    MemberattendanceIsDefaultboolean0AndroidColorTabLayoutTextColorColorPrimary = ((attendanceIsDefault) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.time, R.color.tab_layout_text_color)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.time, R.color.color_primary)));

            }
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (member != null) {
                        // read Member.userName
                        MemberuserName = member.getUserName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            // Example: a callback for property 5 sets 0x2. Because 0x2 & 0x23 is nonzero, the
            // avatar reloads; because 0x2 & 0x25 is zero, the mobile text is untouched.
            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatar, MemberuserAvatar);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.position, MemberMobile);
            this.position.setVisibility(MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.name, MemberuserName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.time, MemberdefaultTypeName);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.time.setTextColor(MemberattendanceIsDefaultboolean0AndroidColorTabLayoutTextColorColorPrimary);
        }
    }
}
