package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A tag the user used before, kept to offer it again.
 */
@DatabaseTable(tableName = "tag_cache")
public class TagCache implements Serializable {
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "text")
    private String text;

    public TagCache() {
    }

    public TagCache(String id, String type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
