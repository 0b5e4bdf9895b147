/*
 * Declares OwnerInfo-scoped access to ArticleRecord records: a lookup by one field and key, a full
 * sorted listing, and update, insert, removal and count by key.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ArticleRecord;

import app.cursor.QueryLoader;

import java.util.List;

public interface ReplyDao {
    QueryLoader<List<ArticleRecord>>
    queryByKey(OwnerInfo oi, String field, String idKey);

    QueryLoader<List<ArticleRecord>>
    queryAll(OwnerInfo oi, String[] fields, String orderBy);

    int update(ArticleRecord v, OwnerInfo oi, String idKey);

    long insert(ArticleRecord v);

    int removeByKey(OwnerInfo oi, String idKey);

    int countByKey(OwnerInfo oi, String idKey);
}
