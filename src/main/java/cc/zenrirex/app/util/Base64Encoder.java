package cc.zenrirex.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of a string's UTF-8 bytes, URL-safe and without padding or line breaks. */
public class Base64Encoder {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
