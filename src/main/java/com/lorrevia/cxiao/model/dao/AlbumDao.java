package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Group;

import app.cursor.QueryLoader;

import java.util.List;

/**
 * Handles Group entities; insert takes only the entity, the rest take OwnerInfo.
 */
public interface AlbumDao {
    QueryLoader<List<Group>> queryAll(OwnerInfo oi, String[] fields, String sortBy);

    long insert(Group g);

    int countByKey(OwnerInfo oi, String idKey);

    int count(OwnerInfo oi);
}
