/*
 * Lists group members from ClassGroupViewModel.queryGroupMembers and shows each row as the
 * member's user name with an arrow. Tapping a row opens LeaveApplyFragment for that member. The
 * member is passed through IntentExtras, along with this screen's app_type and app_range values
 * unchanged.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.ClassGroupViewModel;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "slcf")
public class MemberSelectFragment extends BaseSimpleItemFragment {
    /**
     * appType and appRange are not read here except to forward them to LeaveApplyFragment.
     */
    String appType;
    String appRange;

    @Override
    protected void onItemSelected(Object obj) {
        // The list items are expected to be AGroupMember, the same objects bindItem treats as
        // APerson.
        AGroupMember aGroupMember = (AGroupMember) obj;
        Intent intent = RouteActivity.createIntent(getContext(), LeaveApplyFragment.class);
        IntentExtras.putObject(intent, "a_group_member", aGroupMember);
        intent.putExtra("app_type", this.appType);
        intent.putExtra("app_range", this.appRange);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getTitleBar().setTitle(R.string.create_student_leave);
    }

    @Override
    protected boolean isOnlyRead() {
        return true;
    }

    @Override
    protected ResourceViewModel createViewModel() {
        return getViewModel(ClassGroupViewModel.class).queryGroupMembers();
    }

    @Override
    protected void bindItem(CXBaseViewHolder cXBaseViewHolder, Object obj) {
        ((PrefItemView) cXBaseViewHolder.itemView).setKeyText(((APerson) obj).getUserName()).setArrowVisible(true);
    }
}
