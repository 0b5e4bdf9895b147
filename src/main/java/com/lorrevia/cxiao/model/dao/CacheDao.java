package com.lorrevia.cxiao.model.dao;

/**
 * Declares no methods, so an implementation needs no members.
 */
public interface CacheDao {
}
