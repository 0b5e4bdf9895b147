/*
 * Stores and looks up Clazz rows in the "Favor" table, scoped to the owner type read from
 * OwnerInfo. Writes fill ContentValues through ValuesWriter and pass them to DbHelper with the
 * table URI from TableResolver.tableUris. Queries return a QueryLoader built on the URI that
 * TableResolver.classUris registers for NoteDao. Every delete and query selection starts with
 * "_otp=?" bound to the owner type, then narrows by "oId" or "fId".
 */
package app.cursor;

import android.content.ContentValues;
import android.net.Uri;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.dao.NoteDao;

import java.util.ArrayList;
import java.util.List;

final class FavorDao extends ValuesBuilder implements NoteDao {

    @Override
    public long insert(final Clazz data) {
        ContentValues values = createValues();
        // ValuesWriter.putContactRecord copies the Clazz fields into values. The result is
        // whatever long DbHelper.insert returns for the "Favor" table URI.
        ValuesWriter.putContactRecord(data, values);
        return DbHelper.insert(TableResolver.tableUris.get("Favor"), values);
    }

    @Override
    public int delete(final OwnerInfo owner, final String id) {
        // The argument order must match the placeholders: the owner type binds to _otp and id
        // binds to oId. A null owner throws NullPointerException at getOwnerType.
        final String[] _args = new String[] { owner.getOwnerType(), id };
        return DbHelper.delete(TableResolver.tableUris.get("Favor"), "_otp=? AND oId=?", _args);
    }

    @Override
    public int deleteAll(final OwnerInfo owner) {
        // The owner type is the only filter, so the selection matches every Favor row with this
        // _otp, whatever its oId or fId.
        final String[] _args = new String[] { owner.getOwnerType() };
        return DbHelper.delete(TableResolver.tableUris.get("Favor"), "_otp=?", _args);
    }

    // No loader is returned unless at least one ID is given.
    @Override
    public QueryLoader<List<Clazz>> queryByIds(final OwnerInfo owner, final String[] IDs, final String sort) {
        // The owner type is read before the ID check, so a null owner throws even when IDs is
        // empty.
        final String _owner_type0 = owner.getOwnerType();
        final StringBuilder _sb = new StringBuilder(100);
        final List<String> __args = new ArrayList<String>();
        if (_sb.length() > 0) _sb.append(" AND ");
        _sb.append("_otp");
        _sb.append('=');
        _sb.append('?');
        // __args grows in step with the placeholders in _sb, and the owner type is first to match
        // "_otp=?".
        __args.add(_owner_type0);
        if (IDs != null && IDs.length > 0) {
            // appendInClause receives both _sb and __args, so the oId condition and its values are
            // added together after the owner-type entry, keeping placeholders and arguments in the
            // same order.
            DbHelper.appendInClause("oId", false, IDs, _sb, __args);
            final String _selection = (_sb != null ? _sb.toString() : null);
            final String[] _selectionArgs = (__args != null ? __args.toArray(new String[__args.size()]) : null);
            Uri uri = TableResolver.classUris.get(NoteDao.class);
            QueryLoader<List<Clazz>> loader = new QueryLoader<List<Clazz>>(uri, "Favor", null, _selection, _selectionArgs, sort, null, "java.util.List<TblFavor>");
            // Clearing the list leaves the loader's arguments intact, because toArray has already
            // copied them into the separate _selectionArgs array.
            if (__args != null) __args.clear();
            return loader;
        }
        return null;
    }

    @Override
    public int deleteByFeedId(final OwnerInfo owner, final String name) {
        // name is compared with fId, not oId, so this removes every Favor row whose fId equals
        // name within this owner type.
        final String[] _args = new String[] { owner.getOwnerType(), name };
        return DbHelper.delete(TableResolver.tableUris.get("Favor"), "_otp=? AND fId=?", _args);
    }

    @Override
    public QueryLoader<List<Clazz>> queryByFeedId(final OwnerInfo owner, final String name, final String sort) {
        // With a single name, the selection is a fixed string with no IN clause, and unlike
        // queryByFeedIds this method never returns null.
        String[] args = new String[] { owner.getOwnerType(), name };
        Uri uri = TableResolver.classUris.get(NoteDao.class);
        return new QueryLoader<List<Clazz>>(uri, "Favor", null, "_otp=? AND fId=?", args, sort, null, "java.util.List<TblFavor>");
    }

    // No loader is returned unless at least one ID is given.
    @Override
    public QueryLoader<List<Clazz>> queryByFeedIds(final OwnerInfo owner, final String[] IDs, final String sort) {
        String _owner_type0 = owner.getOwnerType();
        StringBuilder _sb = new StringBuilder(100);
        List<String> __args = new ArrayList<String>();
        if (_sb.length() > 0) _sb.append(" AND ");
        _sb.append("_otp");
        _sb.append('=');
        _sb.append('?');
        __args.add(_owner_type0);
        if (IDs != null && IDs.length > 0) {
            // The construction is the same as queryByIds, but the IN condition targets fId, so the
            // entries of IDs are matched against fId values.
            DbHelper.appendInClause("fId", false, IDs, _sb, __args);
            String _selection = (_sb != null ? _sb.toString() : null);
            String[] _selectionArgs = (__args != null ? __args.toArray(new String[__args.size()]) : null);
            Uri uri = TableResolver.classUris.get(NoteDao.class);
            QueryLoader<List<Clazz>> loader = new QueryLoader<List<Clazz>>(uri, "Favor", null, _selection, _selectionArgs, sort, null, "java.util.List<TblFavor>");
            if (__args != null) __args.clear();
            return loader;
        }
        return null;
    }
}
