/*
 * Builds on GroupWrapper for a sub-group and adds the parent group and the member list, both taken
 * from the SubGroupInfo once, in the constructor. Later changes to that data are not seen.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailWrapper extends GroupWrapper {

    private List<AGroupMember> members;
    private AGroup group;

    public GroupDetailWrapper(SubGroupInfo data) {
        super(data);

        // The parent group is wrapped only when present, so getGroup returns null for a sub-group
        // without one.
        if (data.getParentGroupDTO() != null) {
            group = new GroupWrapper(data.getParentGroupDTO());
        }

        List<GroupUser> records = data.getSubGroupMembers();
        // Always a list, empty when the source member list is null, with one GroupMemberWrapper
        // per record in source order.
        members = new ArrayList<>();
        if (records != null) {
            for (GroupUser user : records) {
                members.add(new GroupMemberWrapper(user));
            }
        }
    }

    public List<AGroupMember> getMembers() {
        return members;
    }

    public AGroup getGroup() {
        return group;
    }

}
