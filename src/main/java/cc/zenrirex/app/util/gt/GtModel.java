package cc.zenrirex.app.util.gt;

import java.io.Serializable;

/** A captcha challenge from the server: the captcha id (gt), the challenge and whether the captcha service is up (1). */
public class GtModel implements Serializable {
    private String gt;
    private String challenge;
    private int success;

    public String getGt() {
        return gt;
    }

    public String getChallenge() {
        return challenge;
    }

    public int getSuccess() {
        return success;
    }
}
