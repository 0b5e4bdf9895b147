/*
 * Pairs a message id with a student user's unique id, both read-only.
 */
package com.lorrevia.cxiao.model.entity;

public class StudentMessageKey {

    private String msgUuid; // 唯一ID
    private String studentUserUniqueId;

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getStudentUserUniqueId() {
        return studentUserUniqueId;
    }
}
