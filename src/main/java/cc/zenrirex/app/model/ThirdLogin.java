/*
 * Holds two strings, isExist and uid, through plain accessors; isExist is text rather than a
 * boolean, so callers compare its value.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class ThirdLogin implements Serializable {
    private String isExist;
    private String uid;

    public String getIsExist() {
        return isExist;
    }

    public String getUid() {
        return uid;
    }


    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
