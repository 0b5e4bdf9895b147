/*
 * Declares OwnerInfo-scoped listing, insert and count of GroupSetting records; queries return
 * QueryLoader, the count a plain int.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.GroupSetting;

import app.cursor.QueryLoader;

import java.util.List;

public interface ScoreDao {
    QueryLoader<List<GroupSetting>> queryAll(OwnerInfo oi, String[] fields,
                                    String orderBy);

    /**
     * Has the same parameters as queryPage, so callers tell the two apart only by name.
     */
    QueryLoader<List<GroupSetting>> queryFiltered(OwnerInfo oi, String[]
            fields, String[] args, String orderBy);

    QueryLoader<List<GroupSetting>> queryPage(OwnerInfo oi, String[] fields,
                                     String[] args,
                                     String orderBy);

    long insert(GroupSetting gs);

    int count(OwnerInfo oi);
}
