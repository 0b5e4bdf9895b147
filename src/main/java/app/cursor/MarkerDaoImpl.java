package app.cursor;

import com.lorrevia.cxiao.model.dao.MarkerDao;

/**
 * MarkerDao declares no methods, so this adds none.
 */
final class MarkerDaoImpl extends ValuesBuilder implements MarkerDao {

}
