package app.cursor;

import com.lorrevia.cxiao.model.dao.CacheDao;

/**
 * Adds no members, so ValuesBuilder must supply every CacheDao method.
 */
final class ModelDao extends ValuesBuilder implements CacheDao {

}
