/*
 * Binds a TeamSelectableFragment.TeamItem to a row: the team logo goes into the avatar, the team
 * name into the text view and the selected flag into the included check layout. Setters and
 * observed objects set bits in mDirtyFlags, and executeBindings reads the bits once and updates
 * only the views whose masks they hit. Each pass that reads the selected ObservableBoolean or the
 * team re-registers it, so the listeners follow the current viewModel. The included check layout
 * is invalidated, checked for pending work and executed together with this binding.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

public class GroupCheckItemBindingImpl extends GroupCheckItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: root at 0, avatar at 1, name at 2, and the included img_check_layout
        // placed under the root at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"img_check_layout"},
            new int[] {3}, new int[] {com.lorrevia.cxiao.rel.R.layout.img_check_layout});
        sViewsWithIds = null;
    }
    private final RelativeLayout mboundView0;

    public GroupCheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GroupCheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots, matching the cases in onFieldChange: 0 for the selected
        // flag, 1 for the check layout, 2 for the team.
        super(bindingComponent, root, 3
            , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
            , (com.lorrevia.cxiao.binding.ImgCheckLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags that mapBindings used to find these views are cleared once the views
        // are captured.
        this.avatarView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Forces a full first bind by setting bit 0x40, which every mask in executeBindings
        // includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone means rebind everything. The other bits mark single changes: 0x1
                // selected, 0x2 check layout, 0x4 team object, 0x8 viewModel, 0x10 and 0x20 two
                // team fields.
                mDirtyFlags = 0x40L;
        }
		checkLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
		if (checkLayout.hasPendingBindings()) {
			return true;
		}
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false to tell the caller it was not
        // set.
        if (2 == variableId) {
            setViewModel((com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment.TeamItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The TeamItem itself is not registered for changes; only its selected flag and team are,
     * inside executeBindings.
     */
    public void setViewModel(com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment.TeamItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every view mask, so a new viewModel rebinds the avatar, the name and the
            // check state.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Field id 0 on any slot means the whole object changed; the team slot also maps ids 14 and 32
     * to bits of their own.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCheckLayout((com.lorrevia.cxiao.binding.ImgCheckLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelTeam((com.lorrevia.cxiao.bean.base.AGroup) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckLayout(com.lorrevia.cxiao.binding.ImgCheckLayoutBinding CheckLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTeam(com.lorrevia.cxiao.bean.base.AGroup ViewModelTeam, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // Bit 0x10 is only in masks 0x5c and 0x7c, so this change reloads the avatar and
            // leaves the name alone.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 32) {
            // Bit 0x20 is only in masks 0x6c and 0x7c, so this change resets only the name text.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTeamName = null;
        java.lang.String viewModelTeamLogo = null;
        boolean viewModelSelectedGet = false;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment.TeamItem viewModel = this.viewModel;
        com.lorrevia.cxiao.bean.base.AGroup viewModelTeam = null;

        if ((dirtyFlags & 0x7dL) != 0) {


            // Example: toggling selected sets 0x1, which hits 0x49 but neither 0x5c nor 0x6c, so
            // only the check state is rewritten.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.getSelected();
                    }
                    // Registering a null observable here drops the listener left on the previous
                    // TeamItem's flag.
                    updateRegistration(0, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedGet = viewModelSelected.get();
                    }
            }
            if ((dirtyFlags & 0x7cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.team
                        viewModelTeam = viewModel.getGroup();
                    }
                    updateRegistration(2, viewModelTeam);


                if((dirtyFlags & 0x5cL) != 0) {
                        // read viewModel.team.logo
                        viewModelTeamLogo = (viewModelTeam != null) ? viewModelTeam.getLogo() : null;
                }
                if((dirtyFlags & 0x6cL) != 0) {
                        // read viewModel.team.name
                        viewModelTeamName = (viewModelTeam != null) ? viewModelTeam.getName() : null;
                }
            }
        }
        if ((dirtyFlags & 0x5cL) != 0) {

            // The same default drawable is passed for both drawable arguments, and a null logo is
            // passed through unchanged.
            ImageLoader.loadImageWithDrawables(this.avatarView, viewModelTeamLogo, getDrawableFromResource(this.avatarView, R.drawable.team_round_def_avatar), getDrawableFromResource(this.avatarView, R.drawable.team_round_def_avatar));
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.checkLayout.setChecked(viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x6cL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelTeamName);
        }
        // Runs the included check layout's pending bindings, including the checked state just set.
        executeBindingsOn(checkLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
