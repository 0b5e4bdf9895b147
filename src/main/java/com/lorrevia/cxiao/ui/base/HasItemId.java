package com.lorrevia.cxiao.ui.base;

/**
 * Pages in TabPagerAdapter implement this to give an id other than their position.
 */
public interface HasItemId {
    /**
     * Get the id of this page in {@link TabPagerAdapter}
     *
     * @return the item id
     */
    long getItemId();
}
