/*
 * Builds a post view request: four scalar Strings plus seven lists of Strings. Each list goes out
 * under a hyphenated "dmp-" key through @SerializedName. The getters hand back the stored lists
 * themselves, so later changes by a caller change what this request sends.
 */
package cc.zenrirex.app.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SquarePostviewRequest implements Serializable {
    private String channel;
    private String type;

    private String uid;
    /**
     * Java identifiers cannot hold a hyphen, so the JSON key "user-agent" is bound to the field
     * user_agent here.
     */
    @SerializedName("user-agent")
    private String user_agent;

    /**
     * Each list from here on is written under its annotated key, not its field name. With Gson's
     * default settings a null list is left out of the JSON, while an empty list is written as [].
     */
    @SerializedName("dmp-pic")
    private List<String> pic;

    @SerializedName("dmp-album")
    private List<String> album;

    @SerializedName("dmp-tag")
    private List<String> tag;

    @SerializedName("dmp-account")
    private List<String> account;

    @SerializedName("dmp-video")
    private List<String> video;


    /**
     * Same mapping as the lists above: the field name sign is never used as a key. Only the key
     * "dmp-sign" appears.
     */
    @SerializedName("dmp-sign")
    private List<String> sign;

    /**
     * The last list; set and read like the others, null until setPop is called.
     */
    @SerializedName("dmp-pop")
    private List<String> pop;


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

    public List<String> getPic() {
        return pic;
    }

    public List<String> getAlbum() {
        return album;
    }

    public List<String> getTag() {
        return tag;
    }

    public List<String> getAccount() {
        return account;
    }

    public List<String> getVideo() {
        return video;
    }

    public List<String> getSign() {
        return sign;
    }

    public List<String> getPop() {
        return pop;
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

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setAccount(List<String> account) {
        this.account = account;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public void setSign(List<String> sign) {
        this.sign = sign;
    }

    public void setPop(List<String> pop) {
        this.pop = pop;
    }
}
