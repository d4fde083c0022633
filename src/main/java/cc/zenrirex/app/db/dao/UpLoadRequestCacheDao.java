/*
 * Data-access contract for cached upload requests; it declares only the base operations and
 * restates getAll.
 */
package cc.zenrirex.app.db.dao;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.model.UpLoadRequestCache;

import java.sql.SQLException;
import java.util.List;

public interface UpLoadRequestCacheDao extends BaseDao<UpLoadRequestCache> {

    @Override
    public List<UpLoadRequestCache> getAll() throws SQLException;
}
