/*
 * Declares OwnerInfo-scoped listing, insert and deletion of ChatMessage records, with the query
 * wrapped in QueryLoader.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ChatMessage;

import app.cursor.QueryLoader;

import java.util.List;

public interface GroupDao {
    QueryLoader<List<ChatMessage>> queryByFeedIds(OwnerInfo oi, String[] fields,
                                   String orderBy);

    long insert(ChatMessage m);

    /**
     * Removes by one id key, where deleteAll takes only the owner.
     */
    int delete(OwnerInfo oi, String idKey);

    int deleteAll(OwnerInfo oi);
}
