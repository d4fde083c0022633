/*
 * Stores upload requests through an ORMLite Dao with long ids from the shared database helper and
 * hands it out as a lazily created shared instance. Lookups go through the query builder: one
 * finds a row by the request_video_id column, and another lists only the rows whose
 * request_video_userid matches the current user. add, update and delete pass straight through.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.dao.UpLoadRequestCacheDao;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.helper.UserHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class UpLoadRequestDaoImpl implements UpLoadRequestCacheDao {
    public static UpLoadRequestDaoImpl instance = null;
    public Dao<UpLoadRequestCache, Long> dao;

    public UpLoadRequestDaoImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getUpLoadRequestDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static UpLoadRequestDaoImpl getInstance() {
        if (instance == null) {
            instance = new UpLoadRequestDaoImpl();
        }
        return instance;
    }


    public void delete(UpLoadRequestCache m) throws SQLException {
        dao.delete(m);
    }

    public void add(UpLoadRequestCache m) throws SQLException {
        dao.create(m);
    }

    public UpLoadRequestCache getByVideoId(long videoId) throws SQLException {
        QueryBuilder<UpLoadRequestCache, Long> qb = dao.queryBuilder();
        Where<UpLoadRequestCache, Long> where = qb
                .where();
        where.eq("request_video_id", videoId);
        PreparedQuery<UpLoadRequestCache> query = qb.prepare();
        // Returns the first matching row, or null when none match; if several rows share the video
        // id, only the first is returned.
        return dao.query(query).size() == 0 ? null : dao.query(query).get(0);
    }


    @Override
    public List<UpLoadRequestCache> getAll() throws SQLException {
        QueryBuilder<UpLoadRequestCache, Long> qb = dao.queryBuilder();
        Where<UpLoadRequestCache, Long> where = qb.where();
        where.eq("request_video_userid", UserHelper.getInstance().getUid());
        PreparedQuery<UpLoadRequestCache> query = qb.prepare();
        return dao.query(query);
    }

    public void update(UpLoadRequestCache m) throws SQLException {
        dao.update(m);
    }


}
