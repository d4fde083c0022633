package cc.zenrirex.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The inverse of Base64Encoder: URL-safe Base64 back to a UTF-8 string. */
public class Base64Decoder {

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                StandardCharsets.UTF_8);
    }
}
