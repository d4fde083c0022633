/*
 * Holds one entry of the subtitles list in a Movies reply: two subtitle strings (CN and EN), a
 * source name, a long id, a long creation time and a collection flag kept as text.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

public class Movie implements Serializable {
    private long createTime;
    private String subtitleCN;
    private String subtitleEN;
    private String sourceName;
    private long id;
    /**
     * Stored as a String rather than a boolean, so whatever text the server sends is kept as is.
     * toString prints it without the quotes it puts around the other strings.
     */
    private String isCollection;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSubtitleCN() {
        return subtitleCN;
    }

    public void setSubtitleCN(String subtitleCN) {
        this.subtitleCN = subtitleCN;
    }

    public String getSubtitleEN() {
        return subtitleEN;
    }

    public void setSubtitleEN(String subtitleEN) {
        this.subtitleEN = subtitleEN;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    @Override
    public String toString() {
        return "Movie{" +
                "createTime=" + createTime +
                ", subtitleCN='" + subtitleCN + '\'' +
                ", subtitleEN='" + subtitleEN + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", id=" + id +
                ", isCollection=" + isCollection +
                '}';
    }

    /**
     * The three strings come first and the two longs after, which is not the field order. For
     * example, new Movie(cn, en, src, 0L, 7L, "1") sets createTime to 0 and id to 7.
     */
    public Movie(String subtitleCN, String subtitleEN, String sourceName, long createTime, long id, String isCollection) {

        this.subtitleCN = subtitleCN;
        this.subtitleEN = subtitleEN;
        this.sourceName = sourceName;
        this.createTime = createTime;
        this.id = id;
        this.isCollection = isCollection;
    }

    /**
     * Leaves both longs at 0 and every string null until setters or a deserializer fill them.
     */
    public Movie() {
    }


}
