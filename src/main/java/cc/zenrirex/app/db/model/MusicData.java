/*
 * Stores a music entry in table music_data: name, author, remote URL, local file path, music id
 * and lyric path, with a generated key. It also carries download id, progress, state and a play
 * flag, which have no @DatabaseField, so ORMLite neither saves nor loads them. Java serialization
 * still includes them because none is transient.
 */
package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "music_data")
public class MusicData implements Serializable {

    /**
     * This key is generated by the database on insert and written back into mId by ORMLite. No
     * accessor exposes it.
     */
    @DatabaseField(columnName = "id", dataType = DataType.LONG, generatedId = true)
    private long mId;

    @DatabaseField(columnName = "name", canBeNull = true)
    private String name;

    @DatabaseField(columnName = "author", canBeNull = true)
    private String author;

    @DatabaseField(columnName = "musicUrl", canBeNull = true)
    private String musicUrl;

    @DatabaseField(columnName = "musicPath", canBeNull = true)
    private String musicPath;

    /**
     * canBeNull=true cannot make a primitive long null, so an unset musicId is stored as 0.
     */
    @DatabaseField(columnName = "musicId", canBeNull = true)
    private long musicId;

    @DatabaseField(columnName = "lyricPath", canBeNull = true)
    private String lyricPath;

    /**
     * From here on the fields are in-memory only: objects read from the database start with 0 for
     * these ints and false for play, whatever they held when saved.
     */
    public int downloadId;

    public int progress;

    public int state;

    /**
     * Public fields sit beside their getters and setters, so callers may change them either way
     * with the same effect.
     */
    public boolean play = false;

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
