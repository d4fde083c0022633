/*
 * Serializable body for posting a sign-up card; cardUrl starts as an empty string rather than
 * null, and signUpId defaults to 0.
 */
package cc.zenrirex.app.network.request;

import java.io.Serializable;

/*************************
 * 类的功能描述：SignUpCardPost
 *********************/

public class SignUpCardPost implements Serializable {
    private String cardUrl="";

    private int signUpId;

    public String getCardUrl() {
        return cardUrl;
    }

    public int getSignUpId() {
        return signUpId;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public void setSignUpId(int signUpId) {
        this.signUpId = signUpId;
    }
}
