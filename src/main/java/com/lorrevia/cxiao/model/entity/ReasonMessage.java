/*
 * Reason attached to a message, with ids and a school name; toJson3 turns the whole object into
 * JSON with GsonProvider's Gson.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;

public class ReasonMessage {

    /**
     * id and isDeleted are ints here; this class does not extend BaseEntity.
     */
    private int id;

    private int isDeleted;
    private String messageUserId;
    private String msgUuid;
    private String placeUniqueId;
    private String reason;
    private String uniqueId;

    public String getReason() {
        return reason;
    }

    public String toJson3() {
        return GsonProvider.getGson().toJson(this);
    }

    private String schoolName;

    public String getSchoolName() {
        return schoolName;
    }
}
