package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.content.UserProfile;

import app.cursor.ha;

/**
 * Handles UserProfile entities, found by a criteria string without OwnerInfo.
 */
public interface TokenDao {
    ha<UserProfile> findByValue(String criteria);

    long insert(UserProfile t);

    int updateByKey(UserProfile t, final String idKey);
}
