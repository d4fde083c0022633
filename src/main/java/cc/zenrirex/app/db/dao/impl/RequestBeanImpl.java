/*
 * Stores cached request beans through an ORMLite Dao with long ids from the shared database helper
 * and hands it out as a lazily created shared instance. Rows can be removed one by one, by id, or
 * all at once.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.model.RequestBeanCache;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class RequestBeanImpl implements BaseDao<RequestBeanCache> {

    public static RequestBeanImpl instance = null;
    public Dao<RequestBeanCache, Long> dao;

    public RequestBeanImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getRequestBeanDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static RequestBeanImpl getInstance() {
        if (instance == null) {
            instance = new RequestBeanImpl();
        }
        return instance;
    }


    public void delete(RequestBeanCache m) throws SQLException {
        dao.delete(m);
    }

    public void deleteAll() throws SQLException {
        // Loads every row first and then deletes that list by id, so any row inserted between the
        // two steps remains.
        dao.delete(getAll());
    }

    public void deleteById(Long id) throws SQLException {
        dao.deleteById(id);
    }

    @Override
    public List<RequestBeanCache> getAll() throws SQLException {
        return dao.queryForAll();
    }

    public void add(RequestBeanCache m) throws SQLException {
        dao.create(m);
    }

    @Override
    public void update(RequestBeanCache data) throws SQLException {
        dao.update(data);
    }
}
