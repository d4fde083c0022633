package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import cc.zenrirex.gallery.model.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the picker (ImageSelectActivity) for a result and reads what it returns: the picked Uris
 * under EXTRA_RESULT_SELECTION and the size type under EXTRA_SIZE_TYPE.
 */
public final class ImageBuilder {
    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    public static final String EXTRA_SIZE_TYPE = "sizeType";

    private final Activity activity;
    private final Fragment fragment;
    private final SelectionSpec spec = new SelectionSpec();
    private ArrayList<Uri> selected = new ArrayList<>();

    private ImageBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImageBuilder from(Activity activity) {
        return new ImageBuilder(activity, null);
    }

    public static ImageBuilder from(Fragment fragment) {
        return new ImageBuilder(fragment.getActivity(), fragment);
    }

    /** Picks photos; includeVideo adds videos. */
    public ImageBuilder choose() {
        spec.includeVideo = false;
        return this;
    }

    public ImageBuilder multiple(boolean multiple) {
        spec.multiple = multiple;
        return this;
    }

    public ImageBuilder includeVideo(boolean includeVideo) {
        spec.includeVideo = includeVideo;
        return this;
    }

    public ImageBuilder capture(boolean capture) {
        spec.captureEnabled = capture;
        return this;
    }

    /** Items already picked, shown checked. */
    public ImageBuilder selected(List<Uri> uris) {
        selected = uris == null ? new ArrayList<Uri>() : new ArrayList<>(uris);
        return this;
    }

    /** File sizes in bytes a photo must lie within. */
    public ImageBuilder sizeRange(long min, long max) {
        spec.minSize = min;
        spec.maxSize = max;
        return this;
    }

    public ImageBuilder countRange(int min, int max) {
        spec.minCount = min;
        spec.maxCount = max;
        return this;
    }

    public ImageBuilder userId(String userId) {
        spec.userId = userId;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.EXTRA_SELECTION_SPEC, spec);
        intent.putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESUME_LIST, selected);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }

    /** -1 when the result names no size type. */
    public static int obtainSizeType(Intent data) {
        return data.getIntExtra(EXTRA_SIZE_TYPE, -1);
    }
}
