package cc.zenrirex.gallery;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

// TEMP (im): the members ReportImActivity uses (the camera area writes ImagePreviewActivity).
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "EXTRA_IMAGES";

    public static void startPreview(Activity activity, ArrayList<Uri> uris, int maxCount, int position) {
    }
}
