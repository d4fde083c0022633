/*
 * Builds the request body for one post's details: channel, post type, post id, type, user id and
 * user agent, all as Strings. Gson writes each field under its own name, so post_type and postid
 * go out exactly as spelled.
 */
package cc.zenrirex.app.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SquarePostDetailsRequest implements Serializable {

    private String channel;

    private String post_type;

    private String postid;

    private String type;

    private String uid;
    /**
     * A hyphen cannot appear in a Java identifier, so the annotation maps this field to the JSON
     * key "user-agent" for both writing and reading.
     */
    @SerializedName("user-agent")
    private String user_agent;

    public String getChannel() {
        return channel;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getPostid() {
        return postid;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
