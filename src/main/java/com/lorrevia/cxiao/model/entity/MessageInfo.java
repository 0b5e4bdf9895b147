/*
 * Adds a readable message id to what MessageResponse supplies.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageInfo extends MessageResponse {

    private String msgUuid;

    public String getMsgUuid() {
        return msgUuid;
    }
}
