/*
 * Stores image resource rows through an ORMLite Dao with string ids, which the constructor takes
 * from the shared database helper. There is no shared instance here, so each new object asks the
 * helper for the Dao again.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.dao.ImageResourceDao;
import cc.zenrirex.app.db.model.ImageResourceDb;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ImageResourceDaoImpl implements ImageResourceDao {

    public Dao<ImageResourceDb, String> dao;

    public ImageResourceDaoImpl() {
        try {
            this.dao = ZenriRexDbHelper.getInstance().getImageResourceDbDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ImageResourceDb getById(String cacheKey) {
        try {
            return this.dao.queryForId(cacheKey);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void delete(ImageResourceDb cache) throws SQLException {
        dao.delete(cache);
    }

    @Override
    public void add(ImageResourceDb cache) throws SQLException {
        dao.create(cache);
    }

    @Override
    public void update(ImageResourceDb cache) throws SQLException {
        dao.update(cache);
    }

    @Override
    public List<ImageResourceDb> getAll() throws SQLException {
        return dao.queryForAll();
    }
}
