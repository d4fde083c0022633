/*
 * Extends BaseShare with an image URI, the posting user's id and name, a text body and its own
 * share link, each read and written through plain accessors without checks.
 */
package cc.zenrirex.app.model.share;

import java.io.Serializable;

public class PostShare extends BaseShare implements Serializable {
    private String imageUri;
    private String postUserId;
    private String postUserName;
    private String text;
    /**
     * Stored apart from the inherited mTargetUrl, so setting one leaves the other unchanged.
     */
    private String mShareUrl;

    public String getImageUri() {
        return imageUri;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public String getText() {
        return text;
    }

    public String getmShareUrl(){
        return mShareUrl;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public void setPostUserName(String postUserName) {
        this.postUserName = postUserName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setmShareUrl(String shareUrl){
        this.mShareUrl=shareUrl;
    }

}
