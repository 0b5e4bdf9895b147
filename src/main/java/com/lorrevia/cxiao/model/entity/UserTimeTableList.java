/*
 * Read-only wrapper around a user's list of TimeTable entries.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class UserTimeTableList {

    private List<TimeTable> userTimeTables;

    public List<TimeTable> getUserTimeTables() {
        return userTimeTables;
    }
}
