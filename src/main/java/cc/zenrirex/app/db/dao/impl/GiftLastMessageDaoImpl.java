/*
 * Stores gift last-message rows through an ORMLite Dao keyed by string, which the constructor
 * takes from the shared database helper. getInstance hands out a lazily created shared object, and
 * each method passes straight through to the Dao.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.model.GiftLastMessage;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class GiftLastMessageDaoImpl implements BaseDao<GiftLastMessage> {

    public static GiftLastMessageDaoImpl instance = null;
    public Dao<GiftLastMessage, String> dao;

    /**
     * If the helper throws, the stack trace is printed and dao stays null, so every later call on
     * this object throws NullPointerException.
     */
    public GiftLastMessageDaoImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getGiftLastMessageDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static GiftLastMessageDaoImpl getInstance() {
        if (instance == null) {
            instance = new GiftLastMessageDaoImpl();
        }
        return instance;
    }

    /**
     * Returns null both when no row has this id and when the query throws, so callers cannot tell
     * the two cases apart.
     */
    public GiftLastMessage getById(String id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void add(GiftLastMessage cache) throws SQLException {
        dao.create(cache);
    }

    public void update(GiftLastMessage cache) throws SQLException {
        dao.update(cache);
    }

    @Override
    public List<GiftLastMessage> getAll() throws SQLException {
        return dao.queryForAll();
    }

    @Override
    public void delete(GiftLastMessage data) throws SQLException {
        dao.delete(data);
    }
}
