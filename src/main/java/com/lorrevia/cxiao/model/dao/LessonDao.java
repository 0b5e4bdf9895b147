/*
 * Declares OwnerInfo-scoped listing, insert and deletion of Attachment2 records, mirroring
 * AlbumDao method for method with Attachment2 in place of Group.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Attachment2;

import app.cursor.QueryLoader;

import java.util.List;

public interface LessonDao {
    QueryLoader<List<Attachment2>>
    queryByMessageIds(OwnerInfo oi, String[] fields, String orderBy);

    long insert(Attachment2 a);

    int delete(OwnerInfo oi, String idKey);

    int deleteAll(OwnerInfo oi);
}
