/*
 * Sets the fields of the content model objects back to empty values through their setters.
 * clearAny dispatches on the runtime type with an instanceof chain and hands the cast object to
 * the matching package-private clear overload, one overload per type it handles. Code in the same
 * package may also call an overload directly. Almost every field is set to null, while the sort
 * index of GroupMember and GroupMemberDetail is set to 0.
 */
package app.cursor;

import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.model.content.Album;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.ArticleRecord;
import com.lorrevia.cxiao.model.content.Attachment;
import com.lorrevia.cxiao.model.content.Attachment2;
import com.lorrevia.cxiao.model.content.ChapterPayload;
import com.lorrevia.cxiao.model.content.ChatMessage;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.content.Group;
import com.lorrevia.cxiao.model.content.GroupMember;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.content.ItemDetail;
import com.lorrevia.cxiao.model.content.ItemSummary;
import com.lorrevia.cxiao.model.content.KeyValuePair;
import com.lorrevia.cxiao.model.content.LoginSession;
import com.lorrevia.cxiao.model.content.ReplyMessage;
import com.lorrevia.cxiao.model.content.UserProfile;

// Resets every field of a table row object; unknown types are ignored.
public class ModelClearer {

    /**
     * The first instanceof that matches wins. If one listed type were a subclass of another listed
     * type, it would have to come before its parent, or the parent's overload would run and leave
     * the subclass fields untouched. A null obj fails every instanceof test, so it passes through
     * without an exception.
     */
    public static void clearAny(Object obj) {
        if (obj instanceof Group) {
            // The cast selects the overload: Java picks overloads at compile time from the static
            // type, and there is no clear(Object), so each branch must cast to its own type.
            clear((Group) obj);
        } else if (obj instanceof ChatMessage) {
            clear((ChatMessage) obj);
        } else if (obj instanceof Attachment2) {
            clear((Attachment2) obj);
        } else if (obj instanceof ItemDetail) {
            clear((ItemDetail) obj);
        } else if (obj instanceof ReplyMessage) {
            clear((ReplyMessage) obj);
        } else if (obj instanceof ChapterPayload) {
            clear((ChapterPayload) obj);
        } else if (obj instanceof AppInfo) {
            clear((AppInfo) obj);
        } else if (obj instanceof Album) {
            clear((Album) obj);
        } else if (obj instanceof Attachment) {
            clear((Attachment) obj);
        } else if (obj instanceof KeyValuePair) {
            clear((KeyValuePair) obj);
        } else if (obj instanceof UserProfile) {
            clear((UserProfile) obj);
        } else if (obj instanceof ArticleRecord) {
            clear((ArticleRecord) obj);
        } else if (obj instanceof GroupMember) {
            clear((GroupMember) obj);
        } else if (obj instanceof GroupSetting) {
            clear((GroupSetting) obj);
        } else if (obj instanceof LoginSession) {
            clear((LoginSession) obj);
        } else if (obj instanceof ItemSummary) {
            clear((ItemSummary) obj);
        } else if (obj instanceof Clazz) {
            clear((Clazz) obj);
        } else if (obj instanceof ArchivedConversation) {
            clear((ArchivedConversation) obj);
        } else if (obj instanceof Exam) {
            clear((Exam) obj);
        } else if (obj instanceof GroupMemberDetail) {
            clear((GroupMemberDetail) obj);
        }
    }

    /**
     * Clears the times, owner, group id, intro, name and avatar. Because every setter receives
     * null, these parameters are reference types, since null would not compile for a primitive.
     */
    static void clear(Group obj) {
        obj.setUpdateTime(null);
        obj.setOwnerId(null);
        obj.setGroupId(null);
        obj.setCreateTime(null);
        obj.setIntro(null);
        obj.setName(null);
        obj.setAvatar(null);
    }

    /**
     * Nulls the message, sender, receiver and conversation ids, along with the content and its
     * type, the sender's name and avatar, the paths, extra, read flag and status.
     */
    static void clear(ChatMessage obj) {
        obj.setReceiverId(null);
        obj.setMessageId(null);
        obj.setSenderId(null);
        obj.setContent(null);
        obj.setSendTime(null);
        obj.setSenderName(null);
        obj.setContentType(null);
        obj.setExtra(null);
        obj.setLocalPath(null);
        obj.setRemoteUrl(null);
        obj.setConversationId(null);
        obj.setReadFlag(null);
        obj.setSenderAvatar(null);
        obj.setStatus(null);
    }

    /**
     * Clears a smaller set than the Attachment overload: height, width, sortOrder, ownerType,
     * mimeType and md5 are not touched here.
     */
    static void clear(Attachment2 obj) {
        obj.setUpdateTime(null);
        obj.setAttachmentId(null);
        obj.setFileName(null);
        obj.setRemoteUrl(null);
        obj.setFileType(null);
        obj.setOwnerId(null);
        obj.setThumbUrl(null);
        obj.setFileSize(null);
        obj.setLocalPath(null);
        obj.setDuration(null);
        obj.setCreateTime(null);
    }

    /**
     * pageCount receives (Integer) null. The cast pins which setPageCount overload gets the null
     * if the setter is overloaded; otherwise it changes nothing.
     */
    static void clear(ItemDetail obj) {
        obj.setTitle(null);
        obj.setAuthor(null);
        obj.setCoverUrl(null);
        obj.setSummary(null);
        obj.setPublisher(null);
        obj.setCategory(null);
        obj.setPageCount((Integer) null);
        obj.setLanguage(null);
        obj.setIsbn(null);
        obj.setEdition(null);
        obj.setSubtitle(null);
        obj.setPublishDate(null);
        obj.setRating(null);
        obj.setDescription(null);
    }

    /**
     * Nulls the author and reply-to details, the owner and feed ids, the content, the media fields
     * (images, attachments, video, audio), status and both times.
     */
    static void clear(ReplyMessage obj) {
        obj.setUserId(null);
        obj.setUserRole(null);
        obj.setContentType(null);
        obj.setReplyToUserId(null);
        obj.setReplyId(null);
        obj.setUserAvatar(null);
        obj.setStatus(null);
        obj.setOwnerType(null);
        obj.setFeedId(null);
        obj.setOwnerId(null);
        obj.setUserName(null);
        obj.setImages(null);
        obj.setReplyToId(null);
        obj.setAttachments(null);
        obj.setCreateTime(null);
        obj.setUpdateTime(null);
        obj.setContent(null);
        obj.setReplyToUserName(null);
        obj.setVideo(null);
        obj.setAudio(null);
    }

    /**
     * Nulls the paging state (page, pageSize, offset, total) together with source name, chapter,
     * volume, flag, extra and hash.
     */
    static void clear(ChapterPayload obj) {
        obj.setSourceName(null);
        obj.setChapter(null);
        obj.setVolume(null);
        obj.setPage(null);
        obj.setPageSize(null);
        obj.setOffset(null);
        obj.setFlag(null);
        obj.setExtra(null);
        obj.setTotal(null);
        obj.onFinish(null);
        obj.setHash(null);
    }

    /**
     * Nulls the app identity (appId, packageName), version name and code, download and icon URLs,
     * category, sort order, description and status.
     */
    static void clear(AppInfo obj) {
        obj.setAppName(null);
        obj.setAppId(null);
        obj.setSortOrder(null);
        obj.setCategory(null);
        obj.setVersionName(null);
        obj.setVersionCode(null);
        obj.setDownloadUrl(null);
        obj.setIconUrl(null);
        obj.setPackageName(null);
        obj.setDescription(null);
        obj.setStatus(null);
    }

    /**
     * Nulls the album id, owner, name, cover, description, photo count and both times.
     */
    static void clear(Album obj) {
        obj.setPhotoCount(null);
        obj.setAlbumId(null);
        obj.setName(null);
        obj.setCreateTime(null);
        obj.setOwnerId(null);
        obj.setCoverUrl(null);
        obj.setUpdateTime(null);
        obj.setDescription(null);
    }

    /**
     * sortOrder receives (Integer) null for the same overload reason as ItemDetail.setPageCount.
     * Every other field, including width, height and md5, gets a plain null.
     */
    static void clear(Attachment obj) {
        obj.setOwnerId(null);
        obj.setAttachmentId(null);
        obj.setHeight(null);
        obj.setFileSize(null);
        obj.setFileName(null);
        obj.setCreateTime(null);
        obj.setSortOrder((Integer) null);
        obj.setOwnerType(null);
        obj.setRemoteUrl(null);
        obj.setMimeType(null);
        obj.setWidth(null);
        obj.setMd5(null);
        obj.setFileType(null);
        obj.setLocalPath(null);
        obj.setThumbUrl(null);
        obj.setUpdateTime(null);
        obj.setDuration(null);
    }

    /**
     * Only key and value are cleared. This is the same type that UserActionDao writes and counts
     * through CounterDao.
     */
    static void clear(KeyValuePair obj) {
        obj.setKey(null);
        obj.setValue(null);
    }

    /**
     * Clears nickname, avatar, level, rank, score, cover, tag and note. This is the type UserDao
     * writes through ValuesWriter.putContactInfo.
     */
    static void clear(UserProfile obj) {
        obj.setNickname(null);
        obj.setAvatar(null);
        obj.setLevel(null);
        obj.setRank(null);
        obj.setScore(null);
        obj.setCover(null);
        obj.setTag(null);
        obj.setNote(null);
    }

    /**
     * Nulls id, title, url, content, sort order, status and both timestamps.
     */
    static void clear(ArticleRecord obj) {
        obj.setId(null);
        obj.setTitle(null);
        obj.setUrl(null);
        obj.setCreatedAt(null);
        obj.setUpdatedAt(null);
        obj.setContent(null);
        obj.setSortOrder(null);
        obj.setStatus(null);
    }

    /**
     * sortIndex is the one field set to 0 instead of null, so a cleared member still carries a
     * number there. Any check for an unset index must test for 0, not null.
     */
    static void clear(GroupMember obj) {
        obj.setGender(null);
        obj.setUserName(null);
        obj.setMemberId(null);
        obj.setStudentName(null);
        obj.setClassId(null);
        obj.setNickname(null);
        obj.setClassName(null);
        obj.setRole(null);
        obj.setGroupId(null);
        obj.setRelation(null);
        obj.setStudentId(null);
        obj.setJoinTime(null);
        obj.setUpdateTime(null);
        obj.setPhone(null);
        obj.setUserId(null);
        obj.setAvatar(null);
        obj.setSortIndex(0);
    }

    /**
     * groupId is cast to String, and topFlag and muteFlag to Integer, so each cast fixes which
     * overload receives the null.
     */
    static void clear(GroupSetting obj) {
        obj.setCreateTime(null);
        obj.setRemark(null);
        obj.setGroupId((String) null);
        obj.setTopFlag((Integer) null);
        obj.setMuteFlag((Integer) null);
        obj.setUpdateTime(null);
        obj.setUserId(null);
        obj.setBackground(null);
    }

    /**
     * Nulls token and refreshToken, account, user, device and school ids, and both login and
     * expiry times. loginType takes (Integer) null.
     */
    static void clear(LoginSession obj) {
        obj.setUserId(null);
        obj.setLoginType((Integer) null);
        obj.setLoginTime(null);
        obj.setDeviceId(null);
        obj.setExpireTime(null);
        obj.setAccount(null);
        obj.setToken(null);
        obj.setRefreshToken(null);
        obj.setSchoolId(null);
    }

    /**
     * Uses exactly the same setters in the same order as the ArchivedConversation overload,
     * including the String casts on the id fields and the Integer casts on the counts. A field
     * added to one list should be checked against the other.
     */
    static void clear(ItemSummary obj) {
        obj.setVideo(null);
        obj.setFeedId((String) null);
        obj.setLocation(null);
        obj.setSendState(null);
        obj.setDraft(null);
        obj.setImages(null);
        obj.setLikeUsers(null);
        obj.setLink(null);
        obj.setShareCount((Integer) null);
        obj.setExtra(null);
        obj.setReadCount((Integer) null);
        obj.setTitle(null);
        obj.setSourceId(null);
        obj.setLocalId(null);
        obj.setContentType(null);
        obj.setSource(null);
        obj.setAttachments(null);
        obj.setVisibility(null);
        obj.setPublishTime(null);
        obj.setUserAvatar(null);
        obj.setSchoolId(null);
        obj.setUserRole(null);
        obj.setOwnerId((String) null);
        obj.setOwnerType((String) null);
        obj.setUserId((String) null);
        obj.setTags(null);
        obj.setLinkTitle(null);
        obj.setLinkImage(null);
        obj.setSchoolName(null);
        obj.setCreateTime(null);
        obj.setStatus(null);
        obj.setClassName(null);
        obj.setComments(null);
        obj.setRemark(null);
        obj.setTopFlag((Integer) null);
        obj.setCommentCount((Integer) null);
        obj.setLikeCount((Integer) null);
        obj.setClassId(null);
        obj.setUserName(null);
        obj.setContent(null);
        obj.setAudio(null);
        obj.setUpdateTime(null);
    }

    /**
     * Clears the class record that FavorDao stores in the Favor table, including the ownerType and
     * ownerId that the DAO filters on.
     */
    static void clear(Clazz obj) {
        obj.setOwnerType(null);
        obj.setOwnerId(null);
        obj.setMemberCount(null);
        obj.setClassId(null);
        obj.setSchoolName(null);
        obj.setCreateTime(null);
        obj.setUpdateTime(null);
        obj.setClassName(null);
        obj.setGradeLevel(null);
        obj.setSchoolId(null);
        obj.setHeadTeacherId(null);
    }

    /**
     * This is the type FeedDao2 stores in the Feed table. The body mirrors the ItemSummary
     * overload setter for setter, casts included.
     */
    static void clear(ArchivedConversation obj) {
        obj.setVideo(null);
        obj.setFeedId((String) null);
        obj.setLocation(null);
        obj.setSendState(null);
        obj.setDraft(null);
        obj.setImages(null);
        obj.setLikeUsers(null);
        obj.setLink(null);
        obj.setShareCount((Integer) null);
        obj.setExtra(null);
        obj.setReadCount((Integer) null);
        obj.setTitle(null);
        obj.setSourceId(null);
        obj.setLocalId(null);
        obj.setContentType(null);
        obj.setSource(null);
        obj.setAttachments(null);
        obj.setVisibility(null);
        obj.setPublishTime(null);
        obj.setUserAvatar(null);
        obj.setSchoolId(null);
        obj.setUserRole(null);
        obj.setOwnerId((String) null);
        obj.setOwnerType((String) null);
        obj.setUserId((String) null);
        obj.setTags(null);
        obj.setLinkTitle(null);
        obj.setLinkImage(null);
        obj.setSchoolName(null);
        obj.setCreateTime(null);
        obj.setStatus(null);
        obj.setClassName(null);
        obj.setComments(null);
        obj.setRemark(null);
        obj.setTopFlag((Integer) null);
        obj.setCommentCount((Integer) null);
        obj.setLikeCount((Integer) null);
        obj.setClassId(null);
        obj.setUserName(null);
        obj.setContent(null);
        obj.setAudio(null);
        obj.setUpdateTime(null);
    }

    /**
     * Nulls student, class, subject and exam identity, every score figure (score, lowest, highest,
     * average, full, total), grade, rank, comment, status and the times. Only totalScore is cast
     * to Integer.
     */
    static void clear(Exam obj) {
        obj.setStudentName(null);
        obj.setExamId(null);
        obj.setScore(null);
        obj.setPublishTime(null);
        obj.setLowestScore(null);
        obj.setExamName(null);
        obj.setClassName(null);
        obj.setStatus(null);
        obj.setSubjectName(null);
        obj.setFullScore(null);
        obj.setHighestScore(null);
        obj.setGrade(null);
        obj.setComment(null);
        obj.setAverageScore(null);
        obj.setRank(null);
        obj.setClassId(null);
        obj.setStudentId(null);
        obj.setSubjectId(null);
        obj.setTotalScore((Integer) null);
        obj.setCreateTime(null);
        obj.setUpdateTime(null);
        obj.setExamTime(null);
    }

    /**
     * The setter list is identical to the GroupMember overload, including sortIndex set to 0.
     */
    static void clear(GroupMemberDetail obj) {
        obj.setGender(null);
        obj.setUserName(null);
        obj.setMemberId(null);
        obj.setStudentName(null);
        obj.setClassId(null);
        obj.setNickname(null);
        obj.setClassName(null);
        obj.setRole(null);
        obj.setGroupId(null);
        obj.setRelation(null);
        obj.setStudentId(null);
        obj.setJoinTime(null);
        obj.setUpdateTime(null);
        obj.setPhone(null);
        obj.setUserId(null);
        obj.setAvatar(null);
        obj.setSortIndex(0);
    }
}
