/*
 * Binds an AGroupMember to a selectable row: avatar, mobile, user name and an included check
 * layout whose checked state follows the member's state. There are two observable local fields: 0
 * for the included ImgCheckLayoutBinding and 1 for the member. setMember registers slot 1,
 * callbacks set bits in mDirtyFlags, and executeBindings applies only the matching views before
 * flushing the include. Both invalidation and the pending check cover the include, so parent and
 * child stay in step.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public class GroupMemberCheckItemBinding extends GroupMemberCheckItemBaseBinding {

    /**
     * The include table has one entry, for layout index 0: the img_check_layout include lands in
     * slot 4 of the five-slot bindings array, and the constructor casts that slot to
     * ImgCheckLayoutBinding.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
            5);
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(
                0,
                new String[]{"img_check_layout"},
                new int[]{4},
                new int[]{R.layout.img_check_layout});
        // No view is looked up by id here; every captured view comes from a tag or from the
        // include table.
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 is the include changing, 0x2 the whole member, 0x4 property 15, 0x8 property 5,
     * 0x10 property 21, 0x20 property 26 and 0x40 full invalidation. -1 keeps everything pending
     * until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mRootLayout;

    public GroupMemberCheckItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GroupMemberCheckItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                2,
                (AvatarImageView) bindings[1],
                (ImgCheckLayoutBinding) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // The root, the avatar and the two text views lose their lookup tags; the include's root
        // is handled by its own binding.
        this.avatar.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mobile.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include can hold changes of its own, so the row counts as pending whenever either
        // binding is.
        if (imgCheckLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // The include is invalidated too, so a full refresh also redraws the check box.
        imgCheckLayout.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
        // Local field 0 goes to the include handler and local field 1 to the member handler; any
        // other id reports no change.
        return onChangeImgCheckLayout((ImgCheckLayoutBinding) object, fieldId);
            case 1:
        return onChangeMember((AGroupMember) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImgCheckLayout(
            ImgCheckLayoutBinding imgCheckLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x1L;
                        }
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * Maps each property id to a bit; the masks in executeBindings decide which views each bit
     * refreshes. Example: id 15 sets 0x4, which appears only in 0x46, so only the checked state is
     * recomputed.
     */
    private boolean onChangeMember(AGroupMember Member, int fieldId) {
        switch (fieldId) {
            case 0: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x2L;
                        }
                        return true;
                    }
            }
            case 15: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x4L;
                        }
                        return true;
                    }
            }
            case 5: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x8L;
                        }
                        return true;
                    }
            }
            case 21: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x10L;
                        }
                        return true;
                    }
            }
            case 26: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x20L;
                        }
                        return true;
                    }
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 31 is handled, through setMember; any other id returns false.
        if (31 == variableId) {
            setMember((AGroupMember) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMember(AGroupMember Member) {
        // The member uses slot 1 because onFieldChange gives slot 0 to the include.
        updateRegistration(1, Member);
        this.member = Member;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so updates arriving mid-pass set new bits
        // instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String MemberuserName = null;
        boolean Memberstate = false;
        com.lorrevia.cxiao.bean.base.AGroupMember member = this.member;

        java.lang.String MemberuserAvatar = null;
        java.lang.String MemberMobile = null;
        int MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE = 0;
        boolean MemberisBlank = false;

        // 0x7e covers the member and invalidation bits from 0x2 through 0x40; if none of them is
        // set, no member property is read.
        if ((dirtyFlags & 0x7eL) != 0) {


            if (((dirtyFlags & 0x4aL) != 0)) {

                if (member != null) {
                    // read Member.userAvatar
                    MemberuserAvatar = member.getUserAvatar();
                }
            }
            // Mask 0x52 is member, property 21 and invalidation. A blank mobile gives GONE and
            // otherwise VISIBLE, and this runs even with a null member because the blank check is
            // outside the null test.
            if (((dirtyFlags & 0x52L) != 0)) {

                if (member != null) {
                    // read Member.mobile
                    MemberMobile = member.getMobile();
                }


                // read StringUtils.isBlank(Member.mobile)
                MemberisBlank = com.lorrevia.cxiao.util.StringUtils.isBlank(MemberMobile);
                if ((dirtyFlags & 0x52L) != 0) {
                    if (MemberisBlank) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read StringUtils.isBlank(Member.mobile) ? View.GONE : View.VISIBLE
                MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE = ((MemberisBlank)
                        ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // A null member leaves state false, so the check box is set unchecked.
            if (((dirtyFlags & 0x46L) != 0)) {

                if (member != null) {
                    // read Member.state
                    Memberstate = member.getState();
                }
            }
            if (((dirtyFlags & 0x62L) != 0)) {

                if (member != null) {
                    // read Member.userName
                    MemberuserName = member.getUserName();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4aL) != 0) {

            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatar, MemberuserAvatar);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            // Example: property 5 sets 0x8. Because 0x8 & 0x46 is zero, setChecked is skipped and
            // only the avatar reloads.
            this.imgCheckLayout.setChecked(Memberstate);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.mobile, MemberMobile);
            this.mobile.setVisibility(
                    MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.userName, MemberuserName);
        }
        // Comes after setChecked, so the include's own pending bindings run within this same pass.
        ViewDataBinding.executeBindingsOn(imgCheckLayout);
    }
}
