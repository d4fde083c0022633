/*
 * Data-access contract for image resource rows: the base add, update, delete and list operations,
 * plus a lookup by string id.
 */
package cc.zenrirex.app.db.dao;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.model.ImageResourceDb;

import java.sql.SQLException;
import java.util.List;

public interface ImageResourceDao extends BaseDao<ImageResourceDb> {
    public ImageResourceDb getById(String id);

    @Override
    public List<ImageResourceDb> getAll() throws SQLException;
}
