/*
 * Maps one cached location row through ORMLite, storing a string payload under a type key together
 * with an integer uid.
 */
package cc.zenrirex.app.model;

import com.j256.ormlite.field.DatabaseField;

public class LocationCache {
    /**
     * The type string is the primary key, so each type holds at most one row and saving another
     * entry with the same type targets that row.
     */
    @DatabaseField(id = true, columnName = "data_type")
    private String type;
    @DatabaseField(columnName = "data_data")
    private String data;
    @DatabaseField(columnName = "data_uid")
    private int uid;
    public LocationCache() {
        super();
    }
    public LocationCache(String type, String data, int uid) {
        super();
        this.type = type;
        this.data = data;
        this.uid = uid;
    }
    public String getData() {
        return data;
    }
    public String getType() {
        return type;
    }
    public int getUid() {
        return uid;
    }
    public void setData(String data) {
        this.data = data;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    
}
