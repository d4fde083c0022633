/*
 * Pairs an int with a float aspect ratio. The only constructor needs both values, so there is no
 * no-argument way to create one.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class LoginB implements Serializable{
    private int url;
    private float mAspectRatio;

    public  LoginB(int u,float ratio){
        this.url=u;
        this.mAspectRatio=ratio;
    }

    public int getUrl() {
        return url;
    }

    public float getmAspectRatio() {
        return mAspectRatio;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public void setmAspectRatio(float mAspectRatio) {
        this.mAspectRatio = mAspectRatio;
    }
}
