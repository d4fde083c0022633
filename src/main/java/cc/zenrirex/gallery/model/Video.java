/*
 * Mutable holder for one video's media-store details: id, title, album, artist, display name, MIME
 * type, file path, size and duration. It is filled either through the all-fields constructor or
 * field by field through the setters, and toString joins every field into one string.
 */
package cc.zenrirex.gallery.model;

/**
 *  视频信息model
 */
public class Video {

    private int id;
    private String title;
    private String album;
    private String artist;
    private String displayName;
    private String mimeType;
    private String path;

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Declared below the getters, but like the other fields they start at the default 0 until a
     * constructor or setter assigns them.
     */
    private long size;
    private long duration;

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every String field null and every number 0 until setters are called.
     */
    public Video() {

    }

    /**
     * The argument order is not the field order: size comes before duration, and url is stored in
     * path. Both of the last two are long, so swapping them at a call site still compiles.
     */
    public Video(int id, String title, String album, String artist, String displayName,
                 String minetyoe, String url, long size, long duration) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.displayName = displayName;
        this.mimeType = minetyoe;
        this.path = url;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Labels follow values with no separator, so a clip titled Clip at /v.mp4 prints as
        // title:Clippath:/v.mp4id:..., and null fields print as null.
        return "title:" + getTitle() + "path:" + getPath() + "id:"
                + getId() + "album:" + getAlbum() + "artist:" + getArtist()
                + "displayname:" + getDisplayName() + "minetype:"
                + getMimeType() + "duration:" + getDuration() + "size:"
                + getSize();
    }
}
