/*
 * Carries a single notice, a list of notices, or both; any field the reply leaves out stays null.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class MessageResponse {

    private Notice message;
    private List<Notice> messages;

    public Notice getMessage() {
        return message;
    }

    public List<Notice> getMessages() {
        return messages;
    }
}
