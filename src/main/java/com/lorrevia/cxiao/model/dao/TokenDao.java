/*
 * Declares lookup, insert and keyed update of UserProfile records, none scoped by OwnerInfo.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.content.UserProfile;

import app.cursor.QueryLoader;

public interface TokenDao {
    QueryLoader<UserProfile> findByValue(String criteria);

    long insert(UserProfile t);

    int updateByKey(UserProfile t, final String idKey);
}
