package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;
import e.n.b.a.a_2;

import java.util.List;

public final class GroupMemberPickerFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final GroupMemberPickerFragment finalTarget = (GroupMemberPickerFragment) target;
        Bundle args = finalTarget.getArguments();
        // The list comes back as a raw List, so element types are not checked here. memberType
        // reads the "app_type" key.
        List groupNoListRawData = (List) a_2.a(args, "EXTRA_GROUP_NO_LIST");
        finalTarget.groupNoList = groupNoListRawData;
        String memberTypeRawData = args.getString("app_type");
        finalTarget.memberType = memberTypeRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}
