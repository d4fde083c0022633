/*
 * Keeps one lazily created instance that fetches the OrmLite DAO for TagCache rows, keyed by
 * String, from the database helper and forwards add, delete and list calls to it.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.model.TagCache;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class TagDaoImpl {

    private Dao<TagCache, String> tagDao;
    private static TagDaoImpl instance;

    private TagDaoImpl() {
        try {
            tagDao = ZenriRexDbHelper.getInstance().getTagDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static TagDaoImpl getInstance() {
        if (instance == null) {
            instance = new TagDaoImpl();
        }
        return instance;
    }

    public void add(TagCache tag) throws SQLException {
        tagDao.create(tag);
    }


    public void delete(TagCache tag) throws SQLException {
        tagDao.delete(tag);
    }

    /**
     * Returns every stored tag through queryForAll, and any SQLException from the query passes up
     * to the caller.
     */
    public List<TagCache> getAll() throws SQLException {
        return tagDao.queryForAll();
    }
}
