/*
 * Binds a team summary row from a GroupDetailWrapper. The logo and a cover drawable go into the
 * avatar, the name into the subtitle, and the inner group's name into a title that is hidden when
 * empty. Two objects are observed: the wrapper as local field 0, registered in setTeam, and its
 * group as field 1, registered on each binding pass. onChangeTeam and onChangeGroup turn change
 * events into bits 0x1, 0x2 and 0x4, and invalidateAll sets 0x8. executeBindings uses masks 0x9
 * and 0xf to choose which views to rewrite.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.rel.R;

public class TeamSummaryBinding extends com.lorrevia.cxiao.binding.TeamSummaryBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // The arrow view is located by id at index 4; it becomes imageView and is never bound to
        // data.
        viewsWithIds.put(R.id.arrow, 4);
    }

    // views
    private final RelativeLayout rootLayout;

    public TeamSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private TeamSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields are declared: 0 for the team and 1 for its group.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[4]
                , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.avatarView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
        // Only variable id 23 is accepted; other ids return false.
        if (23 == variableId) {
            setTeam((com.lorrevia.cxiao.feed.GroupDetailWrapper) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeam(com.lorrevia.cxiao.feed.GroupDetailWrapper Team) {
        // Registering here moves observation to the new team; its group is registered separately
        // in executeBindings.
        updateRegistration(0, Team);
        this.team = Team;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTeam((com.lorrevia.cxiao.feed.GroupDetailWrapper) object, fieldId);
            case 1 :
                return onChangeGroup((com.lorrevia.cxiao.bean.base.AGroup) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTeam(com.lorrevia.cxiao.feed.GroupDetailWrapper Team, int fieldId) {
        // Only a change to the whole team (id 0) marks it dirty; its other property ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // marks the whole group (0) or its name (32) as dirty
    private boolean onChangeGroup(com.lorrevia.cxiao.bean.base.AGroup GroupName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 32) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        com.lorrevia.cxiao.feed.GroupDetailWrapper team = this.team;
        java.lang.String teamLogo = null;
        java.lang.String teamName = null;
        java.lang.String teamTitle = null;
        com.lorrevia.cxiao.bean.base.AGroup group = null;
        android.graphics.drawable.Drawable teamCover = null;
        int titleVisibility = View.VISIBLE;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 is the team bit plus invalidate, so a group change alone (0x2 or 0x4) leaves the
            // logo, cover and subtitle as they were.
            if ((dirtyFlags & 0x9L) != 0) {
                if (team != null) {
                    teamLogo = team.getLogo();
                    teamName = team.getName();
                }
                // getGroupCover is called outside the null check, so it also receives a null team.
                teamCover = com.lorrevia.cxiao.util.AppUtil.getGroupCover(team);
            }

            // The group is read on every pass that reaches this point, so its registration follows
            // the current team.
            if (team != null) {
                group = team.getGroup();
            }
            // Passing null when there is no team or group drops the earlier registration for field
            // 1.
            updateRegistration(1, group);

            if (group != null) {
                teamTitle = group.getName();
            }
            boolean teamTitleEmpty = com.lorrevia.cxiao.util.StringUtils.isEmpty(teamTitle);
            if ((dirtyFlags & 0xfL) != 0) {
                if (teamTitleEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // the title is hidden when the group has no name
            titleVisibility = teamTitleEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The cover drawable fills both drawable arguments of the loader.
            com.lorrevia.cxiao.util.ImageLoader.loadImageWithDrawables(this.avatarView, teamLogo, teamCover, teamCover);
            TextViewBindingAdapter.setText(this.subtitleView, teamName);
        }
        // Title text and visibility are rewritten together on any dirty bit, so a name that
        // becomes non-empty is shown again.
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, teamTitle);
            this.titleView.setVisibility(titleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
