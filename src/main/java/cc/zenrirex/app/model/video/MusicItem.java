/*
 * Describes one music track as plain serializable data: a numeric id, image, music and lyric URLs,
 * name, author, size, a new flag, position, provider details and a newTime string. The getters and
 * setters only read and write these fields; no value is checked or derived.
 */
package cc.zenrirex.app.model.video;

import java.io.Serializable;

/**
 * desc:视频音乐
 */
public class MusicItem implements Serializable {
    /**
     * The primitive fields id, musicSize, isNew and position default to 0 or false when never set,
     * so a zero cannot be told apart from an absent value.
     */
    private long id;
    private String imgUrl;
    private String musicUrl;
    private String lyricUrl;
    private String name;
    private String author;
    private int musicSize;
    private boolean isNew;
    private int position;
    private String provider;
    private String providerUrl;
    /**
     * newTime is kept as a string, not a number, and nothing here parses its format.
     */
    private String newTime;

    public String getAuthor() {
        return author;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public int getMusicSize() {
        return musicSize;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getName() {
        return name;
    }

    public String getNewTime() {
        return newTime;
    }

    public int getPosition() {
        return position;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderUrl() {
        return providerUrl;
    }

    /**
     * Under JavaBeans naming, isIsNew and setIsNew describe a property called isNew, which matches
     * the field name.
     */
    public boolean isIsNew() {
        return isNew;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setMusicSize(int musicSize) {
        this.musicSize = musicSize;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }
}
