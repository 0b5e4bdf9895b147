/*
 * Presents either a ChatMessage or a GroupMessageRecord through the AMessageUser interface. Plain
 * string fields pass through, with the ChatMessage read first. Dates, the group and the group
 * member are built on first request and cached in fields, so later calls return the same objects.
 * A ChatMessage carries the group, group user and pass info as JSON strings decoded with the
 * shared Gson instance, while a GroupMessageRecord holds them as objects. Parsed content is
 * separate state that callers set through setParseContent.
 */
package com.lorrevia.cxiao.feed;

import android.text.TextUtils;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.model.content.ChatMessage;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupMessageRecord;
import com.lorrevia.cxiao.model.entity.ReasonMessage;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Date;

public class MessageUserAdapter extends AMessageUser {
    private ChatMessage primary;
    private GroupMessageRecord fallback;
    /**
     * Only a non-null value here short-circuits the getters, so a null parse result is computed
     * again on every call; the same holds for the other cached fields.
     */
    private Date createTime;
    private Date modifyTime;
    private AGroup group;
    private AGroupMember groupUser;
    private CharSequence parseContent;

    public MessageUserAdapter(ChatMessage primary) {
        this.primary = primary;
    }

    /**
     * A ChatMessage supplies createTime and a record supplies gmtCreate; both are passed to
     * DisplayFormatter.parseGmt.
     */
    @Override
    public Date getCreateTime() {
        if (createTime != null ) {
            return createTime;
        } else if (primary != null) {
            createTime = DisplayFormatter.parseGmt(primary.getCreateTime()) ;
        } else if (fallback != null) {
            createTime = DisplayFormatter.parseGmt(fallback.getGmtCreate());
        }

        return createTime;
    }

    /**
     * Decodes the ChatMessage's group JSON into GroupInfo and wraps it in a GroupWrapper; a blank
     * string skips decoding. A record's group object is wrapped directly. The wrapper is kept, so
     * decoding happens once while the field is non-null.
     */
    @Override
    public AGroup getGroup() {
        if (group != null ) {
            return group;
        } else if (primary != null && !StringUtils.isBlank(primary.getGroup())) {
            group = new GroupWrapper(GsonProvider.getGson().fromJson(primary.getGroup(), GroupInfo.class));
        } else if (fallback != null && fallback.getGroup() != null) {
            group = new GroupWrapper(fallback.getGroup());
        }

        return group;
    }

    /**
     * Follows the same pattern as getGroup, decoding the group user JSON into UserInfo2 and
     * wrapping it in a GroupMemberWrapper.
     */
    @Override
    public AGroupMember getGroupUser() {
        if (groupUser != null ) {
            return groupUser;
        } else if (primary != null && !StringUtils.isBlank(primary.getGroupUser())) {
            groupUser = new GroupMemberWrapper(GsonProvider.getGson().fromJson(primary.getGroupUser(), UserInfo2.class));
        } else if (fallback != null && fallback.getGroupUser() != null) {
            groupUser = new GroupMemberWrapper(fallback.getGroupUser());
        }

        return groupUser;
    }

    @Override
    public Date getModifyTime() {
        if (modifyTime != null ) {
            return modifyTime;
        } else if (primary != null) {
            modifyTime = DisplayFormatter.parseGmt(primary.getModifyTime()) ;
        } else if (fallback != null) {
            modifyTime = DisplayFormatter.parseGmt(fallback.getGmtModified());
        }

        return modifyTime;
    }

    @Override
    public String getMsgUserUuid() {
        if (primary != null) {
            return primary.getMsgUserUuid();
        } else if (fallback != null) {
            return fallback.getMsgUserUuid();
        } else {
            return null;
        }
    }

    /**
     * Returns only what setParseContent stored; nothing here derives it from the message.
     */
    @Override
    public CharSequence getParseContent() {
        return parseContent;
    }

    /**
     * Unlike the other getters, this checks the record before the ChatMessage, and it is not
     * cached. Each call with a ChatMessage decodes the JSON again, and a null or empty string
     * gives null.
     */
    @Override
    public ReasonMessage getSchoolPassInfo() {
        if (fallback != null) {
            return fallback.getSchoolPassInfo();
        } else if (primary != null && !TextUtils.isEmpty(primary.getSchoolPassInfo())) {
            return GsonProvider.getGson().fromJson(primary.getSchoolPassInfo(), ReasonMessage.class);
        } else {
            return null;
        }
    }

    @Override
    public String getStatus() {
        if (primary != null) {
            return primary.getStatus();
        } else if (fallback != null) {
            return fallback.getStatus();
        } else {
            return null;
        }
    }

    @Override
    public String getType() {
        if (primary != null) {
            return primary.getType();
        } else if (fallback != null) {
            return fallback.getType();
        } else {
            return null;
        }
    }

    @Override
    public String getUserId() {
        if (primary != null) {
            return primary.getUserId();
        } else if (fallback != null) {
            return fallback.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public String getUserType() {
        if (primary != null) {
            return primary.getUserType();
        } else if (fallback != null) {
            return fallback.getUserType();
        } else {
            return null;
        }
    }

    @Override
    public String getUserUniqueId() {
        if (primary != null) {
            return primary.getUserUniqueId();
        } else if (fallback != null) {
            return fallback.getUserUniqueId();
        } else {
            return null;
        }
    }

    @Override
    public void setParseContent(CharSequence parseContent) {
        this.parseContent = parseContent;
    }

    /**
     * Wraps a GroupMessageRecord while the ChatMessage field stays null, so each getter takes the
     * record branch.
     */
    public MessageUserAdapter(GroupMessageRecord fallback) {
        this.fallback = fallback;
    }
}
