/*
 * Declares access to ArchivedConversation records scoped by OwnerInfo: list and single-record
 * queries wrapped in QueryLoader, plus insert, replace and two kinds of delete that return plain
 * numbers.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ArchivedConversation;

import app.cursor.QueryLoader;

import java.util.List;

public interface ClassDao {

    /**
     * Takes a field array and separate args and orderBy strings, unlike queryAll, which takes only
     * a condition.
     */
    QueryLoader<List<ArchivedConversation>> queryByIds(OwnerInfo oi, String[]
            fields, String args, String orderBy);

    QueryLoader<List<ArchivedConversation>> queryAll(OwnerInfo oi, String
            condition);

    /**
     * Wraps a single ArchivedConversation, while queryAll wraps a List.
     */
    QueryLoader<ArchivedConversation> queryById(OwnerInfo oi, String condition);

    long insert(ArchivedConversation t);

    int replace(ArchivedConversation t, OwnerInfo oi, String keyCondition);

    int delete(OwnerInfo oi, String name);

    int deleteByCacheFlag(OwnerInfo oi, String nameKey);
}
