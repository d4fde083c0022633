package cc.zenrirex.app.util.gt;

import java.io.Serializable;

/** The server's answer to a solved captcha; a success reply carries no fields the app reads. */
public class GtVerifyModel implements Serializable {
}
