/*
 * ORMLite open helper for the app database: it creates the cache tables, rebuilds them on a schema
 * version change and hands out one lazily created Dao per entity. getInstance builds the helper
 * once with the application instance as context. Each synchronized getter calls getDao on first
 * use and keeps the result in its public field. onUpgrade empties or drops tables and then calls
 * onCreate, which recreates whatever was dropped.
 */
package cc.zenrirex.app.db;

import android.database.sqlite.SQLiteDatabase;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.db.dao.MsgNoticeCacheDao;
import cc.zenrirex.app.db.dao.UpLoadRequestCacheDao;
import cc.zenrirex.app.db.model.GiftLastMessage;
import cc.zenrirex.app.db.model.ImageResourceDb;
import cc.zenrirex.app.db.model.LocationCache;
import cc.zenrirex.app.db.model.MovieSubtitleCache;
import cc.zenrirex.app.db.model.MsgNoticeCache;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.db.model.RequestBeanCache;
import cc.zenrirex.app.db.model.SpineDressed;
import cc.zenrirex.app.db.model.TagCache;
import cc.zenrirex.app.db.model.UpLoadRequestCache;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ZenriRexDbHelper extends OrmLiteSqliteOpenHelper {

	public Dao<RequestBeanCache, Long> requestBeanDao;

	public Dao<MovieSubtitleCache, Long> movieSubtitleDao;

	public Dao<TagCache, String> tagDao;

	public Dao<LocationCache, String> locationDao;

	public Dao<MsgNoticeCache, String> msgNoticeDao;

	public Dao<UpLoadRequestCache, Long> upLoadRequestDao;

	/**
	 * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
	 * built helper.
	 */
	public static volatile ZenriRexDbHelper instance;

	public Dao<MusicData, Integer> musicDataDao;

	public Dao<GiftLastMessage, String> giftLastMessageDao;


	public Dao<SpineDressed, String> spineDressedDao;
	public Dao<ImageResourceDb, String> imageResourceDbDao;

	public ZenriRexDbHelper() {
		// Database file fp.db at schema version 19; raising the version makes SQLiteOpenHelper run
		// onUpgrade on an existing file, and the null cursor factory keeps the default.
		super(MainApp.getInstance(), "fp.db", null, 19);

	}

	// 单例声明
	public static ZenriRexDbHelper getInstance() {
		if (instance == null) {
			synchronized (ZenriRexDbHelper.class){
				if (instance == null) {
					instance = new ZenriRexDbHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the LocationCache dao, kept in locationDao after the first getDao call; synchronized
	 * so concurrent first calls share one instance.
	 */
	public synchronized Dao<LocationCache, String> getDataDao() throws SQLException {
		if (locationDao == null) {
			locationDao = getDao(LocationCache.class);
		}
		return locationDao;
	}

	public synchronized Dao<GiftLastMessage, String> getGiftLastMessageDao() throws SQLException {
		if (giftLastMessageDao == null) {
			giftLastMessageDao = getDao(GiftLastMessage.class);
		}
		return giftLastMessageDao;
	}

	public synchronized Dao<ImageResourceDb, String> getImageResourceDbDao() throws SQLException {
		if (imageResourceDbDao == null) {
			imageResourceDbDao = getDao(ImageResourceDb.class);
		}
		return imageResourceDbDao;
	}
	public synchronized Dao<MovieSubtitleCache, Long> getMovieSubtitleCachesDao() throws SQLException {
		if (movieSubtitleDao == null) {
			movieSubtitleDao = getDao(MovieSubtitleCache.class);
		}
		return movieSubtitleDao;
	}

	public synchronized Dao<MsgNoticeCache, String> getMsgNoticeDao() throws SQLException {
		if (msgNoticeDao == null) {
			msgNoticeDao = getDao(MsgNoticeCache.class);
		}
		return msgNoticeDao;
	}

	public synchronized Dao<MusicData, Integer> getMusicDataDao() throws SQLException {
		if (musicDataDao == null) {
			musicDataDao = getDao(MusicData.class);
		}
		return musicDataDao;
	}

	public synchronized Dao<RequestBeanCache, Long> getRequestBeanDao() throws SQLException {
		if (requestBeanDao == null) {
			requestBeanDao = getDao(RequestBeanCache.class);
		}
		return requestBeanDao;
	}

	public synchronized Dao<SpineDressed, String> getSpineDressedDao() throws SQLException {
		if (spineDressedDao == null) {
			spineDressedDao = getDao(SpineDressed.class);
		}
		return spineDressedDao;
	}
	public synchronized Dao<TagCache, String> getTagDao() throws SQLException {
		if (tagDao == null) {
			tagDao = getDao(TagCache.class);
		}
		return tagDao;
	}


	public synchronized Dao<UpLoadRequestCache, Long> getUpLoadRequestDao() throws SQLException {
		if (upLoadRequestDao == null) {
			upLoadRequestDao = getDao(UpLoadRequestCache.class);
		}
		return upLoadRequestDao;
	}
	/**
	 * Each table gets its own try, so one failure is printed and the rest are still created. The
	 * first six use createTable, which throws SQLException when the table already exists; the last
	 * four use createTableIfNotExists, which skips existing tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

		try {
			TableUtils.createTable(connectionSource, MovieSubtitleCache.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTable(connectionSource, RequestBeanCache.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTable(connectionSource, TagCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			TableUtils.createTable(connectionSource, LocationCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTable(connectionSource, MsgNoticeCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			TableUtils.createTable(connectionSource, UpLoadRequestCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			TableUtils.createTableIfNotExists(connectionSource,
					MusicData.class);
		} catch (SQLException e) {

			e.printStackTrace();
		}

		try {
			TableUtils.createTableIfNotExists(connectionSource, GiftLastMessage.class);
		} catch (SQLException e) {

			e.printStackTrace();
		}

		try {
			TableUtils.createTableIfNotExists(connectionSource, SpineDressed.class);
		} catch (SQLException e) {

			e.printStackTrace();
		}

		try {
			TableUtils.createTableIfNotExists(connectionSource, ImageResourceDb.class);
		} catch (SQLException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

		// Each step has its own try, so one failure is printed and the upgrade goes on. Most
		// tables are only emptied and keep their layout; tables are dropped only in the version
		// cases below.
		try {
			TableUtils.clearTable(connectionSource, MovieSubtitleCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			// Worked case: from version 10, 10 < 11 drops RequestBeanCache; from 11 or later its
			// rows are only cleared.
			if (oldVersion < 11) {
				TableUtils.dropTable(connectionSource, RequestBeanCache.class, true);
			} else {
				TableUtils.clearTable(connectionSource, RequestBeanCache.class);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			TableUtils.clearTable(connectionSource, TagCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			TableUtils.clearTable(connectionSource, LocationCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			// From any version below 17 the MsgNoticeCache table is dropped, and onCreate builds
			// it again; from 17 or 18 it is kept.
			if (oldVersion < 17) {
				TableUtils.dropTable(connectionSource, MsgNoticeCache.class, true);
			}
			TableUtils.clearTable(connectionSource, MsgNoticeCacheDao.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.clearTable(connectionSource, UpLoadRequestCacheDao.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.clearTable(connectionSource, GiftLastMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			TableUtils.clearTable(connectionSource, SpineDressed.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			TableUtils.clearTable(connectionSource, ImageResourceDb.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			// MusicData is dropped on every upgrade, whatever oldVersion is; ignoreErrors true
			// keeps a missing table from throwing.
			TableUtils.dropTable(connectionSource, MusicData.class, true);
			if (oldVersion >= 10) {
				TableUtils.clearTable(connectionSource, UpLoadRequestCacheDao.class);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Rebuilds what was dropped. Upgrading from 10 to 19, RequestBeanCache, MsgNoticeCache and
		// MusicData are gone by now and are created again, while createTable on the tables that
		// were only cleared throws and is printed.
		onCreate(db, connectionSource);
	}

}
