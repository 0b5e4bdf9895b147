/*
 * Binds a team card: the group's logo goes into an avatar, its name into a text view, and a click
 * on the badge asks the item to remove itself. setHandler stores the TeamItem and sets bit 0x2.
 * executeBindings fetches the item's group, registers it as observed field 0 and refreshes the
 * logo and name according to the dirty bits. Group changes return through onFieldChange and
 * onChangeGroup. The card is also the click callback, since PositionClickListener forwards badge
 * clicks to onItemClick.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.view.click.PositionClickListener;

public class TeamCardBinding extends AvatarBaseBinding implements PositionClickListener.ItemClickCallback {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // Maps the view with id space to slot 4 of the bindings array, so that view is located by
        // id rather than by a binding tag.
        viewsWithIds.put(R.id.space, 4);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TeamCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private TeamCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is declared, slot 0, which holds the group registered in
        // executeBindings.
        super(bindingComponent, root, 1
                , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.Space) bindings[4]
        );
        this.mAvatar.setTag(null);
        this.mName.setTag(null);
        this.mBadge.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.lorrevia.cxiao.view.click.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only invalidateAll sets 0x10, so the badge listener is attached only on full passes.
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
        if (2 == variableId) {
            // Only variable id 2 is accepted; other ids return false and leave the item unchanged.
            setHandler((com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment.TeamItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment.TeamItem Handler) {
        // The item itself is not registered for changes; its group is registered during
        // executeBindings, so replacing the item sets only 0x2.
        this.mItem = Handler;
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
                return onChangeGroup((com.lorrevia.cxiao.bean.base.AGroup) object, fieldId);
        }
        return false;
    }

    // marks the whole group (0), its logo (14) or its name (32) as dirty
    private boolean onChangeGroup(com.lorrevia.cxiao.bean.base.AGroup GroupName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupLogo = null;
        com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment.TeamItem handler = mItem;
        java.lang.String GroupName = null;
        com.lorrevia.cxiao.bean.base.AGroup GroupName1 = null;

        // 0x1f is every bit from 0x1 to 0x10, so any change, including a new item (0x2), re-reads
        // the group and registers it again.
        if ((dirtyFlags & 0x1fL) != 0) {

            if (handler != null) {
                GroupName1 = handler.getGroup();
            }
            // Registering on each pass moves observation to the current item's group; with a null
            // group the earlier registration is dropped, so a replaced group's changes stop
            // arriving.
            updateRegistration(0, GroupName1);

            // 0x17 leaves out the name bit 0x8. For example, a name change alone sets 0x8: 0x8 &
            // 0x17 is 0, so the logo is not reloaded, while 0x8 & 0x1b is nonzero, so the name is
            // rewritten.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (GroupName1 != null) {
                        // read Group.Logo
                        groupLogo = GroupName1.getLogo();
                    }
            }
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (GroupName1 != null) {
                        // read Group.Name
                        GroupName = GroupName1.getName();
                    }
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // The loader is still called when there is no group, with a null logo and the default
            // team drawable in both drawable arguments.
            com.lorrevia.cxiao.util.ImageLoader.loadImageWithDrawables(this.mAvatar, groupLogo, getDrawableFromResource(this.mAvatar, R.drawable.team_round_def_avatar), getDrawableFromResource(this.mAvatar, R.drawable.team_round_def_avatar));
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.mName, GroupName);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.mBadge.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {

        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // The item is read at click time, so a click after setHandler(null) does nothing.
        com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment.TeamItem handler = mItem;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.remove();
        }
    }
    // Listeners
    private final android.view.View.OnClickListener clickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;
}
