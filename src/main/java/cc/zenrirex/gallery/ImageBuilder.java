// TEMP (edit): stands in for cc.zenrirex.gallery.ImageBuilder (getSelectedUris only).
package cc.zenrirex.gallery;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImageBuilder {
    public static List<Uri> getSelectedUris(Intent intent) {
        List<Uri> uris = new ArrayList<Uri>();
        if (intent != null && intent.getData() != null) {
            uris.add(intent.getData());
        }
        return uris;
    }
}
