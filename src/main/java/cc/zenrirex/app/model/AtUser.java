/*
 * Serializable user reference holding a uid and a user name.
 */
package cc.zenrirex.app.model;

import android.os.Parcel;

import java.io.Serializable;

public class AtUser implements Serializable{
    private String uid;
    private String uName;

    public AtUser(){}

    public String getUName() {
        return uName;
    }

    public String getUid() {
        return uid;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Reads uid and then the name from the Parcel, so the writer must have written them in that
     * same order.
     */
    public AtUser(Parcel in) {
        uid = in.readString();
        uName = in.readString();
    }

}
