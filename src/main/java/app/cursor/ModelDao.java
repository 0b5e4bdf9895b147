package app.cursor;

import com.lorrevia.cxiao.model.dao.CacheDao;

/**
 * CacheDao on the LoginAccount table of the main database, the only table open before a user
 * database is attached.
 */
final class ModelDao extends ValuesBuilder implements CacheDao {

    @Override
    public int deleteAll() {
        return DbHelper.delete(TableResolver.tableUris.get("LoginAccount"), null, null);
    }
}
