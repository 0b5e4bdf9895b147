/*
 * Static helpers that fill a content-layer object from an entity-layer object, one method per pair
 * of types, by calling each target setter with a source getter. They create and return nothing, so
 * callers supply a built target. Each method takes the source first and the target second, except
 * copyBasicInfo and copyDbFields, which take the target first. Every read of a nested group user,
 * group, app info or school pass info is null-checked, and a few of those objects are also stored
 * whole as JSON through the shared Gson from GsonProvider. copyBasicInfo is shared by the methods
 * whose targets take a user's name, avatar and type through BaseHandler callbacks.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.Album;
import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.ArticleRecord;
import com.lorrevia.cxiao.model.content.Attachment;
import com.lorrevia.cxiao.model.content.Attachment2;
import com.lorrevia.cxiao.model.content.BaseHandler;
import com.lorrevia.cxiao.model.content.ChapterPayload;
import com.lorrevia.cxiao.model.content.ChatMessage;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.content.Group;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.content.ReplyMessage;
import com.lorrevia.cxiao.model.entity.AppShortcut;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupMember;
import com.lorrevia.cxiao.model.entity.GroupMessageRecord;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.LocationInfo;
import com.lorrevia.cxiao.model.entity.MediaInfo;
import com.lorrevia.cxiao.model.entity.MessageStatusItem;
import com.lorrevia.cxiao.model.entity.MessageTimeRecord;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.VisibleTag;
import com.lorrevia.cxiao.model.entity.VisibleTagUser;
import com.lorrevia.cxiao.util.GsonProvider;

final class BeanMapper {
    /**
     * Pushes a group user's name, avatar and user type into the target through onData, onStart and
     * onFinish, in that order. A null user sends null to all three, so each callback is still
     * called exactly once when there is no user.
     */
    private static void copyBasicInfo(BaseHandler avatarGroupUser, GroupUser avatar) {
        if(avatar != null){
            avatarGroupUser.onData(avatar.getName());
            avatarGroupUser.onStart(avatar.getAvatar());
            avatarGroupUser.onFinish(avatar.getUserType());
        }
        else{
            avatarGroupUser.onData(null);
            avatarGroupUser.onStart(null);
            avatarGroupUser.onFinish(null);
        }
    }

    /**
     * Copies a GroupInfo's group-level fields one for one into an Exam. Both arguments are
     * dereferenced without checks, so neither may be null. The only renamed pair is the
     * address-list flag, read through getIsWithAddressList and written through setWithAddressList.
     */
    static void copyMaterialFields(GroupInfo avatarExam, Exam avatarFactory) {
        avatarFactory.setCreatorId(avatarExam.getCreatorId());
        avatarFactory.setGroupNo(avatarExam.getGroupNo());
        avatarFactory.setName(avatarExam.getName());
        avatarFactory.setPinyin(avatarExam.getPinyin());
        avatarFactory.setType(avatarExam.getType());
        avatarFactory.setAlias(avatarExam.getAlias());
        avatarFactory.setBelongs(avatarExam.getBelongs());
        avatarFactory.setSchoolId(avatarExam.getSchoolId());
        avatarFactory.setParentId(avatarExam.getParentId());
        avatarFactory.setLogo(avatarExam.getLogo());
        avatarFactory.setMotto(avatarExam.getMotto());
        avatarFactory.setDescription(avatarExam.getDescription());
        avatarFactory.setWithAddressList(avatarExam.getIsWithAddressList());
        avatarFactory.setCampusId(avatarExam.getCampusId());
        avatarFactory.setGradeId(avatarExam.getGradeId());
        avatarFactory.setGradeName(avatarExam.getGradeName());
        avatarFactory.setMemberCount(avatarExam.getMemberCount());
        avatarFactory.setSchoolType(avatarExam.getSchoolType());
        avatarFactory.setSchoolTypeName(avatarExam.getSchoolTypeName());
        avatarFactory.setCampusName(avatarExam.getCampusName());
        avatarFactory.setQrcode(avatarExam.getQrcode());
    }

    /**
     * Fills a member detail from a group user. The user's name becomes the nick name and the user
     * unique id becomes the unique id, while the other fields keep their names. Type, school,
     * parent and campus come from the user's nested group. When that group is null they are not
     * touched, so the target keeps whatever values it already held.
     */
    static void copySourceFields(GroupUser avatarGroupUser, GroupMemberDetail avatarGroupInfo) {
        avatarGroupInfo.setGroupNo(avatarGroupUser.getGroupNo());
        avatarGroupInfo.setNickName(avatarGroupUser.getName());
        avatarGroupInfo.setUserId(avatarGroupUser.getUserId());
        avatarGroupInfo.setUserType(avatarGroupUser.getUserType());
        avatarGroupInfo.setUniqueId(avatarGroupUser.getUserUniqueId());
        avatarGroupInfo.setAvatar(avatarGroupUser.getAvatar());
        avatarGroupInfo.setRole(avatarGroupUser.getRole());
        avatarGroupInfo.setOrgId(avatarGroupUser.getOrgId());
        avatarGroupInfo.setPosition(avatarGroupUser.getPosition());
        avatarGroupInfo.setUserTypeName(avatarGroupUser.getUserTypeName());
        avatarGroupInfo.setSex(avatarGroupUser.getSex());
        GroupInfo avatarDescription = avatarGroupUser.getGroup();
        if(avatarDescription != null){
            avatarGroupInfo.setType(avatarDescription.getType());
            avatarGroupInfo.setSchoolId(avatarDescription.getSchoolId());
            avatarGroupInfo.setParentId(avatarDescription.getParentId());
            avatarGroupInfo.setCampusId(avatarDescription.getCampusId());
        }
    }

    /**
     * Copies an app shortcut onto a group setting under unchanged names. Sort and action pass
     * through Integer.valueOf, so the target always receives Integer objects.
     */
    static void copyKeyFields(AppShortcut avatarAppShortcut, GroupSetting avatarFactory) {
        avatarFactory.setName(avatarAppShortcut.getName());
        avatarFactory.setGroupNo(avatarAppShortcut.getGroupNo());
        avatarFactory.setAppType(avatarAppShortcut.getAppType());
        avatarFactory.setSort(Integer.valueOf(avatarAppShortcut.getSort()));
        avatarFactory.setIcon(avatarAppShortcut.getIcon());
        avatarFactory.setUrl(avatarAppShortcut.getUrl());
        avatarFactory.setAction(Integer.valueOf(avatarAppShortcut.getAction()));
    }

    /**
     * Copies the entity AppInfo onto the content AppInfo. The two types share a simple name, so
     * the entity one is written fully qualified in the signature. Every field keeps its name.
     */
    static void copyAttachmentFields(com.lorrevia.cxiao.model.entity.AppInfo avatarAppInfo, AppInfo avatarFactory) {
        avatarFactory.setAppCategory(avatarAppInfo.getAppCategory());
        avatarFactory.setAppId(avatarAppInfo.getAppId());
        avatarFactory.setType(avatarAppInfo.getType());
        avatarFactory.setName(avatarAppInfo.getName());
        avatarFactory.setLogo(avatarAppInfo.getLogo());
        avatarFactory.setCardShowLogo(avatarAppInfo.getCardShowLogo());
        avatarFactory.setAppUrl(avatarAppInfo.getAppUrl());
        avatarFactory.setCode(avatarAppInfo.getCode());
        avatarFactory.setVisibleRange(avatarAppInfo.getVisibleRange());
    }

    /**
     * Turns a notice into an archived conversation, the widest mapping here. The notice's creation
     * time becomes the publish time. App id, name and card logo come from the nested app info, and
     * group name, display name and school id come from the nested group. Each of these is null
     * when its parent object is null.
     */
    static void copyDetailFields(Notice avatarNotice, ArchivedConversation avatarBatchItem) {
        avatarBatchItem.setMsgUuid(avatarNotice.getMsgUuid());
        avatarBatchItem.setGroupNo(avatarNotice.getGroupNo());
        avatarBatchItem.setCreatorId(avatarNotice.getCreatorId());
        avatarBatchItem.setPublishTime(avatarNotice.getGmtCreate());
        avatarBatchItem.setRefId(avatarNotice.getRefId());
        avatarBatchItem.setTitle(avatarNotice.getTitle());
        avatarBatchItem.setContent(avatarNotice.getContent());
        avatarBatchItem.setBatchUuid(avatarNotice.getBatchUuid());
        avatarBatchItem.setAppId(avatarNotice.getAppInfo() != null ? avatarNotice.getAppInfo().getAppId() : null);
        avatarBatchItem.setName(avatarNotice.getAppInfo() != null ? avatarNotice.getAppInfo().getName() : null);
        avatarBatchItem.setCardShowLogo(avatarNotice.getAppInfo() != null ? avatarNotice.getAppInfo().getCardShowLogo() : null);
        // groupName reads the group's getGroupName, while groupDisplayName reads its getName, so
        // the two hold different source fields.
        avatarBatchItem.setGroupName(avatarNotice.getGroup() != null ? avatarNotice.getGroup().getGroupName() : null);
        avatarBatchItem.setGroupDisplayName(avatarNotice.getGroup() != null ? avatarNotice.getGroup().getName() : null);
        avatarBatchItem.setSchoolId(avatarNotice.getGroup() != null ? avatarNotice.getGroup().getSchoolId() : null);
        // The group and the sender's group user are also kept whole as JSON in gInf and guInf.
        // Gson would turn a null into the text "null", so the checks store a real null instead.
        avatarBatchItem.setGInf(avatarNotice.getGroup() != null ? GsonProvider.getGson().toJson(avatarNotice.getGroup()) : null);
        avatarBatchItem.setGuInf(avatarNotice.getFromGroupUser() != null ? GsonProvider.getGson().toJson(avatarNotice.getFromGroupUser()) : null);
        avatarBatchItem.setJson(avatarNotice.getMsgJsonString());
        avatarBatchItem.setFromUserId(avatarNotice.getFromUserId());
        // The sender's unique id and, through copyBasicInfo, the sender's name, avatar and user
        // type all come from the same from-group-user. With no sender, all four are set to null.
        GroupUser avatarGroupUser = avatarNotice.getFromGroupUser();
        if(avatarGroupUser != null) {
            avatarBatchItem.setUserUniqueId(avatarGroupUser.getUserUniqueId());
        }
        else{
            avatarBatchItem.setUserUniqueId(null);
        }
        copyBasicInfo(avatarBatchItem, avatarGroupUser);
        avatarBatchItem.setViewDetailUrl(avatarNotice.getViewDetailURLStr());
        // The fields from type through scope copy one for one under the same names.
        avatarBatchItem.setType(avatarNotice.getType());
        avatarBatchItem.setFromClientId(avatarNotice.getFromClientId());
        avatarBatchItem.setAgreeNum(avatarNotice.getAgreeNum());
        avatarBatchItem.setCommentNum(avatarNotice.getCommentNum());
        avatarBatchItem.setVisible(avatarNotice.getVisible());
        avatarBatchItem.setCategoryId(avatarNotice.getCategoryId());
        avatarBatchItem.setCategoryName(avatarNotice.getCategoryName());
        avatarBatchItem.setAgreeIsDeleted(avatarNotice.getAgreeIsDeleted());
        avatarBatchItem.setSort(avatarNotice.getSort());
        avatarBatchItem.setGmtSetTop(avatarNotice.getGmtSetTop());
        avatarBatchItem.setAboveContent(avatarNotice.getAboveContent());
        avatarBatchItem.setBelowContent(avatarNotice.getBelowContent());
        avatarBatchItem.setBelongFold(avatarNotice.getBelongFold());
        avatarBatchItem.setHide(avatarNotice.getHide());
        avatarBatchItem.setStatus(avatarNotice.getStatus());
        avatarBatchItem.setScope(avatarNotice.getScope());
    }

    /**
     * Copies six fields of a message time record onto an Album under unchanged names, with no
     * conversion. Neither argument may be null.
     */
    static void copyGoodsFields(MessageTimeRecord avatarTime, Album avatarChronicle) {
        avatarChronicle.setMsgTimeUuid(avatarTime.getMsgTimeUuid());
        avatarChronicle.setMsgUuid(avatarTime.getMsgUuid());
        avatarChronicle.setType(avatarTime.getType());
        avatarChronicle.setMessageTime(avatarTime.getMessageTime());
        avatarChronicle.setTeachingTimeValue(avatarTime.getTeachingTimeValue());
        avatarChronicle.setExtra(avatarTime.getExtra());
    }

    /**
     * Copies eleven fields of a media info onto an Attachment under unchanged names, with no
     * checks on either argument.
     */
    static void copyHeaderFields(MediaInfo avatarMediaInfo, Attachment avatarImage) {
        avatarImage.setMediaUuid(avatarMediaInfo.getMediaUuid());
        avatarImage.setRelateUuid(avatarMediaInfo.getRelateUuid());
        avatarImage.setMsgUuid(avatarMediaInfo.getMsgUuid());
        avatarImage.setDuration(avatarMediaInfo.getDuration());
        avatarImage.setFileType(avatarMediaInfo.getFileType());
        avatarImage.setFileId(avatarMediaInfo.getFileId());
        avatarImage.setName(avatarMediaInfo.getName());
        avatarImage.setUrl(avatarMediaInfo.getUrl());
        avatarImage.setFileSize(avatarMediaInfo.getFileSize());
        avatarImage.setType(avatarMediaInfo.getType());
        avatarImage.setRemark(avatarMediaInfo.getRemark());
    }

    /**
     * Copies an answer record from a group member onto a Clazz. Record uuid, message uuid, answer
     * id, choice and user id are copied directly. The answering user's unique id, name, avatar and
     * type then come from the nested group user, and all four are null when that user is missing.
     */
    static void copyAnswerFields(GroupMember avatarObject, Clazz avatarLeague) {
        avatarLeague.setMsgRecordUuid(avatarObject.getMsgRecordUuid());
        avatarLeague.setMsgUuid(avatarObject.getMsgUuid());
        avatarLeague.setAnswerId(avatarObject.getAnswerId());
        avatarLeague.setChoice(avatarObject.getChoice());
        avatarLeague.setUserId(avatarObject.getUserId());
        GroupUser avatarGroupUser = avatarObject.getGroupUser();
        if(avatarGroupUser != null){
            avatarLeague.setUserUniqueId(avatarGroupUser.getUserUniqueId());
        } else {
            avatarLeague.setUserUniqueId(null);
        }
        copyBasicInfo(avatarLeague, avatarGroupUser);
    }

    /**
     * Target first, source second, unlike the other copiers. Fields map by the code, not by name:
     * tag unique id to offset, unique id to flag, creation time to chapter, group number to page,
     * and type goes through onFinish.
     */
    static void copyDbFields(ChapterPayload avatarFactory, VisibleTagUser avatarUserTag) {
        avatarFactory.setChapter(avatarUserTag.getGmtCreate());
        // The remaining fields follow the same pattern: modification time goes to volume, name to
        // page size, user id to total, user unique id to hash and avatar to extra.
        avatarFactory.setVolume(avatarUserTag.getGmtModified());
        avatarFactory.setPage(avatarUserTag.getGroupNo());
        avatarFactory.setPageSize(avatarUserTag.getName());
        avatarFactory.setOffset(avatarUserTag.getTagUniqueId());
        avatarFactory.setFlag(avatarUserTag.getUniqueId());
        avatarFactory.setTotal(avatarUserTag.getUserId());
        // Of the three callbacks used by copyBasicInfo, only onFinish is called here, so no name
        // or avatar reaches the handler callbacks.
        avatarFactory.onFinish(avatarUserTag.getUserType());
        avatarFactory.setHash(avatarUserTag.getUserUniqueId());
        avatarFactory.setExtra(avatarUserTag.getAvatar());
    }

    /**
     * Maps a comment reply onto a reply message, with creation time becoming createdTime. Two
     * group users feed it. The from-group-user supplies the sender's unique id and, through
     * copyBasicInfo, the name, avatar and type. The comment-group-user supplies nickname and
     * unique id (both taken from its user unique id), student id (its user id) and user type. Each
     * comment-group-user field is null when that user is absent.
     */
    static void copyUserFields(CommentReply avatarModel, ReplyMessage avatarFactory) {
        avatarFactory.setCommentUuid(avatarModel.getCommentUuid());
        avatarFactory.setMsgUuid(avatarModel.getMsgUuid());
        avatarFactory.setParentUuid(avatarModel.getParentUuid());
        avatarFactory.setAuthorId(avatarModel.getAuthorId());
        avatarFactory.setAuthorName(avatarModel.getAuthorName());
        avatarFactory.setContent(avatarModel.getContent());
        avatarFactory.setCreatedTime(avatarModel.getGmtCreate());
        avatarFactory.setFromUserId(avatarModel.getFromUserId());
        GroupUser avatar = avatarModel.getFromGroupUser();
        if(avatar != null) {
            avatarFactory.setUserUniqueId(avatar.getUserUniqueId());
        }else {
            avatarFactory.setUserUniqueId(null);
        }
        copyBasicInfo(avatarFactory, avatar);
        avatarFactory.setNickname(avatarModel.getCommentGroupUser() != null ? avatarModel.getCommentGroupUser().getUserUniqueId() : null);
        avatarFactory.setReplyUuid(avatarModel.getReplyUuid());
        avatarFactory.setStudentId(avatarModel.getCommentGroupUser() != null ? avatarModel.getCommentGroupUser().getUserId() : null);
        avatarFactory.setUniqueId(avatarModel.getCommentGroupUser() != null ? avatarModel.getCommentGroupUser().getUserUniqueId() : null);
        // setUserType runs after copyBasicInfo's onFinish call, so if both write the same field,
        // the comment user's type is the value that remains.
        avatarFactory.setUserType(avatarModel.getCommentGroupUser() != null ? avatarModel.getCommentGroupUser().getUserType() : null);
        avatarFactory.setRefId(avatarModel.getRefId());
    }

    /**
     * Maps a group message record onto a chat message. The extension becomes extra, user id and
     * user type go to the short uId and uT setters, and userName receives the group user's unique
     * id. Group name and school name come from the nested group and school pass info. The group
     * user and school pass info are also stored whole as JSON. Each of these is null-checked, so a
     * missing object stays null instead of becoming the text "null".
     */
    static void copyOrderFields(GroupMessageRecord avatarGroupInfo, ChatMessage avatarInfo) {
        avatarInfo.setMsgUserUuid(avatarGroupInfo.getMsgUserUuid());
        avatarInfo.setMsgRecordId(avatarGroupInfo.getMsgRecordId());
        avatarInfo.setRelationId(avatarGroupInfo.getRelationId());
        avatarInfo.setMessageId(avatarGroupInfo.getMessageId());
        avatarInfo.setMsgUuid(avatarGroupInfo.getMsgUuid());
        avatarInfo.setStatus(avatarGroupInfo.getStatus());
        avatarInfo.setType(avatarGroupInfo.getType());
        avatarInfo.setSendTime(avatarGroupInfo.getSendTime());
        avatarInfo.setContentText(avatarGroupInfo.getContentText());
        avatarInfo.setExtra(avatarGroupInfo.getExtension());
        avatarInfo.setUserName(avatarGroupInfo.getGroupUser() != null ? avatarGroupInfo.getGroupUser().getUserUniqueId() : null);
        avatarInfo.setGroupName(avatarGroupInfo.getGroup() != null ? avatarGroupInfo.getGroup().getGroupName() : null);
        avatarInfo.setSchoolName(avatarGroupInfo.getSchoolPassInfo() != null ? avatarGroupInfo.getSchoolPassInfo().getSchoolName() : null);
        avatarInfo.setUId(avatarGroupInfo.getUserId());
        avatarInfo.setUT(avatarGroupInfo.getUserType());
        avatarInfo.setGUser(avatarGroupInfo.getGroupUser() != null ? GsonProvider.getGson().toJson(avatarGroupInfo.getGroupUser()) : null);
        avatarInfo.setSchoolPassInfo(avatarGroupInfo.getSchoolPassInfo() != null ? GsonProvider.getGson().toJson(avatarGroupInfo.getSchoolPassInfo()) : null);
    }

    /**
     * Copies six status-item fields onto a Group under the same names. Nothing is derived.
     */
    static void copyNoteFields(MessageStatusItem avatarItem, Group avatarFactory) {
        avatarFactory.setMsgUuid(avatarItem.getMsgUuid());
        avatarFactory.setUniqueId(avatarItem.getUniqueId());
        avatarFactory.setType(avatarItem.getType());
        avatarFactory.setStatus(avatarItem.getStatus());
        avatarFactory.setGroupId(avatarItem.getGroupId());
        avatarFactory.setGroupName(avatarItem.getGroupName());
    }

    /**
     * Copies a location info onto an Attachment2 under unchanged names, latitude and longitude
     * included, with no conversion.
     */
    static void copyEventFields(LocationInfo avatarLocationInfo, Attachment2 avatarActivity) {
        avatarActivity.setExtension(avatarLocationInfo.getExtension());
        avatarActivity.setLatitude(avatarLocationInfo.getLatitude());
        avatarActivity.setLongitude(avatarLocationInfo.getLongitude());
        avatarActivity.setMsgUuid(avatarLocationInfo.getMsgUuid());
        avatarActivity.setName(avatarLocationInfo.getName());
        avatarActivity.setUniqueId(avatarLocationInfo.getUniqueId());
        avatarActivity.setType(avatarLocationInfo.getType());
        avatarActivity.setAddress(avatarLocationInfo.getAddress());
        avatarActivity.setAddressDetail(avatarLocationInfo.getAddressDetail());
        avatarActivity.setLocationId(avatarLocationInfo.getLocationId());
    }

    /**
     * Fields map by the code, not by name: creation time goes to sort order, modification time to
     * status, count to created-at, group users' name to updated-at, name to title, group number to
     * url and unique id to id. Both arguments must be non-null.
     */
    static void copyTaskFields(VisibleTag tags, ArticleRecord taskFactory) {
        taskFactory.setSortOrder(tags.getGmtCreate());
        taskFactory.setStatus(tags.getGmtModified());
        taskFactory.setCreatedAt(tags.getCount());
        taskFactory.setUpdatedAt(tags.getGroupUsersName());
        taskFactory.setTitle(tags.getName());
        taskFactory.setUrl(tags.getGroupNo());
        taskFactory.setId(tags.getUniqueId());
    }
}
