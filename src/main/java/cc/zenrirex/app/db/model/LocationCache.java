package cc.zenrirex.app.db.model;

/** TEMP (foundation): stands in for data's LocationCache until it lands. */
public class LocationCache {
    private String data;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
