/*
 * Mutable holder for one list result with a separately set count and two flags: causeByFetch, set
 * true by PagedListViewModel's fetch ListData, and fetchInit, set by its reload. count is not kept
 * in step with the list, and ListLoadObserver checks both.
 */
package com.lorrevia.cxiao.feed;

import java.util.ArrayList;
import java.util.List;

public class ListData<T> {

    private int count;
    private List<T> list;
    private boolean causeByFetch;
    private boolean fetchInit;

    public ListData() {

    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * When list is null a new empty list is returned on each call and not stored, so items added
     * to it are lost.
     */
    public List<T> getListOrEmpty() {
        return list == null ? new ArrayList<T>() : list;
    }

    public boolean isCausedByFetch() {
        return causeByFetch;
    }

    public boolean isFetchInit() {
        return fetchInit;
    }

    @Override
    public String toString() {
        // The last field is the list's hashCode, not its contents; a null list prints 0 for both
        // size and hash.
        return String.format("ListData@%d[causeByFetch:%s, fetchInit:%s, count:%d, listSize:%d, list:%d]",
                hashCode(),
                causeByFetch,
                fetchInit,
                count,
                list != null ? list.size() : 0,
                list != null ? list.hashCode() : 0);
    }

    /**
     * @param causeByFetch 此数据是否是 PagedListViewModel 的 request 事件引发的
     */
    public ListData(boolean causeByFetch) {
        this.causeByFetch = causeByFetch;
    }

    public int getCount() {
        return count;
    }

    public void setFetchInit(boolean fetchInit) {
        this.fetchInit = fetchInit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCauseByFetch(boolean causeByFetch) {
        this.causeByFetch = causeByFetch;
    }
}
