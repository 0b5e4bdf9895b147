/*
 * Models one appraisal item as a tree: each item can hold child items, lighter AppraiseSubItem
 * entries, groups and per-key scores, and points to its parent through parentUniqueId. The nested
 * AppraiseRecord holds the result given for an item, with score, star count and excellence type as
 * strings. Along with uniqueId, it is the only part this class lets code change through setters.
 * ItemScore pairs a key with a score string.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AppraiseItem extends BaseEntity {

    private AppraiseRecord appraiseRecord;
    /**
     * childItems nests AppraiseItem recursively, so code that walks the tree has to stop on null
     * or empty lists.
     */
    private List<AppraiseItem> childItems;
    private List<AppraiseGroup> groups;
    /**
     * An int field that is never set reads as 0; no accessor is declared here.
     */
    private int isAppraised;
    private String itemLevel;
    private List<ItemScore> itemScores;
    private String name;
    private String parentUniqueId;
    private String remark;
    private List<AppraiseSubItem> sonAppraiseItemDTOS;
    private String uniqueId;

    public void setAppraiseRecord(AppraiseRecord appraiseRecord) {
        this.appraiseRecord = appraiseRecord;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public AppraiseRecord getAppraiseRecord() {
        return appraiseRecord;
    }

    public List<AppraiseItem> getChildItems() {
        return childItems;
    }

    public List<AppraiseGroup> getGroups() {
        return groups;
    }

    public String getItemLevel() {
        return itemLevel;
    }

    public List<ItemScore> getItemScores() {
        return itemScores;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public List<AppraiseSubItem> getSonAppraiseItemDTOS() {
        return sonAppraiseItemDTOS;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Static nested, so it can be created without an AppraiseItem; setters exist for uuid, score,
     * starNum and excellentType, while the other fields are only held.
     */
    public static class AppraiseRecord {

        private String categoryCode;
        private String excellentType;
        private String fromUserType;
        private String groupNo;
        private String itemUuid;
        private String msgUuid;
        private String score;
        private String starNum;
        private String starStyle;
        private String uuid;

        public void setExcellentType(String excellentType) {
            this.excellentType = excellentType;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public String getUuid() {
            return uuid;
        }

        public String getExcellentType() {
            return excellentType;
        }

        public String getScore() {
            return score;
        }

        public String getStarNum() {
            return starNum;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    public static class AppraiseSubItem {
        private int itemLevel;
        private String name;
        private String parentUniqueId;
        private String uniqueId;

        public String getName() {
            return name;
        }

        public String getUniqueId() {
            return uniqueId;
        }
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing AppraiseItem instance.
     */
    public class ItemScore {

        private String categoryCode;
        private Long id;
        private String itemUniqueId;
        private String key;
        private String name;
        private String score;

        public String getKey() {
            return key;
        }

        public String getScore() {
            return score;
        }
    }

    private String type;

    public String getType() {
        return type;
    }
}
