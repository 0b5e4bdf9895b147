package com.lorrevia.cxiao.model.content;

/**
 * Receives the three sender fields of a cached row: the sender's name, avatar and user type.
 */
public interface BaseHandler {
    void onData(String uniqueId);

    void onStart(String avatar);

    void onFinish(String userType);
}
