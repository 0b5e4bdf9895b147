/*
 * Converts a group info response into a GroupWrapper and, when the group lists admins, attaches
 * them as PersonAdapter objects through setAdmins.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.feed.PersonAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupInfoResponse;
import com.lorrevia.cxiao.model.entity.UserInfo2;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailMapper implements io.reactivex.functions.Function<ApiResponse<GroupInfoResponse>, AGroup> {

    @Override
    public AGroup apply(ApiResponse<GroupInfoResponse> input) throws Exception {
        GroupWrapper group = null;
        GroupInfoResponse response = input.getBody();
        // A missing body gives null; with a body the wrapper is always built, and setAdmins is
        // called only when the admin list is non-empty, so for a group without admins it is never
        // called.
        if (response != null) {
            group = new GroupWrapper(response.getGroupInfo());

            GroupInfo groupInfo = response.getGroupInfo();
            if (groupInfo != null && groupInfo.getAdmins() != null && !groupInfo.getAdmins().isEmpty()) {

                List<UserInfo2> admins = groupInfo.getAdmins();
                List<APerson> personList = new ArrayList<>();
                if (admins != null && !admins.isEmpty()) {
                    // One PersonAdapter per admin, in the order the server sent them.
                    for (UserInfo2 admin : admins) {
                        personList.add(new PersonAdapter(admin));
                    }
                }
                group.setAdmins(personList);
            }
        }
        return group;
    }
}
