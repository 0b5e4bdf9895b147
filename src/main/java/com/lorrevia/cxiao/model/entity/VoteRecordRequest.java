/*
 * Submits a vote for one message, reusing VoteItem as the record type so each entry can carry an
 * item id and its options.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class VoteRecordRequest {
    private String msgUuid;
    private List<VoteMessage.VoteItem> voteOptionRecords;

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setVoteOptionRecords(List<VoteMessage.VoteItem> voteOptionRecords) {
        this.voteOptionRecords = voteOptionRecords;
    }

}
