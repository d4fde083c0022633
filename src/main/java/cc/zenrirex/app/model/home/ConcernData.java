/*
 * Groups a followed-content response into five parts: header entries, a message, a post list, a
 * result set of Concern items and an int tips value. Each part has a plain getter and setter.
 */
package cc.zenrirex.app.model.home;

import cc.zenrirex.app.model.Concern;

import java.io.Serializable;
import java.util.List;

public class ConcernData implements Serializable {

    private List<ConcernHeaderEntity> header;
    private String message;

    private List<PostData> posts;

    /**
     * resultSet holds Concern items from another package and is kept apart from the posts list.
     */
    private List<Concern> resultSet;
    /**
     * tips reads 0 when never set.
     */
    private int tips;

    public List<ConcernHeaderEntity> getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public List<PostData> getPosts() {
        return posts;
    }

    public List<Concern> getResultSet() {
        return resultSet;
    }

    public int getTips() {
        return tips;
    }

    public void setHeader(List<ConcernHeaderEntity> header) {
        this.header = header;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPosts(List<PostData> posts) {
        this.posts = posts;
    }

    public void setResultSet(List<Concern> resultSet) {
        this.resultSet = resultSet;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

}
