package com.lorrevia.cxiao.model.dao;

/**
 * Clears the stored login records of the main database.
 */
public interface CacheDao {
    int deleteAll();
}
