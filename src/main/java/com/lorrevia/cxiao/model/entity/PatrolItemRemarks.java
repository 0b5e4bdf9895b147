/*
 * Wraps a list of patrol remarks, each a Notice subtype whose message id and hidden state come
 * from remark-specific data instead of the Notice fields.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class PatrolItemRemarks {
    private List<PatrolItemRemark> patrolItemRemarks;

    public List<PatrolItemRemark> getPatrolItemRemarks() {
        return patrolItemRemarks;
    }

    public static class PatrolItemRemark extends Notice {

        private String remark;
        private String remarkUuid;
        private String uniqueId;
        private String placeUniqueId;

        @Override
        public String getMsgUuid() {
            // Redirects the inherited id to remarkUuid, so code handling the remark as a Notice
            // receives the remark id and never the msgUuid field.
            return getRemarkUuid2();
        }

        public String getRemark() {
            return remark;
        }

        public String getRemarkUuid2() {
            return remarkUuid;
        }

        /** A deleted remark is hidden, whatever the patrol it belongs to shows. */
        public boolean getHiddenState() {
            return isDeleted();
        }
    }
}
