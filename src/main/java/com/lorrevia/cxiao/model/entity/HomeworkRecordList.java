/*
 * Homework record reply: a list of records, each with a title and the group users related to it.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class HomeworkRecordList {
    private List<HomeworkRecordInfo> homeWorkRecordInfo;

    public List<HomeworkRecordInfo> getHomeWorkRecordInfo() {
        return homeWorkRecordInfo;
    }

    /**
     * Static nested, so it is built without an outer instance.
     */
    public static class HomeworkRecordInfo {
        private String title;
        private List<GroupUser> groupUserRelations;

        public List<GroupUser> getGroupUserRelations() {
            return groupUserRelations;
        }

        public String getTitle() {
            return title;
        }
    }
}
