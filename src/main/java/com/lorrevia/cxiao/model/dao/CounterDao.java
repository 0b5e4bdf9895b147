/*
 * Declares counting by a key prefix and equality string, and updating a KeyValuePair.
 */
package com.lorrevia.cxiao.model.dao;

import com.lorrevia.cxiao.model.content.KeyValuePair;

import app.cursor.QueryLoader;

public interface CounterDao {
    QueryLoader<Integer> countByPair(String keyPrefix, String eq);

    int update(KeyValuePair c);
}
