/*
 * Carries five string fields for one request, with getters and setters and no checks, so any field
 * may be null. Being Serializable, it can travel through Java serialization. Gson maps each field
 * by its own key, and the user agent carries an explicit one.
 */
package cc.zenrirex.app.model.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 信息流统计
 */
public class VideoCountRequest implements Serializable{

    /**
     * channel : 360
     * type : 1
     * uid : 1
     * user-agent : Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Mobile/7A341 UCBrowser/7.8.1.308
     */

    private String channel;
    private String type;
    private String uid;
    /**
     * Gson uses the JSON key "user-agent" for this field, since a hyphen can't appear in a Java
     * field name; renaming the field leaves the wire key unchanged.
     */
    @SerializedName("user-agent")
    private String user_agent;
    private String video_url;

    public String getChannel() {
        return channel;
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

    public String getVideo_url() {
        return video_url;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
