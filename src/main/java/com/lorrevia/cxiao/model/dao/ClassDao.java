package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ArchivedConversation;

import app.cursor.QueryLoader;

import java.util.List;

/**
 * Handles ArchivedConversation entities; FileDao also inserts and updates this type.
 */
public interface ClassDao {

    QueryLoader<List<ArchivedConversation>> queryFiltered(OwnerInfo oi, String[]
            fields, String args, String orderBy);

    QueryLoader<List<ArchivedConversation>> queryByKey(OwnerInfo oi, String
            condition);

    /**
     * Wraps a single ArchivedConversation, while queryByKey wraps a List.
     */
    QueryLoader<ArchivedConversation> findByKey(OwnerInfo oi, String condition);

    long insert(ArchivedConversation t);

    int update(ArchivedConversation t, OwnerInfo oi, String keyCondition);

    int deleteByName(OwnerInfo oi, String name);

    int countByKey(OwnerInfo oi, String nameKey);
}
