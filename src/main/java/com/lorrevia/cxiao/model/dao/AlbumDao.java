/*
 * Declares Group data access; every call except insert takes an OwnerInfo.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Group;

import app.cursor.QueryLoader;

import java.util.List;

public interface AlbumDao {
    /**
     * Wraps its list in QueryLoader, while insert and the deletes return plain numbers.
     */
    QueryLoader<List<Group>> queryByMessageIds(OwnerInfo oi, String[] fields, String sortBy);

    long insert(Group g);

    int delete(OwnerInfo oi, String idKey);

    int deleteAll(OwnerInfo oi);
}
