/*
 * Binds a GroupMemberTabFragment. Two encoded arguments become the AGroup and the IdentityRole,
 * and two views, a recycler list and a section indexer bar, come from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.SectionIndexerBar;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupMemberListFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GroupMemberTabFragment finalTarget = (GroupMemberTabFragment) target;

        Bundle args = finalTarget.getArguments();
        // Each encoded argument is checked and decoded separately. With a_group present and role
        // absent, group is set and memberModel is left untouched.
        String aGroupIsNull = args.getString("a_group");
        if (aGroupIsNull != null) {
            finalTarget.group = (AGroup) IntentExtras.decode(aGroupIsNull, args.getString("a_group::type"), null, null);
        }

        // The role string and its role::type entry are decoded into memberModel, cast to
        // IdentityRole, so a decoded value of any other class throws ClassCastException.
        String roleIsNull = args.getString("role");
        if (roleIsNull != null) {
            finalTarget.memberModel = (IdentityRole) IntentExtras.decode(roleIsNull, args.getString("role::type"), null, null);
        }
    }

    @Override
    public void bindViews(Object target, Object source) {
        final GroupMemberTabFragment finalTarget = (GroupMemberTabFragment) target;

        // Both views come from the same root. Either field is null when its id is missing from the
        // layout.
        finalTarget.recyclerView = (CXRecyclerView) ((View) source).findViewById(R.id.recycler_view);
        finalTarget.indexerBar = (SectionIndexerBar) ((View) source).findViewById(R.id.section_indexer);
    }
}
