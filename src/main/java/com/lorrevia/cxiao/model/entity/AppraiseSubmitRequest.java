/*
 * Builds the body for submitting an appraisal and declares setters only. The top level takes a
 * category code, an includeFold flag, and two branches. groupResult wraps an AppraiseItemsRequest,
 * which pairs a group number with items. itemResult wraps an AppraiseGroupRequest, which pairs a
 * uniqueId with groups.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AppraiseSubmitRequest {

    private String appraiseCatagoryCode;
    private AppraiseGroupResultRequest groupResult;
    private String includeFold;
    private AppraiseItemRequest itemResult;

    public void setAppraiseCatagoryCode(String appraiseCatagoryCode) {
        this.appraiseCatagoryCode = appraiseCatagoryCode;
    }

    public void setIncludeFold(String includeFold) {
        this.includeFold = includeFold;
    }

    public void setGroupResult(AppraiseGroupResultRequest groupResult) {
        this.groupResult = groupResult;
    }

    public void setItemResult(AppraiseItemRequest itemResult) {
        this.itemResult = itemResult;
    }

    /**
     * Nested as the item of AppraiseItemRequest; it holds a uniqueId and a list of groups.
     */
    public static class AppraiseGroupRequest {

        private List<AppraiseGroup> groups;
        private String uniqueId;

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public void setGroups(List<AppraiseGroup> groups) {
            this.groups = groups;
        }
    }

    public static class AppraiseItemRequest {

        private AppraiseGroupRequest item;

        public void setItem(AppraiseGroupRequest item) {
            this.item = item;
        }
    }

    public static class AppraiseItemsRequest {
        private String groupNo;
        private List<AppraiseItem> items;

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public void setItems(List<AppraiseItem> items) {
            this.items = items;
        }
    }

    public static class AppraiseGroupResultRequest {

        private AppraiseItemsRequest group;

        public void setGroup(AppraiseItemsRequest group) {
            this.group = group;
        }
    }

}
