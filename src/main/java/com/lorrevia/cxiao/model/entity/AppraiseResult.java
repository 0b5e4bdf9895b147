/*
 * Carries the outcome of an appraisal: a category code, a star style, an item level and the
 * appraised items. It also holds two views of the result, one per group with its total score and
 * one per single item. Every member is read-only here.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AppraiseResult {
    private String appraiseCatagoryCode;
    private List<AppraiseItem> appraiseItems;
    private GroupResult groupResult;
    private int itemLevel;
    private ItemResult itemResult;
    private String starStyle;

    public String getAppraiseCatagoryCode() {
        return appraiseCatagoryCode;
    }

    public List<AppraiseItem> getAppraiseItems() {
        return appraiseItems;
    }

    public GroupResult getGroupResult() {
        return groupResult;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public ItemResult getItemResult() {
        return itemResult;
    }

    public String getStarStyle() {
        return starStyle;
    }

    /**
     * Non-static inner class holding the group and its total score as an unparsed string.
     */
    public class GroupResult {
        private String date;
        private AppraiseGroup group;
        private String totalScore;

        public AppraiseGroup getGroup() {
            return group;
        }

        public String getTotalScore() {
            return totalScore;
        }
    }

    public class ItemResult {
        private AppraiseItem item;

        public AppraiseItem getItem() {
            return item;
        }


    }
}
