/*
 * Keeps saved subtitle rows through an ORMLite Dao with long ids from the shared database helper
 * and hands it out as a lazily created shared instance. Besides the pass-through add, update,
 * delete and list calls, it can delete a row by id and page through rows by date.
 */
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.model.MovieSubtitleCache;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class MovieSubtitleDaoImpl implements BaseDao<MovieSubtitleCache> {

    public static MovieSubtitleDaoImpl instance = null;
    public Dao<MovieSubtitleCache, Long> dao;

    public MovieSubtitleDaoImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getMovieSubtitleCachesDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static MovieSubtitleDaoImpl getInstance() {
        if (instance == null) {
            instance = new MovieSubtitleDaoImpl();
        }
        return instance;
    }

    /**
     * Removes the row with this id; if no row matches, the table is left unchanged.
     */
    public void deleteById(long id) throws SQLException {
        dao.deleteById(id);
    }

    public void add(MovieSubtitleCache cache) throws SQLException {
        dao.create(cache);
    }

    @Override
    public List<MovieSubtitleCache> getAll() throws SQLException {
        return dao.queryForAll();
    }

    @Override
    public void delete(MovieSubtitleCache data) throws SQLException {
        dao.delete(data);
    }

    @Override
    public void update(MovieSubtitleCache data) throws SQLException {
        dao.update(data);
    }

    /** The next page of 20 saved subtitles after offset, newest first. */
    public List<MovieSubtitleCache> queryFromOffset(int offset) throws SQLException {
        // offset counts rows, not pages: passing 40 skips the 40 newest rows and returns rows 41
        // to 60.
        return dao.queryBuilder().orderBy("date", false).offset((long) offset).limit(20L).query();
    }
}
