/*
 * Declares OwnerInfo-scoped access to ReplyMessage records: three list queries, insert, replace,
 * and four deletes by id key, foreign key or whole owner.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ReplyMessage;

import app.cursor.QueryLoader;

import java.util.List;

public interface TaskDao {
    QueryLoader<List<ReplyMessage>> queryByParentIds(OwnerInfo oi, String[] fields,
                                    String sortBy);

    QueryLoader<List<ReplyMessage>> queryByIds(OwnerInfo oi, String[] fields,
                                      String enterpriseIdKey);

    int replace(ReplyMessage rm, OwnerInfo oi, String idKey);

    long insert(ReplyMessage rm);

    int deleteAll(OwnerInfo oi);

    /**
     * Shares its parameter list with deleteReplies; both take an fkKey rather than an idKey.
     */
    int deleteByFeedId(OwnerInfo oi, String fkKey);

    int delete(OwnerInfo oi, String idKey);

    QueryLoader<List<ReplyMessage>> queryByFeedIds(OwnerInfo oi, String[] fields,
                                     String args);

    int deleteReplies(OwnerInfo oi, String fkKey);
}
