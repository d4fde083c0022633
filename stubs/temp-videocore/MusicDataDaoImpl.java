// TEMP (foundation): stands in for cc.zenrirex.app.db.dao.impl.MusicDataDaoImpl until its owner lands it.
package cc.zenrirex.app.db.dao.impl;

import cc.zenrirex.app.db.model.MusicData;

import java.util.HashMap;

public class MusicDataDaoImpl {
    private static final MusicDataDaoImpl instance = new MusicDataDaoImpl();

    public static MusicDataDaoImpl getInstance() {
        return instance;
    }

    public HashMap<Long, MusicData> getAllHashMap() {
        return new HashMap<>();
    }
}
