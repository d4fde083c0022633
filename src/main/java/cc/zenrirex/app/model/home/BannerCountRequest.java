package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class BannerCountRequest implements Serializable {
    private String adid;
    private String banner_id;
    private String banner_name;
    private String channel;
    private String id;
    private String type;
    private String uid;
    private String useragent;

    public String getChannel() {
        return channel;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }
}
