/*
 * A recommended user with an avatar, a nick name, a source string and a uid, plus a local follow
 * flag. Being Serializable, it can be passed whole between components.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class RecommendUserEntity implements Serializable {
    /**
     * Starts false and changes only through setIsFollow. Note that the getter for this flag is
     * named isFollow(), not getIsFollow().
     */
    private boolean isFollow = false;
    private String avatar;
    private String nickName;
    private String source;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setIsFollow(boolean follow) {
        isFollow = follow;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
