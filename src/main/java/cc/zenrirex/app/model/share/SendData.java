/*
 * Holds one on/off flag per share target, readable through public fields or getters; every flag is
 * false until set.
 */
package cc.zenrirex.app.model.share;

public class SendData {

    /**
     * The fields are public, so callers may set them directly instead of through the setters; both
     * routes change the same values.
     */
    public boolean isFriend;
    public boolean isWeibo;
    public boolean isDouban;
    public boolean isQzone;
    public boolean isTwitter;
    public boolean isFacebook;

    public boolean isDouban() {
        return isDouban;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public boolean isFriend() {
        return isFriend;
    }

    /**
     * Returns true when at least one target flag is set. For example, only isWeibo true gives
     * true, and all flags at their false default give false.
     */
    public boolean isHaveSendShare() {
        if(isFriend ||isWeibo  || isDouban || isQzone
                || isQzone || isTwitter || isFacebook ){
            return true;
        }

        return false;
    }

    public boolean isQzone() {
        return isQzone;
    }

    public boolean isTwitter() {
        return isTwitter;
    }

    public boolean isWeibo() {
        return isWeibo;
    }

    public void setDouban(boolean isDouban) {
        this.isDouban = isDouban;
    }

    public void setFacebook(boolean isFacebook) {
        this.isFacebook = isFacebook;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setQzone(boolean isQzone) {
        this.isQzone = isQzone;
    }

    public void setTwitter(boolean isTwitter) {
        this.isTwitter = isTwitter;
    }

    public void setWeibo(boolean isWeibo) {
        this.isWeibo = isWeibo;
    }

}
