/*
 * Summary of a message; only its title can be read.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageSummary {
    private String title;

    private String msgUuid;

    public String getTitle() {
        return title;
    }
}
