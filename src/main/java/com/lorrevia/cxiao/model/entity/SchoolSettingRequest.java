/*
 * Carries one school setting change: the school, the setting's unique id, its new value as a
 * string, and a message uuid, each set separately.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolSettingRequest {
    private String msgUuid;
    private String schoolId;
    private String uniqueId;
    private String value;

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
