/*
 * Models a push notification: content and title, the sending group user, a numeric flag and id, a
 * type, logos, grouping keys and names, a push uuid, and a raw JSON body kept as an untyped tree.
 * parse reads one from a JSON string, and on failure it logs and returns null.
 */
package com.lorrevia.cxiao.model.entity;

import com.google.gson.JsonElement;
import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.LogHelper;

public class PushMessage extends BaseEntity{

    private String content;
    private GroupUser fromGroupUser;
    private int messageFlag;
    private int messageId;
    private String title;
    private String type;
    /**
     * Kept as a JsonElement, so any JSON value (object, array or primitive) is accepted and
     * callers decode it themselves.
     */
    private JsonElement body;
    private String groupByLogo;
    private String logo;

    private String groupBy;
    private String pushUuid;
    private String groupByName;

    public void setMessageFlag(int messageFlag) {
        this.messageFlag = messageFlag;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public JsonElement getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public GroupUser getFromGroupUser() {
        return fromGroupUser;
    }

    public int getMessageFlag() {
        return messageFlag;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getPushUuid() {
        return pushUuid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike GroupInfo.parse, failures are logged under the PushMsgData tag before null is
     * returned.
     */
    public static PushMessage parse(String content) {
        try {
            return GsonProvider.getGson().fromJson(content, PushMessage.class);
        } catch (Exception e) {
            LogHelper.getLogger().error("PushMsgData", "fromJson error", e);
        }

        return null;
    }
}
