/*
 * Open status of a school held as one record; only its isDeleted string can be read.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolOpenStatus {
    private OpenStatusInfo isOpen;

    public OpenStatusInfo getIsOpen() {
        return isOpen;
    }

    public static class OpenStatusInfo {
        private String id;
        private String isDeleted;
        private String schoolId;

        public String getIsDeleted() {
            return isDeleted;
        }
    }
}
