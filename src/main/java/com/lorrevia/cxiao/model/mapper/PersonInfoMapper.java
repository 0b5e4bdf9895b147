/*
 * Builds one group member from a group-detail response. The member wraps the response's group
 * user, then gets its group, parents, children and media attached when the group user has them.
 * The result is null only when the response body is missing.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.UserInfo2;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoMapper implements io.reactivex.functions.Function<ApiResponse<GroupDetailResponse>, AGroupMember> {
    @Override
    public AGroupMember apply(ApiResponse<GroupDetailResponse> input) throws Exception {
        GroupMemberWrapper member = null;

        GroupDetailResponse response = input.getBody();
        if (response != null) {
            GroupUser groupUser = response.getGroupUserInfo();
            // Built even when groupUser is null, so a present body always yields a member; only
            // the attachments below are skipped.
            member = new GroupMemberWrapper(groupUser);
            if (groupUser != null) {
                //群组信息
                GroupInfo groupInfo = groupUser.getGroup();
                // A group user without a group leaves the member's group unset.
                if (groupInfo != null) {
                    GroupWrapper group = new GroupWrapper(groupInfo);
                    member.setGroup(group);
                }
                //家长信息
                if (groupUser.getParents() != null && !groupUser.getParents().isEmpty()) {
                    // Parents, and children below, are each wrapped into a new list in server
                    // order; a null or empty list leaves that member list unset rather than empty.
                    List<UserInfo2> parents = groupUser.getParents();
                    List<APerson> parentList = new ArrayList<>();
                    for (UserInfo2 parent : parents) {
                        parentList.add(new GroupMemberWrapper(parent));
                    }
                    member.setParents(parentList);
                }
                //孩子信息
                List<UserInfo2> children = groupUser.getChildren();
                if (children != null && !children.isEmpty()) {
                    List<APerson> childList = new ArrayList<>();
                    for (UserInfo2 child : children) {
                        childList.add(new GroupMemberWrapper(child));
                    }
                    member.setChildren(childList);
                }

                // Media get no empty check here: the raw list, null or not, goes straight to
                // MediaListMapper.
                MediaListMapper mediaListMapper = new MediaListMapper();
                member.setMedias(mediaListMapper.apply(groupUser.getMedias()));
            }
        }
        return member;
    }
}
