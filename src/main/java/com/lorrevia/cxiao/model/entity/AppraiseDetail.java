/*
 * Appraisal detail reply that extends MessageResponse with one appraisal record. The record holds
 * a category code, a star style and a list of items, and each item carries a key, value, code,
 * name and ids.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AppraiseDetail extends MessageResponse {
    private AppraiseRecord appraiseRecord;

    public AppraiseRecord getAppraiseRecord() {
        return appraiseRecord;
    }

    /**
     * Static nested class, so instances need no enclosing AppraiseDetail; item stays null until a
     * value is assigned.
     */
    public static class AppraiseRecord {
        private String appraiseCatagoryCode;
        private List<AppraiseItem> item;
        private String starStyle;

        public String getAppraiseCatagoryCode() {
            return appraiseCatagoryCode;
        }

        public List<AppraiseItem> getItem() {
            return item;
        }

        public String getStarStyle() {
            return starStyle;
        }
    }

    /**
     * One appraisal entry, also carrying the BaseEntity id, deletion flag and timestamps; key and
     * value are kept as strings.
     */
    public static class AppraiseItem extends BaseEntity {
        private String appraiseCategoryUniqueId;
        private String value;
        private String code;
        private String key;
        private String name;
        private String sort;
        private String uniqueId;
        private String schoolId;

        public String getCode() {
            return code;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String getValue() {
            return value;
        }
    }
}
