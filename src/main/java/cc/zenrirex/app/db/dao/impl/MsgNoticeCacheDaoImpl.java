/*
 * Stores message notices per user through an ORMLite Dao with string ids, using the shared
 * database helper and a lazily created shared instance. add stamps the current user's uid on a row
 * before inserting it, and getPage reads back only rows with that uid, so the two agree on the uid
 * column. getAll, update and delete ignore the user.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.dao.MsgNoticeCacheDao;
import cc.zenrirex.app.db.model.MsgNoticeCache;
import cc.zenrirex.app.helper.UserHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MsgNoticeCacheDaoImpl implements MsgNoticeCacheDao {

    public static MsgNoticeCacheDaoImpl instance = null;
    public Dao<MsgNoticeCache, String> dao;

    public MsgNoticeCacheDaoImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getMsgNoticeDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static MsgNoticeCacheDaoImpl getInstance() {
        if (instance == null) {
            instance = new MsgNoticeCacheDaoImpl();
        }
        return instance;
    }

    public void add(MsgNoticeCache cache) throws SQLException {
        // When there is no current user or uid, the row is inserted with whatever uid it already
        // carries.
        if (UserHelper.getInstance() != null && UserHelper.getInstance().getUid() != null) {
            cache.setUid(UserHelper.getInstance().getUid());
        }
        dao.create(cache);
    }

    public List<MsgNoticeCache> getPage(long currentPage) throws SQLException {
        QueryBuilder<MsgNoticeCache, String> qb = dao.queryBuilder();
        // currentPage goes straight into offset, so it counts skipped rows, not pages: 0 gives the
        // 20 highest ids, and 20 gives the next 20.
        qb.limit(20l).offset(currentPage).orderBy("id", false);
        Where<MsgNoticeCache, String> where = qb.where();
        where.eq("uid", UserHelper.getInstance().getUid());
        PreparedQuery<MsgNoticeCache> query = qb.prepare();
        return dao.query(query);
    }

    public void update(MsgNoticeCache cache) throws SQLException {
        dao.update(cache);
    }

    @Override
    public List<MsgNoticeCache> getAll() throws SQLException {
        return dao.queryForAll();
    }

    @Override
    public void delete(MsgNoticeCache data) throws SQLException {
        dao.delete(data);
    }
}
