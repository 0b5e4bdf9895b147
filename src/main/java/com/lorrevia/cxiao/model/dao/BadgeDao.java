/*
 * Declares lookup, insert and update of a LoginSession, keyed by a String, with no OwnerInfo
 * involved.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.content.LoginSession;

import app.cursor.QueryLoader;

public interface BadgeDao {
    QueryLoader<LoginSession> findByKey(String idKey);

    long insert(LoginSession as);

    int updateByKey(LoginSession as, String idKey);

    int updateAll(LoginSession as);
}
