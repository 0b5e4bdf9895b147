/*
 * Group picker that ignores the type field for loading and target: it always loads groups by code
 * "1017" and sends any chosen group to AttendanceCreateFragment2. It still passes type and range
 * as extras, so callers must set them as for the base picker.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.viewmodel.GroupQueryViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel2;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "taglf")
public class PublishSendToFragment extends GroupSelectFragment2 {
    @Override
    protected void setupViewModel(GroupViewModel2 viewModel) {
        getTitleBar().setTitle(R.string.publish_feed_send_to);
        observeGroups(getViewModel(GroupQueryViewModel.class).loadGroupsByCode("1017"));
    }

    @Override
    protected Intent buildIntent(AGroup group) {
        // Never returns null, so every tap and the single-group shortcut always start the
        // attendance screen.
        Intent intent = RouteActivity.newIntent(getContext(), AttendanceCreateFragment2.class);
        intent.putExtra("app_type", type);
        intent.putExtra("app_range", range);
        IntentExtras.put(intent, "a_group", group);
        return intent;
    }
}
