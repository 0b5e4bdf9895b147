/*
 * Declares one OwnerInfo-scoped query for ItemDetail records, taking an args string and an id key.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ItemDetail;

import app.cursor.QueryLoader;

import java.util.List;

public interface TagDao {
    QueryLoader<List<ItemDetail>> queryByKeys(OwnerInfo oi, String args, String idKey);
}
