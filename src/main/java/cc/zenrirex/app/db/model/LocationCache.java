package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A cached server answer stored as JSON under a key, one row per key and user (uid 0 when logged
 * out).
 */
@DatabaseTable(tableName = "location_cache")
public class LocationCache implements Serializable {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "key")
    private String key;
    @DatabaseField(columnName = "data")
    private String data;
    @DatabaseField(columnName = "uid")
    private long uid;

    public LocationCache() {
    }

    public LocationCache(String key, String data, long uid) {
        this.key = key;
        this.data = data;
        this.uid = uid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
