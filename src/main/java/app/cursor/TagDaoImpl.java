/*
 * Loads the messages of one conversation target from the PM table for the owner's type, using the
 * caller's sort order.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ItemDetail;
import com.lorrevia.cxiao.model.dao.TagDao;

import java.util.List;

/**
 * TagDao on the PM table. Messages belong to a conversation target through grp.
 */
final class TagDaoImpl extends ValuesBuilder implements TagDao {

    @Override
    public QueryLoader<List<ItemDetail>> queryByKeys(OwnerInfo owner, String target, String sortOrder) {
        // The two placeholders take the owner type, then the target.
        return new QueryLoader<List<ItemDetail>>(TableResolver.daoUris.get(TagDao.class), "PM", null,
                "_otp=? AND grp=?", new String[]{owner.getOwnerType(), target}, sortOrder, null, "java.util.List<TblPM>");
    }
}
