/*
 * Adapts one of three appraisal sources to the AEvaluation getters: an item, a group, or a
 * sub-item that only supplies a name and a unique id. Each constructor sets exactly one source,
 * and each getter checks the sources in a fixed order and returns null when none applies. Score,
 * star count and excellent type come from the chosen source's appraise record, so a source without
 * a record yields null for all three.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.model.entity.AppraiseGroup;
import com.lorrevia.cxiao.model.entity.AppraiseItem;
import com.lorrevia.cxiao.model.entity.GroupInfo;

import java.util.List;

public class EvaluationWrapper extends AEvaluation{

    /**
     * Exactly one of these three is non-null after construction, as long as the argument was not
     * null.
     */
    private AppraiseItem childItem;
    private AppraiseGroup groupData;
    private AppraiseItem.AppraiseSubItem nameData;

    public EvaluationWrapper(AppraiseItem appraiseItem) {
        childItem = appraiseItem;
    }

    public EvaluationWrapper(AppraiseGroup groupData) {
        this.groupData = groupData;
    }

    public EvaluationWrapper(AppraiseItem.AppraiseSubItem itemData) {
        this.nameData = itemData;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public AppraiseItem getChildItem() {
        return childItem;
    }

    @Override
    public AppraiseGroup getEvaluationGroupData() {
        return groupData;
    }

    @Override
    public String getExcellentType() {
        // The item's record is checked first and the group's second; a source whose record is null
        // yields null.
        if (childItem != null && childItem.getAppraiseRecord() != null) {
            return childItem.getAppraiseRecord().getExcellentType();
        }
        if (groupData != null && groupData.getAppraiseRecord() != null) {
            return groupData.getAppraiseRecord().getExcellentType();
        }
        return null;
    }

    @Override
    public String getGroupNo() {
        // AppraiseGroup is assigned to GroupInfo here, so the group number comes from that
        // supertype's getter. Item and sub-item wrappers return null.
        GroupInfo groupInfo = groupData;
        if (groupInfo != null) {
            return groupInfo.getGroupNo();
        }
        return null;
    }

    @Override
    public List<AppraiseItem.ItemScore> getItemScore() {
        // An empty score list is reported as null, not empty. For example, an item with zero
        // scores gives null, while one with two scores returns that same list.
        if (childItem != null && childItem.getItemScores() != null && !childItem.getItemScores().isEmpty()) {
            return childItem.getItemScores();
        }
        return null;
    }

    @Override
    public String getName() {
        // Name is the only getter that consults all three sources, in the order item, group,
        // sub-item.
        if (childItem != null) {
            return childItem.getName();
        }
        GroupInfo groupInfo = groupData;
        if (groupInfo != null) {
            return groupInfo.getName();
        }
        if (nameData != null) {
            return nameData.getName();
        }
        return null;
    }

    @Override
    public String getRecordScore() {
        if (childItem != null && childItem.getAppraiseRecord() != null) {
            return childItem.getAppraiseRecord().getScore();
        }
        if (groupData != null && groupData.getAppraiseRecord() != null) {
            return groupData.getAppraiseRecord().getScore();
        }
        return null;
    }

    @Override
    public String getRemark() {
        // Remark checks the group before the item, the reverse of the other getters. That only
        // matters if both were set, which no constructor does.
        if (groupData != null) {
            return groupData.getRemark();
        }
        if (childItem != null) {
            return childItem.getRemark();
        }
        return null;
    }

    @Override
    public List<String> getActualContent() {
        return null;
    }

    @Override
    public String getStarNum() {
        if (childItem != null && childItem.getAppraiseRecord() != null) {
            return childItem.getAppraiseRecord().getStarNum();
        }
        if (groupData != null && groupData.getAppraiseRecord() != null) {
            return groupData.getAppraiseRecord().getStarNum();
        }
        return null;
    }

    @Override
    public String getUniqueId() {
        // The group is not consulted, so a wrapper built from an AppraiseGroup always returns null
        // here.
        if (childItem != null) {
            return childItem.getUniqueId();
        }
        if (nameData != null) {
            return nameData.getUniqueId();
        }
        return null;
    }

    @Override
    public String getFirstCategory() {
        return null;
    }

    @Override
    public String getSecondCategory() {
        return null;
    }
}
