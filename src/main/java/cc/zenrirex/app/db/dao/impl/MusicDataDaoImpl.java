/*
 * Stores music rows through an ORMLite Dao with integer ids from the shared database helper and
 * hands it out as a lazily created shared instance. Apart from the pass-through calls, it can load
 * every row into a map keyed by music id.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.model.MusicData;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class MusicDataDaoImpl implements BaseDao<MusicData> {
    public static MusicDataDaoImpl instance = null;
    public Dao<MusicData, Integer> dao;

    public MusicDataDaoImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getMusicDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static MusicDataDaoImpl getInstance() {
        if (instance == null) {
            instance = new MusicDataDaoImpl();
        }
        return instance;
    }

    public void delete(MusicData m) throws SQLException {
        dao.delete(m);
    }


    public void add(MusicData m) throws SQLException {
        dao.create(m);
    }


    @Override
    public List<MusicData> getAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * Rows that share a music id collapse into one entry, the last one read; if the query fails,
     * the error is printed and an empty map is returned.
     */
    public HashMap<Long, MusicData> getAllHashMap() {
        HashMap<Long, MusicData> datas = new HashMap<>();
        try {
            List<MusicData> list = getAll();
            for (MusicData md : list) {
                datas.put(md.getMusicId(), md);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datas;
    }

    @Override
    public void update(MusicData data) throws SQLException {
        dao.update(data);
    }
}
