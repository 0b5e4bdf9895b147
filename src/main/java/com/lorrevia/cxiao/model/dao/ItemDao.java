/*
 * Declares OwnerInfo-scoped listing and insert of Attachment records plus three deletes, each
 * taking an owner and one condition string.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Attachment;

import app.cursor.QueryLoader;

import java.util.List;

public interface ItemDao {

    QueryLoader<List<Attachment>> queryByFeedIds(OwnerInfo oi, String[]
            fields, String condition);

    long insert(Attachment a);

    int deleteByFeedId(OwnerInfo oi, String condition);

    int delete(OwnerInfo oi, String condition);

    int deleteByStatus(OwnerInfo oi, String condition);
}
