/*
 * Adapts a favor from either a GroupMember entity or a Clazz DTO to the AFavor getters. Each
 * constructor fills one source, and each getter checks the entity first, then the DTO, and returns
 * null when neither applies. User details come as a GroupUser on the entity but as a serialized
 * string on the DTO, which is parsed on each call to getUserInfo.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.entity.GroupMember;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.util.StringUtils;

public class FavorWrapper extends AFavor {

    /**
     * Only one of favorRecord and favorDto is set by a given constructor; a null argument leaves
     * both null, so every getter returns null.
     */
    private GroupMember favorRecord;
    private Clazz favorDto;

    public FavorWrapper(GroupMember favorRecord) {
        this.favorRecord = favorRecord;
    }

    public FavorWrapper(Clazz favorDto) {
        this.favorDto = favorDto;
    }

    @Override
    public String getDisplayTime() {
        if (favorRecord != null) {
            // The modified time takes priority over the creation time. For example, an entity with
            // both set returns gmtModified, and one whose gmtModified is null returns gmtCreate,
            // which may itself be null.
            if (favorRecord.getGmtModified() != null) {
                return favorRecord.getGmtModified();
            }
            return favorRecord.getGmtCreate();
        }
        if (favorDto != null) {
            if (favorDto.getUpdateTime() != null) {
                return favorDto.getUpdateTime();
            }
            return favorDto.getCreateTime();
        }
        return null;
    }

    @Override
    public String getUserAvatar() {
        if (favorRecord != null) {
            return favorRecord.getAvatar();
        }
        if (favorDto != null) {
            return favorDto.getAvatar();
        }
        return null;
    }

    @Override
    public String getUserId() {
        if (favorRecord != null) {
            return favorRecord.getUserId();
        }
        if (favorDto != null) {
            return favorDto.getUserId();
        }
        return null;
    }

    @Override
    public AGroupMember getUserInfo() {
        if (favorRecord != null) {
            // The user id written onto the group user comes from getUserId, which reads the
            // entity's own userId, so the wrapped member carries the favor's user id.
            GroupUser user = favorRecord.getGroupUser();
            if (user != null) {
                user.setUserId(getUserId());
                return new GroupMemberWrapper(user);
            }
        } else if (favorDto != null) {
            // A blank or missing string gives null; otherwise it is parsed anew on each call and
            // the DTO's userId is stamped onto the parsed user.
            String userInfoString = favorDto.getUserInfo();
            if (!StringUtils.isBlank(userInfoString)) {
                GroupUser user = GroupUser.parse(userInfoString);
                if (user != null) {
                    user.setUserId(getUserId());
                    return new GroupMemberWrapper(user);
                }
            }
        }
        return null;
    }

    @Override
    public String getUserName() {
        if (favorRecord != null) {
            // The entity name is read directly from the GroupMember, whereas the user type below
            // needs its group user and becomes null when that is missing.
            return favorRecord.getName();
        }
        if (favorDto != null) {
            return favorDto.getUserName();
        }
        return null;
    }

    @Override
    public String getUserType() {
        if (favorRecord != null) {
            UserInfo2 userInfo = favorRecord.getGroupUser();
            if (userInfo != null) {
                return userInfo.getUserType();
            }
        } else if (favorDto != null) {
            return favorDto.getUserType();
        }
        return null;
    }

}
