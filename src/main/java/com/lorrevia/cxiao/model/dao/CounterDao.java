package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.content.KeyValuePair;

import app.cursor.ha;

/**
 * Handles KeyValuePair entities; neither method takes an OwnerInfo.
 */
public interface CounterDao {
    ha<Integer> countByPair(String keyPrefix, String eq);

    int update(KeyValuePair c);
}
