/*
 * Declares OwnerInfo-scoped access to Clazz records: three list queries wrapped in QueryLoader, an
 * insert, and deletes by feed id, by id key or for the whole owner.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Clazz;

import app.cursor.QueryLoader;

import java.util.List;

public interface NoteDao {
    QueryLoader<List<Clazz>> queryByFeedIds(OwnerInfo oi, String[] fields, String orderBy);

    /**
     * Takes a single args string where queryByFeedIds takes an orderBy.
     */
    QueryLoader<List<Clazz>> queryByIds(OwnerInfo oi,
                              String[] fields,
                              String args);

    long insert(Clazz n);

    int deleteByFeedId(OwnerInfo oi, String idKey);

    /**
     * Takes one field name, not the field array used by queryByFeedIds and queryByIds.
     */
    QueryLoader<List<Clazz>> queryByFeedId(OwnerInfo oi, String field, String idKey);

    int deleteAll(OwnerInfo oi);

    int delete(OwnerInfo oi, String idKey);
}
