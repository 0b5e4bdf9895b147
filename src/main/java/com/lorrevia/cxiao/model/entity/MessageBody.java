/*
 * Message body with text, a type and a structured FeedJson payload, all read-only.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.feed.FeedJson;

public class MessageBody {
    private String text;
    private String type;
    private FeedJson json;

    public FeedJson getJson() {
        return json;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
