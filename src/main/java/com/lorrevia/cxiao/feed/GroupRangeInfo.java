/*
 * A mutable ARange built through setters rather than from a wrapped model. Callers fill the name,
 * id, sort key, group number and person list, then read them back through the ARange getters. It
 * also carries a selection flag for list screens.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARange;

import java.util.List;

public class GroupRangeInfo extends ARange {
    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    /**
     * Marked transient, so Java serialization and other serializers that honour the modifier skip
     * it, and a restored copy starts unselected.
     */
    private transient boolean selected;

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Has no setter in this class, so getCount returns null unless the value is set by other
     * means.
     */
    private String count;

    @Override
    public String getCount() {
        return count;
    }

    private String sortKey;

    private String groupNo;

    public String getGroupNo() { return groupNo; }

    @Override
    public String getFixName() {
        // Always null here; this range has no fixed name separate from getName.
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    private List<AGroupMember> personList;

    @Override
    public List<AGroupMember> getPersonList() {
        return personList;
    }

    private String uniqueId;

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public void setPersonList(List<AGroupMember> personList) {
        this.personList = personList;
    }

    public String getSortKey() {
        return sortKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
