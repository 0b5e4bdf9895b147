/*
 * Read-only list of group members loaded for one or more group numbers, with each row showing the
 * member's user name. Rows whose data is not an AGroupMember are left unbound. Selecting a row
 * does something only when memberType equals "1035": the member's group is then loaded through
 * GroupViewModel4, and the result goes to a GroupDetailOpener built from this fragment and the
 * tapped item. newIntent builds the routed launch intent that carries the group list, the type and
 * the title.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel4;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "cligf")
public class GroupMemberPickerFragment extends BaseSimpleItemFragment {
    List<String> groupNoList;
    String memberType;

    @Override
    protected ResourceViewModel createViewModel() {
        GroupMemberViewModel2 viewModel = getViewModel(GroupMemberViewModel2.class);
        // groupNoList must be non-null before this runs. It is copied into an array so that
        // loadMembers receives every group number in one call.
        return viewModel.loadMembers(groupNoList.toArray(new String[]{}));
    }

    @Override
    protected boolean isOnlyRead() {
        return true;
    }

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object data) {
        if (!(data instanceof AGroupMember)) {
            return;
        }
        AGroupMember member = (AGroupMember) data;
        // Only the user name is bound; the view with id key holds it.
        holder.setText(R.id.key, member.getUserName());
    }

    @Override
    protected void onItemSelected(Object data) {
        if (StringUtils.equalsNullSafe(memberType, "1035")) {
            loadMemberDetail(data);
        }
    }

    private void loadMemberDetail(Object data) {
        if (!(data instanceof AGroupMember)) {
            return;
        }
        AGroupMember member = (AGroupMember) data;
        GroupViewModel4 groupViewModel = getViewModel(GroupViewModel4.class);
        // The GroupDetailOpener gets the raw item as well as the fragment, so it can use the
        // tapped member once the group data arrives.
        groupViewModel.loadGroups(member.getGroupNo()).getLiveData().observe(this, new GroupDetailOpener(this, data));
    }

    public static Intent newIntent(Context context, List<String> groupNoList, String memberType, String title) {
        Intent intent = RouteActivity.buildIntent(context, GroupMemberPickerFragment.class);
        // The list goes in through IntentExtras under EXTRA_GROUP_NO_LIST, while memberType
        // travels as "app_type", so any reader must use these same keys.
        lib.args.extras.codec.IntentExtras.put(intent, "EXTRA_GROUP_NO_LIST", groupNoList);
        intent.putExtra("app_type", memberType);
        intent.putExtra("title", title);
        return intent;
    }

}
