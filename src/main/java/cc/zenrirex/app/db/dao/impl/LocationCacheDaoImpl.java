/*
 * Reads and writes location cache rows through an ORMLite Dao with string ids, taken from the
 * helper's getDataDao when the object is built. Rows are found by the key column and uid together,
 * written one at a time with insert or insert-or-update, and removed singly or as a batch.
 * getInstance lazily creates one shared object for callers that use it.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.model.LocationCache;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class LocationCacheDaoImpl implements BaseDao<LocationCache> {

    public static LocationCacheDaoImpl instance = null;
    public Dao<LocationCache, String> dao;

    public LocationCacheDaoImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static LocationCacheDaoImpl getInstance() {
        if (instance == null) {
            instance = new LocationCacheDaoImpl();
        }
        return instance;
    }

    /**
     * A null or empty list is skipped, so no delete statement runs; otherwise the rows are deleted
     * by their ids in one call.
     */
    public void deleteList(List<LocationCache> caches) throws SQLException {
        if (caches != null && caches.size() > 0) {
            dao.delete(caches);
        }
    }


    @Override
    public List<LocationCache> getAll() throws SQLException {

        List<LocationCache> caches = dao.queryForAll();
        for (LocationCache cache : caches) {
            cache.setData(transform(cache.getData()));
        }
        return dao.queryForAll();
    }

    public String transform(String a) {
        return a;
    }

    @Override
    public void add(LocationCache data) throws SQLException {
        dao.create(data);
    }

    @Override
    public void delete(LocationCache data) throws SQLException {
        dao.delete(data);
    }

    @Override
    public void update(LocationCache data) throws SQLException {
        dao.update(data);
    }

    /** The cache row of type kept for the user uid, or null. */
    public LocationCache find(String type, int uid) throws SQLException {
        return dao.queryBuilder().where().eq("key", type).and().eq("uid", uid).queryForFirst();
    }

    /**
     * Inserts the same way add does; when a row may already exist, saveAll uses createOrUpdate
     * instead.
     */
    public void create(LocationCache cache) throws SQLException {
        dao.create(cache);
    }

    /** Writes every row back, adding those not stored yet. */
    public void saveAll(List<LocationCache> caches) throws SQLException {
        // Each row is written in its own statement with no surrounding transaction, so an
        // exception partway through leaves the earlier rows written.
        for (LocationCache cache : caches) {
            dao.createOrUpdate(cache);
        }
    }
}
