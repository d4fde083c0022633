/*
 * Appends fromfp=1 and the Base64-encoded user id to web URLs when a user is logged in. Blank
 * input, non-URL strings and any input while logged out are returned unchanged.
 */
package cc.zenrirex.app.util;

import android.net.Uri;
import android.util.Patterns;

import cc.zenrirex.app.helper.UserHelper;

import java.util.Set;

public class UriUtil {
    public static String parseFpUri(final String rawUri) {
        String result = rawUri;
        if (StrUtils.isBlank(rawUri)) {
            return rawUri;
        }
        if (UserHelper.getInstance().isLoggedIn() && Patterns.WEB_URL.matcher(rawUri).matches()) {
            Uri uri = Uri.parse(rawUri);
            Set<String> queryNames = uri.getQueryParameterNames();
            // Uses '&' when the URL already has query parameters and '?' otherwise, so "p?a=1"
            // becomes "p?a=1&fromfp=1&fpuid=…".
            if (queryNames.size() > 0) {
                result += "&fromfp=1&fpuid=" + Base64Encoder.encode(UserHelper.getInstance().getUid());
            } else {
                result += "?fromfp=1&fpuid=" + Base64Encoder.encode(UserHelper.getInstance().getUid());
            }
        }
        return result;
    }
}
