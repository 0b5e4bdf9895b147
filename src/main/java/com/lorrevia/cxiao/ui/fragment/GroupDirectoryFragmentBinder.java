package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import e.n.a.a.b_2;
import e.n.b.a.a_2;

public final class GroupDirectoryFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final GroupDirectoryFragment finalTarget = (GroupDirectoryFragment) target;

        Bundle args = finalTarget.getArguments();
        // group is set only when "a_group" is present, decoded with the type stored under
        // "a_group::type". Otherwise it is left untouched.
        String aGroupIsNull = args.getString("a_group");
        if (aGroupIsNull != null) {
            finalTarget.group = (AGroup) a_2.a(aGroupIsNull, args.getString("a_group::type"), null, null);
        }
    }

    @Override
    public void a(Object target, Object source) {
    }
}
