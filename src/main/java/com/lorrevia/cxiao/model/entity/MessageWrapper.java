/*
 * Wraps one MessageSummary under a record field, read through getRecord.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageWrapper {
    private MessageSummary record;

    public MessageSummary getRecord() {
        return record;
    }
}
