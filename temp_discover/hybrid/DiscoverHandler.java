package cc.zenrirex.app.hybrid;

import android.app.Activity;
import android.net.Uri;

/** TEMP: DiscoverHandler, only the members the discover screens call. */
public class DiscoverHandler implements UrlHandler {
    public DiscoverHandler(Activity activity) {
    }

    public boolean handleUri(Uri uri) {
        return false;
    }

    public String getHandledUrlHost() {
        return "discover";
    }
}
