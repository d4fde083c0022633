package cc.zenrirex.app.model.video;

/** TEMP (foundation): stands in for data's Song until it lands. */
public class Song {
    private String title, displayName, artist, path, album;
    private int duration, size;

    public void setTitle(String title) { this.title = title; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setArtist(String artist) { this.artist = artist; }
    public void setPath(String path) { this.path = path; }
    public void setAlbum(String album) { this.album = album; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setSize(int size) { this.size = size; }
}
