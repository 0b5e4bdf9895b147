/*
 * Writes and counts KeyValuePair rows of the "UserDB" table. update fills ContentValues through
 * ValuesWriter.putUserAction and calls DbHelper.update. countByPair returns a QueryLoader that
 * selects COUNT(1) for one user id and action pair, tagged with result type "COUNT_INT".
 */
package app.cursor;

import android.content.ContentValues;
import android.net.Uri;

import com.lorrevia.cxiao.model.content.KeyValuePair;
import com.lorrevia.cxiao.model.dao.CounterDao;

final class UserActionDao extends ValuesBuilder implements CounterDao {
    @Override
    public int update(final KeyValuePair userdata) {
        ContentValues values = createValues();
        ValuesWriter.putUserAction(userdata, values);
        // Both the selection and its args are null, so no row filter is passed to DbHelper.update.
        return DbHelper.update(TableResolver.tableUris.get("UserDB"), values, null, null);
    }

    @Override
    public QueryLoader<Integer> countByPair(final String userId, final String name) {
        String[] args = new String[] { userId, name };
        Uri uri = TableResolver.classUris.get(CounterDao.class);
        String[] projection = new String[] { "COUNT(1)" };
        return new QueryLoader<Integer>(uri, "UserDB", projection, "_user_id_=? AND _action_=?", args, null, null, "COUNT_INT");
    }
}
