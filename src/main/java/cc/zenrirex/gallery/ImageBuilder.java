package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** TEMP: camera's ImageBuilder, only the chain VideoSortActivity calls; the picker activity comes with camera. */
public final class ImageBuilder {
    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";

    private final Activity activity;
    private final Intent intent = new Intent();

    private ImageBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImageBuilder from(Activity activity) {
        return new ImageBuilder(activity);
    }

    public ImageBuilder choose() {
        return this;
    }

    public ImageBuilder multiple(boolean multiple) {
        intent.putExtra("multiple", multiple);
        return this;
    }

    public ImageBuilder includeVideo(boolean includeVideo) {
        intent.putExtra("includeVideo", includeVideo);
        return this;
    }

    public ImageBuilder selected(List<Uri> uris) {
        intent.putParcelableArrayListExtra("selected", uris == null ? new ArrayList<Uri>() : new ArrayList<>(uris));
        return this;
    }

    public ImageBuilder sizeRange(long min, long max) {
        intent.putExtra("minSize", min);
        intent.putExtra("maxSize", max);
        return this;
    }

    public void forResult(int requestCode) {
        intent.setClassName(activity, "cc.zenrirex.gallery.ImageSelectActivity");
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }

    public static int obtainSizeType(Intent data) {
        return data.getIntExtra("sizeType", -1);
    }
}
