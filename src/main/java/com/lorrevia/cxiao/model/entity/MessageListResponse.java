/*
 * Holds a list of notices together with a URL string used for viewing message details.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class MessageListResponse  {
    private List<Notice> messages;
    private String viewDetailURLStr;

    public List<Notice> getMessages() {
        return messages;
    }

    public String getViewDetailURLStr() {
        return viewDetailURLStr;
    }

}
