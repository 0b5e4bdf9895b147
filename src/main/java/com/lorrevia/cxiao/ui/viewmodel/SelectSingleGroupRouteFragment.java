/*
 * A routed fragment that picks one group to send to and, for app type 1030, opens the leave-school
 * publish screen. loadGroups resolves a school id, queries groups by school and app type, and
 * hands them to GroupListObserver, which picks a lone group automatically or shows the list; a tap
 * calls onGroupChosen. newIntent packs the preset group, group type and app type into an intent
 * built for this fragment.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.fragment.LeaveSchoolPublishFragment;
import com.lorrevia.cxiao.ui.fragment.SelectSingleGroupToSendFragment;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.util.StringUtils;

@lib.router.annotation.route.FragmentRoute(name = "sugf")
public class SelectSingleGroupRouteFragment extends SelectSingleGroupToSendFragment {
    String schoolId;
    AGroup group;
    String groupType;
    String appType;

    /**
     * The school id falls back to the preset group's school. If both are blank, no request is made
     * and setItems gets null.
     */
    @Override
    protected void loadGroups() {
        String filter = this.schoolId;
        if (StringUtils.isBlank(filter) && group != null) {
            filter = group.getSchoolId();
        }
        if (StringUtils.isBlank(filter)) {
            setItems(null);
        } else {
            getViewModel(GroupListViewModel2.class).queryGroups(filter, appType)
                    .getLiveData().observe(this, new GroupListObserver(this));
        }
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
        // Taps route to onGroupChosen, the same path GroupListObserver takes when only one group
        // comes back.
        onGroupChosen(adapter.getItem(position));
    }

    /**
     * appType is dereferenced here, so it must be non-null. Only "1030" builds an intent. Any
     * other type returns early and leaves this fragment open.
     */
    protected void onGroupChosen(AGroup group) {
        Intent intent = null;
        if (appType.equals("1030")) {
            intent = LeaveSchoolPublishFragment.newIntent(getContext(), this.group, group);
        }
        if (intent == null) {
            return;
        }
        startActivity(intent);
        // The picker closes with a null result only after the publish screen has been started.
        finishWithResult(null);
    }

    public static Intent newIntent(Context context, final AGroup group, String groupType, String appType) {
        Intent intent = createBaseIntent(context, groupType, appType);
        // The preset group goes under "a_group", while createBaseIntent has already put the two
        // types under "group_type" and "app_type".
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
        return intent;
    }

    private static Intent createBaseIntent(Context context, String groupType, String appType) {
        Intent intent = RouteActivity.buildIntent(context, SelectSingleGroupRouteFragment.class);
        intent.putExtra("group_type", groupType);
        intent.putExtra("app_type", appType);
        return intent;
    }
}
