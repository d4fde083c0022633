package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A publish request saved as JSON while it waits to be sent (type 0 for a picture post draft).
 */
@DatabaseTable(tableName = "request_bean_cache")
public class RequestBeanCache implements Serializable {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "data")
    private String data;
    @DatabaseField(columnName = "type")
    private int type;

    public RequestBeanCache() {
    }

    public long getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
