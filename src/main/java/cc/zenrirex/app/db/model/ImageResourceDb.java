package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A downloaded dress-up image: where it came from and the file it was saved to.
 */
@DatabaseTable(tableName = "image_resource")
public class ImageResourceDb implements Serializable {
    @DatabaseField(columnName = "fileName", id = true)
    private String fileName;
    @DatabaseField(columnName = "fileUrl")
    private String fileUrl;

    public ImageResourceDb() {
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
