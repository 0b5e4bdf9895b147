/*
 * Declares OwnerInfo-scoped listing, insert and deletion of Album records; only the listing comes
 * wrapped in QueryLoader.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Album;

import app.cursor.QueryLoader;

import java.util.List;

public interface ImageDao {
    QueryLoader<List<Album>> queryByFeedIds(OwnerInfo oi, String[] fields, String orderBy);

    long insert(Album a);

    int delete(OwnerInfo oi, String idKey);

    int deleteAll(OwnerInfo oi);
}
