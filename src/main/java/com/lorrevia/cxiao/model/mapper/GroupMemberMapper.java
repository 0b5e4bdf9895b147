/*
 * Builds one group member wrapper from a user's media info. It attaches the wrapped children, each
 * with a wrapped group when the child has one, and then the user's media list. The info argument
 * must be non-null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class GroupMemberMapper implements Function<UserMediaInfo, AGroupMember> {
    @Override
    public AGroupMember apply(UserMediaInfo info) throws Exception {
        GroupMemberWrapper wrapper = new GroupMemberWrapper(info);
        List<UserInfo2> children = info.getChildren();
        // Children are set only when the list is non-empty, so otherwise the wrapper keeps
        // whatever the constructor gave it.
        if (children != null && !children.isEmpty()) {
            ArrayList<APerson> childs = new ArrayList<>();
            for (UserInfo2 child : children) {
                GroupMemberWrapper cw = new GroupMemberWrapper(child);
                // A child without a group gets no group wrapper.
                if (child.getGroup() != null) {
                    GroupWrapper gw = new GroupWrapper(child.getGroup());
                    cw.setGroup(gw);
                }
                childs.add(cw);
            }
            wrapper.setChildren(childs);
        }

        // MediaListMapper returns null for null, empty or fully deleted media, so medias may be
        // set to null here.
        wrapper.setMedias(new MediaListMapper().apply(info.getMedias()));
        return wrapper;
    }
}
