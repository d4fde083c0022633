package cc.zenrirex.app.lrc;

import java.util.ArrayList;
import java.util.List;

/**
 * Lyrics read from an LRC file: title, artist, and the lyric lines with their start times, both
 * lists in time order and at the same indices.
 */
public class LRC {
    private String title;
    private String artist;
    private List<String> lyrics = new ArrayList<String>();
    private List<Offset> offsets = new ArrayList<Offset>();

    /** When a lyric line starts, in milliseconds. */
    public static class Offset {
        public final long time;

        public Offset(long time) {
            this.time = time;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public List<String> getLyrics() {
        return lyrics;
    }

    public void setLyrics(List<String> lyrics) {
        this.lyrics = lyrics;
    }

    public List<Offset> getOffsets() {
        return offsets;
    }
}
