/*
 * Read-only list of default groups a publication can be sent to, each shown by name with an arrow.
 * Choosing a group starts a routed screen, passing appType, appRange and the group, and this
 * screen stays open. Groups of type "1" or "2" open recognition selection; type "3" opens
 * recognition preferences; any other type does nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel;

@lib.router.annotation.route.FragmentRoute(name = "rglf")
public class PublishTargetFragment extends BaseSimpleItemFragment {

    /**
     * appType and appRange are passed unchanged as the "app_type" and "app_range" extras to
     * whichever screen a pick opens.
     */
    String appType;
    String appRange;

    @Override
    protected boolean isOnlyRead() {
        return true;
    }

    @Override
    protected void bindItem(CXBaseViewHolder helper, Object item) {
        AGroup d = (AGroup)item;
        PrefItemView pref = (PrefItemView)helper.itemView;
        pref.setKeyText(d.getName())
                .setArrowVisible(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.publish_feed_send_to);
    }

    @Override
    protected ResourceViewModel createViewModel() {
        return getViewModel(GroupViewModel.class).loadDefaultGroups();
    }

    @Override
    protected void onItemSelected(Object id) {
        AGroup d = (AGroup)id;

        Intent intent = null;
        if ("2".equals(d.getType()) || "1".equals(d.getType())) {
            intent = RouteActivity.newIntent(getContext(),
                    RecognitionSelectFragment.class);
            intent.putExtra("app_type", appType);
            intent.putExtra("app_range", appRange);
            RouteActivity.markRouted(intent);
            // A new role with user type "4" goes out under "role"; the type "3" branch sends no
            // role.
            IdentityRole role = new IdentityRole();
            role.setUserType("4");
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", d);
            lib.args.extras.codec.IntentExtras.put(intent, "role", role);
            startActivity(intent);
        } else if ("3".equals(d.getType())) {
            intent = RouteActivity.newIntent(getContext(),
                    RecognitionPrefFragment.class);
            RouteActivity.markRouted(intent);
            intent.putExtra("app_range", appRange);
            intent.putExtra("app_type", appType);
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", d);
            startActivity(intent);
        }
    }
}
