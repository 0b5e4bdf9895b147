/*
 * Binds an AGroup's logo and name into a team list row. setGroup registers the group as local
 * field 0 and marks it dirty, and onChangeGroup maps property ids to bits. executeBindings
 * snapshots the bits, reads only the affected properties and updates the avatar image or the name
 * text. The divider and inner layout are captured by id but never bound.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public class TeamListItemBinding extends TeamListItemBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The top divider goes to slot 3 and the inner layout to slot 4; both are found by id
        // because no expression binds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 3);
        sViewsWithIds.put(R.id.group_team_list_item_layout, 4);
    }

    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bits: 0x1 is the whole group, 0x2 property 14, 0x4 property 32 and 0x8 full invalidation; -1
     * keeps all pending until invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public TeamListItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TeamListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The slots map as 1 avatar, 4 layout, 2 name and 3 divider, in the base constructor's
        // order.
        super(
                bindingComponent,
                root,
                1,
                (AvatarImageView) bindings[1],
                (android.widget.RelativeLayout) bindings[4],
                (TextView) bindings[2],
                (android.widget.ImageView) bindings[3]);
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
        return onChangeGroup((AGroup) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGroup(AGroup Group, int fieldId) {
        // Example: property 14 sets 0x2, which hits 0xb but not 0xd, so only the logo reloads;
        // property 32 sets 0x4 and refreshes only the name.
        switch (fieldId) {
            case 0: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x1L;
                        }
                        return true;
                    }
            }
            case 14: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x2L;
                        }
                        return true;
                    }
            }
            case 32: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x4L;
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
        // Only id 18 is accepted, through setGroup; the notification in setGroup reuses the same
        // id.
        if (18 == variableId) {
            setGroup((AGroup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGroup(AGroup group) {
        // Moves the property listener to the new group on local field 0.
        updateRegistration(0, group);
        this.group = group;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock keeps callbacks that arrive during the pass for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrevia.cxiao.bean.base.AGroup group = this.group;
        java.lang.String grouplogo = null;
        java.lang.String groupname = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if (((dirtyFlags & 0xdL) != 0)) {
                // A null group leaves the name and logo null, and those nulls are still written to
                // the views.
                if (group != null) {
                    // read group.name
                    groupname = group.getName();
                }
            }
            if (((dirtyFlags & 0xbL) != 0)) {
                if (group != null) {
                    // read group.logo
                    grouplogo = group.getLogo();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // The same team_round_def_avatar drawable is passed for both drawable arguments; the
            // loader also receives a null logo when the group is null.
            com.lorrevia.cxiao.util.ImageLoader
                    .loadImageWithDrawables(
                            this.avatar,
                            grouplogo,
                            ViewDataBinding.getDrawableFromResource(this.avatar, R.drawable.team_round_def_avatar),
                            ViewDataBinding.getDrawableFromResource(this.avatar, R.drawable.team_round_def_avatar));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.name, groupname);
        }
    }
}
