/*
 * Carries a like count, a favor count and a selected index on top of Lesson, for a caller to set
 * and read back. The counts start at 0 and the index at -1, and the setters store any int without
 * range checks.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.Lesson;

public class CountHolder extends Lesson {

    private int likeCount;
    private int favorCount;
    /**
     * Stays -1 until setSelectedIndex is called; no bounds are enforced against any list.
     */
    private int selectedIndex = -1;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getFavorCount() {
        return favorCount;
    }
}
