/*
 * Declares OwnerInfo-scoped reads and writes, where listing, lookup and the count run per owner,
 * and delete and replace also take an id key.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.ItemSummary;

import app.cursor.QueryLoader;

import java.util.List;

/**
 * Queries return ItemSummary, but queryById, insert and replace use ArchivedConversation, shared
 * with ClassDao.
 */
public interface FileDao {
    QueryLoader<List<ItemSummary>> queryAll(OwnerInfo oi, String[] fields, String orderBy);

    QueryLoader<ArchivedConversation> queryById(OwnerInfo oi, String idKey);

    long insert(ArchivedConversation fmd);

    /**
     * Returns a plain int rather than a QueryLoader, unlike the two queries.
     */
    int count(OwnerInfo oi);

    int delete(OwnerInfo oi, String idKey);

    int replace(ArchivedConversation fmd, OwnerInfo oi, String idKey);
}
