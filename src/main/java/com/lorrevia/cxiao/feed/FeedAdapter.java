/*
 * Adapts either a server Notice or a locally archived conversation to the AFeed interface, so
 * callers read one feed shape. Each constructor stores only its own source. Every getter that
 * consults both sources tries the notice first, then the local record, and otherwise falls back to
 * null, zero or false. The comment, favour, media, status, user, position, place and time lists
 * are read from neither source: callers must attach them through the setters before their getters
 * return anything. Parsed message JSON and the local author record are kept in fields after their
 * first non-null parse.
 */
package com.lorrevia.cxiao.feed;

import com.google.gson.JsonObject;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.entity.AppInfo;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

/**
 * Feed backed either by a server notice or by a locally stored feed.
 */
public class FeedAdapter extends AFeed {

    /**
     * Set only by the Notice constructor; when non-null it takes precedence in the getters that
     * check both sources.
     */
    private Notice serverFeed;
    /**
     * Set only by the archived-conversation constructor; it is consulted after serverFeed, or on
     * its own by getGroupInfo.
     */
    private ArchivedConversation localFeed;
    /**
     * Author record parsed from the local feed's user JSON by loadUserInfo, which tries again on
     * every call while this is null.
     */
    private GroupUser userInfoCache;
    /**
     * Result of getJsonObject, kept once it is non-null so later calls skip parsing.
     */
    private FeedJson jsonCache;
    /**
     * These lists hold whatever a caller attached; the getters return the same reference, or null
     * when nothing was set.
     */
    private List<AComment> commentList;
    private List<AFavor> favorList;
    private List<AMedia> mediaList;
    private List<FallbackSource> messageStatusList;
    private List<AMessageUser> messageUserList;

    public void setCommentList(List<AComment> commentList) {
        this.commentList = commentList;
    }

    public void setFavorList(List<AFavor> favorList) {
        this.favorList = favorList;
    }

    public void setMediaList(List<AMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMessageStatusList(List<FallbackSource> messageStatusList) {
        this.messageStatusList = messageStatusList;
    }

    public void setMessageUser(List<AMessageUser> messageUserList) {
        this.messageUserList = messageUserList;
    }

    public void setPositionList(List<InfoAdapter> positionList) {
        this.positionList = positionList;
    }

    public void setTeacherMienPlaceList(List<ContentAdapter> teacherMienPlaceList) {
        this.teacherMienPlaceList = teacherMienPlaceList;
    }

    /**
     * These are declared after the setters that assign them; like the lists above, they are only
     * set and returned, never derived from a source.
     */
    private List<InfoAdapter> positionList;
    private List<ContentAdapter> teacherMienPlaceList;
    private List<AMTime> timeList;

    /**
     * Server-backed feed; localFeed stays null, so the dual-source getters read only the notice.
     */
    public FeedAdapter(Notice serverFeed) {
        this.serverFeed = serverFeed;
    }

    /**
     * Local-backed feed; serverFeed stays null, so every dual-source getter takes its else-branch.
     */
    public FeedAdapter(ArchivedConversation localFeed) {
        this.localFeed = localFeed;
    }

    @Override
    public String getAboveContent() {
        if (serverFeed != null) {
            return serverFeed.getAboveContent();
        } else if (localFeed != null) {
            return localFeed.getAboveContent();
        }
        return null;
    }

    /**
     * A notice without app info returns null here without consulting localFeed, which is null for
     * notice-built instances anyway.
     */
    @Override
    public String getAppLogo() {
        if (serverFeed != null) {
            AppInfo a = serverFeed.getAppInfo();
            if (a != null) {
                return a.getCardShowLogo();
            }
        } else if (localFeed != null) {
            return localFeed.getAppLogo();
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (serverFeed != null) {
            AppInfo a = serverFeed.getAppInfo();
            if (a != null) {
                return a.getName();
            }
        } else if (localFeed != null) {
            return localFeed.getAppName();
        }
        return null;
    }

    @Override
    public String getBeLowContent() {
        if (serverFeed != null) {
            return serverFeed.getBelowContent();
        } else if (localFeed != null) {
            return localFeed.getBelowContent();
        }
        return null;
    }

    @Override
    public String getBelongFold() {
        if (serverFeed != null) {
            return serverFeed.getBelongFold();
        } else if (localFeed != null) {
            return localFeed.getBelongFold();
        }
        return null;
    }

    @Override
    public String getCategoryId() {
        if (serverFeed != null) {
            return serverFeed.getCategoryId();
        } else if (localFeed != null) {
            return localFeed.getCategoryId();
        }
        return null;
    }

    @Override
    public String getCategoryName() {
        if (serverFeed != null) {
            return serverFeed.getCategoryName();
        } else if (localFeed != null) {
            return localFeed.getCategoryName();
        }
        return null;
    }

    /**
     * Zero when neither source exists; the server path uses the notice's or-zero accessor rather
     * than a raw count.
     */
    @Override
    public int getCommentCount() {
        if (serverFeed != null) {
            return serverFeed.getCommentNumOrZero();
        } else if (localFeed != null) {
            return localFeed.getCommentCount();
        }
        return 0;
    }

    @Override
    public List<AComment> getCommentList() {
        return this.commentList;
    }

    @Override
    public String getContent() {
        if (serverFeed != null) {
            return serverFeed.getContent();
        } else if (localFeed != null) {
            return localFeed.getContent();
        }
        return null;
    }

    /**
     * For server notices the display time is the notice's creation timestamp string, returned
     * unchanged.
     */
    @Override
    public String getDisplayTime() {
        if (serverFeed != null) {
            return serverFeed.getGmtCreate();
        } else if (localFeed != null) {
            return localFeed.getDisplayTime();
        }
        return null;
    }

    @Override
    public int getFavorCount() {
        if (serverFeed != null) {
            return serverFeed.getAgreeNumOrZero();
        } else if (localFeed != null) {
            return this.localFeed.getFavorCount();
        }
        return 0;
    }

    @Override
    public List<AFavor> getFavorList() {
        return this.favorList;
    }

    /**
     * Server feeds are identified by the notice's message UUID, local ones by their stored feed
     * id.
     */
    @Override
    public String getFeedId() {
        if (serverFeed != null) {
            return serverFeed.getMsgUuid();
        } else if (localFeed != null) {
            return localFeed.getFeedId();
        }
        return null;
    }

    /**
     * The notice calls this value gmtSetTop, and the local record calls it setTopTime.
     */
    @Override
    public String getGMTSetTopTime() {
        if (serverFeed != null) {
            return serverFeed.getGmtSetTop();
        } else if (localFeed != null) {
            return localFeed.getSetTopTime();
        }
        return null;
    }

    /**
     * Only the local source supplies group details: its stored group JSON is parsed and wrapped
     * anew on every call with no caching. Blank JSON and any server-backed feed both give null.
     */
    @Override
    public AGroup getGroupInfo() {
        if (localFeed != null) {
            String json = localFeed.getGroupJson();
            if (!StringUtils.isBlank(json)) {
                GroupInfo info = GroupInfo.parse(json);
                return new GroupWrapper(info);
            }
        }
        return null;
    }

    /**
     * The server group name comes from the nested group info, while the local record stores it
     * flat; a notice with no group gives null.
     */
    @Override
    public String getGroupName() {
        if (serverFeed != null) {
            GroupInfo info = serverFeed.getGroup();
            if (info != null) {
                return info.getName();
            }
        } else if (localFeed != null) {
            return localFeed.getGroupName();
        }
        return null;
    }

    @Override
    public String getGroupNo() {
        if (serverFeed != null) {
            return serverFeed.getGroupNo();
        } else if (localFeed != null) {
            return localFeed.getGroupNo();
        }
        return null;
    }

    /**
     * Lazy: the notice already holds a Gson JsonObject, while the local record stores a string
     * that must be parsed. The result is cached only when non-null, so a feed with no JSON repeats
     * this check on each call.
     */
    @Override
    public FeedJson getJsonObject() {
        if (jsonCache != null) {
            return jsonCache;
        }
        if (serverFeed != null) {
            JsonObject json = serverFeed.getMsgJson();
            if (json != null) {
                jsonCache = FeedJson.fromJsonObject(json);
            }
        } else if (localFeed != null) {
            String json = localFeed.getMsgJson();
            // Null and empty strings are skipped before parsing; a whitespace-only string still
            // goes to the parser.
            if (json != null && json.length() > 0) {
                jsonCache = FeedJson.fromJsonString(json);
            }
        }
        return jsonCache;
    }

    @Override
    public List<AMedia> getMediaList() {
        return this.mediaList;
    }

    @Override
    public List<FallbackSource> getMessageStatusList() {
        return this.messageStatusList;
    }

    @Override
    public List<AMessageUser> getMessageUser() {
        return this.messageUserList;
    }

    @Override
    public List<InfoAdapter> getPositionList() {
        return this.positionList;
    }

    /**
     * The server school id comes from the notice's group info, so a notice without a group yields
     * null.
     */
    @Override
    public String getSchoolId() {
        if (serverFeed != null) {
            GroupInfo info = serverFeed.getGroup();
            if (info != null) {
                return info.getSchoolId();
            }
        } else if (localFeed != null) {
            return localFeed.getSchoolId();
        }
        return null;
    }

    @Override
    public String getScope() {
        if (serverFeed != null) {
            return serverFeed.getScope();
        } else if (localFeed != null) {
            return localFeed.getScope();
        }
        return null;
    }

    @Override
    public String getStatus() {
        if (serverFeed != null) {
            return serverFeed.getStatus();
        } else if (localFeed != null) {
            return localFeed.getStatus();
        }
        return null;
    }

    @Override
    public List<ContentAdapter> getTeacherMienPlaceList() {
        return this.teacherMienPlaceList;
    }

    @Override
    public List<AMTime> getTimeList() {
        return this.timeList;
    }

    @Override
    public String getTitle() {
        if (serverFeed != null) {
            return serverFeed.getTitle();
        } else if (localFeed != null) {
            return localFeed.getTitle();
        }
        return null;
    }

    @Override
    public String getType() {
        if (serverFeed != null) {
            return serverFeed.getType();
        } else if (localFeed != null) {
            return localFeed.getType();
        }
        return null;
    }

    /**
     * The server author avatar, name and type come from the notice's sending group user, and the
     * local ones come from flat stored fields.
     */
    @Override
    public String getUserAvatar() {
        if (serverFeed != null) {
            UserInfo2 userInfo = serverFeed.getFromGroupUser();
            if (userInfo != null) {
                return userInfo.getAvatar();
            }
        } else if (localFeed != null) {
            return localFeed.getUserAvatar();
        }
        return null;
    }

    @Override
    public String getUserId() {
        if (serverFeed != null) {
            return serverFeed.getFromUserId();
        } else if (localFeed != null) {
            return localFeed.getUserId();
        }
        return null;
    }

    /**
     * Returns a new GroupMemberWrapper on each call; the local path goes through loadUserInfo, so
     * the user JSON is parsed once and reused.
     */
    @Override
    public AGroupMember getUserInfo() {
        if (serverFeed != null) {
            GroupUser info = serverFeed.getFromGroupUser();
            if(info != null) {
                return new GroupMemberWrapper(info);
            }
        } else if (localFeed != null) {
            GroupUser info = loadUserInfo();
            if(info != null) {
                return new GroupMemberWrapper(info);
            }
        }
        return null;
    }

    @Override
    public String getUserName() {
        if (serverFeed != null) {
            UserInfo2 userInfo = serverFeed.getFromGroupUser();
            if (userInfo != null) {
                return userInfo.getName();
            }
        } else if (localFeed != null) {
            return localFeed.getUserName();
        }
        return null;
    }

    /**
     * The role is read from the same author record that getUserInfo wraps, so the two agree for
     * both sources.
     */
    @Override
    public String getUserRoleInGroup() {
        if (serverFeed != null) {
            GroupUser groupUser = serverFeed.getFromGroupUser();
            if (groupUser != null) {
                return groupUser.getRole();
            }
        } else if (localFeed != null) {
            GroupUser info = loadUserInfo();
            if (info != null) {
                return info.getRole();
            }
        }
        return null;
    }

    @Override
    public String getUserType() {
        if (serverFeed != null) {
            UserInfo2 userInfo = serverFeed.getFromGroupUser();
            if (userInfo != null) {
                return userInfo.getUserType();
            }
        } else if (localFeed != null) {
            return localFeed.getUserType();
        }
        return null;
    }

    /**
     * The server path reads the notice's detail URL string accessor; the local path reads the
     * stored URL.
     */
    @Override
    public String getViewDetailUrl() {
        if (serverFeed != null) {
            return serverFeed.getViewDetailURLStr();
        } else if (localFeed != null) {
           return  localFeed.getViewDetailUrl();
        }
        return null;
    }

    public void setTimeList(List<AMTime> timeList) {
        this.timeList = timeList;
    }

    // A favour is active while its deleted flag is "0".
    @Override
    public boolean isFavor() {
        // Calling equals on the literal keeps a null flag from throwing. A null flag, any value
        // other than "0", or a feed with neither source all count as not favoured.
        if (serverFeed != null) {
            return "0".equals(serverFeed.getAgreeIsDeleted());
        } else if (localFeed != null) {
            return "0".equals(localFeed.getAgreeIsDeleted());
        }
        return false;
    }

    /**
     * Reads localFeed without a null check, so it must only be called from branches where
     * localFeed is non-null, as getUserInfo and getUserRoleInGroup do.
     */
    private GroupUser loadUserInfo() {
        if (userInfoCache != null) {
            return userInfoCache;
        }
        String json = localFeed.getUserJson();
        // Blank JSON leaves the cache null, so the next call checks the record again rather than
        // remembering the miss.
        if (!StringUtils.isBlank(json)) {
            userInfoCache = GroupUser.parse(json);
        }
        return userInfoCache;
    }
}
