/*
 * Serializable set of counters: at, comment, like and post as int, launch as long, and an int IM
 * message count.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class UserMsgCount implements Serializable{

    private int at;
    private int comment;
    private int like;

    private long launch;
    private int post;
    private int iMMsgCount;
    /**
     * Leaves every field at its Java default of 0.
     */
    public UserMsgCount() {
        super();
    }
    /** Unread chat messages. */
    public int getiMMsgCount() {
        return iMMsgCount;
    }
    public int getAt() {
        return at;
    }
    public int getComment() {
        return comment;
    }
    public long getLaunch() {
        return launch;
    }
    public int getLike() {
        return like;
    }
    public int getPost() {
        return post;
    }
    public void setAt(int at) {
        this.at = at;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }
    public void setLaunch(long launch) {
        this.launch = launch;
    }
    public void setLike(int like) {
        this.like = like;
    }
    public void setPost(int post) {
        this.post = post;
    }
    /**
     * Sets only at, comment and like; launch, post and the IM count keep their default 0.
     */
    public UserMsgCount(int at, int comment, int like) {
        super();
        this.at = at;
        this.comment = comment;
        this.like = like;
    }
}
