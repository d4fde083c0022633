/*
 * Serializable bean holding a share's title, content and target link, each read and written
 * through its own getter and setter without checks; PostShare extends it with further fields.
 */
package cc.zenrirex.app.model.share;

import java.io.Serializable;

public class BaseShare implements Serializable {

    private String mTitle;
    private String mContent;
    private String mTargetUrl;

    public String getmContent() {
        return mContent;
    }

    public String getmTargetUrl() {
        return mTargetUrl;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
