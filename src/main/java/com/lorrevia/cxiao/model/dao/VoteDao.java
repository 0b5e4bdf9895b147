/*
 * Declares OwnerInfo-scoped listing, insert, deletion and counting of ChapterPayload records; only
 * the listing is wrapped in QueryLoader.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ChapterPayload;

import app.cursor.QueryLoader;

import java.util.List;

public interface VoteDao {
    QueryLoader<List<ChapterPayload>>
    queryAll(OwnerInfo oi, String[] fields, String orderBy);

    int deleteByKey(OwnerInfo oi, String idKey);

    long insert(ChapterPayload v);

    int countByVoter(OwnerInfo oi, String idKey);
}
