package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** TEMP: the image picker builder, only the members the discover screens call. */
public class ImageBuilder {
    public static ImageBuilder from(Activity activity) {
        return new ImageBuilder();
    }

    public static List<Uri> getUris(Intent data) {
        return new ArrayList<>();
    }

    public static int getSizeType(Intent data) {
        return 0;
    }

    public ImageBuilder pickImage() {
        return this;
    }

    public ImageBuilder setMultiSelect(boolean multiSelect) {
        return this;
    }

    public ImageBuilder setShowCamera(boolean showCamera) {
        return this;
    }

    public ImageBuilder setFileSizeRange(long min, long max) {
        return this;
    }

    public ImageBuilder setCountRange(int min, int max) {
        return this;
    }

    public void startForResult(int requestCode) {
    }
}
