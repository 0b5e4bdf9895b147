/*
 * Holds one page of results: an untyped data list, a next-page cursor, display text fields, a
 * level and a list of item scores. The data list and the cursor come only through the
 * constructors. The other fields are filled through setters and stay null or zero until then.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.model.entity.AppraiseItem;

import java.util.List;

public class PagedResult {
    /**
     * Raw List, so callers cast the elements themselves; the element type depends on whoever built
     * the page.
     */
    private List data;
    /**
     * Null when the one-argument constructor is used.
     */
    private String nextPage;
    private String title;
    private String subtitle;
    private String description;
    private String code;
    private String cover;
    private int level;
    private List<AppraiseItem.ItemScore> items;

    /**
     * Leaves nextPage null, so getNextPage returns null for results built this way.
     */
    public PagedResult(List data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List getData() {
        return data;
    }

    public String getCover() {
        return cover;
    }

    public String getNextPage() {
        return nextPage;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    public List<AppraiseItem.ItemScore> getItems() {
        return items;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setItems(List<AppraiseItem.ItemScore> items) {
        this.items = items;
    }

    public PagedResult(List data, String nextPage) {
        this.data = data;
        this.nextPage = nextPage;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
