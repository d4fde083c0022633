/*
 * Holds one signUpId string, Serializable, with a getter and setter and no other data.
 */
package cc.zenrirex.app.network;

import java.io.Serializable;

public class RedPacketAward implements Serializable {

    /**
     * signUpId : 889
     */

    private String signUpId;

    public String getSignUpId() {
        return signUpId;
    }

    public void setSignUpId(String signUpId) {
        this.signUpId = signUpId;
    }
}
