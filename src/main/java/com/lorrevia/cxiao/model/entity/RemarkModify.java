/*
 * Wraps one modified remark, exposed read-only.
 */
package com.lorrevia.cxiao.model.entity;

public class RemarkModify {


   private ModifyRemarkItem modifyRemark;

    public ModifyRemarkItem getModifyRemark() {
        return modifyRemark;
    }

    public static class ModifyRemarkItem extends Notice {
        private String uuid;

        /**
         * Delegates to getUuid, so a subclass that overrides getUuid also changes the message id
         * returned here.
         */
        @Override
        public String getMsgUuid() {
            return getUuid();
        }

        public String getUuid() {
            return uuid;
        }
    }
}
