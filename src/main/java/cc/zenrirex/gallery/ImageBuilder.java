package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** TEMP: the members the shell calls. */
public class ImageBuilder {
    public static ImageBuilder from(Activity activity) {
        return new ImageBuilder();
    }

    public static List<Uri> obtainResult(Intent data) {
        return new ArrayList<>();
    }

    public static int obtainSizeType(Intent data) {
        return 0;
    }

    public ImageBuilder choose() {
        return this;
    }

    public ImageBuilder multiple(boolean multiple) {
        return this;
    }

    public ImageBuilder includeVideo(boolean includeVideo) {
        return this;
    }

    public ImageBuilder selected(ArrayList<Uri> selected) {
        return this;
    }

    public ImageBuilder sizeRange(int min, int max) {
        return this;
    }

    public ImageBuilder userId(String uid) {
        return this;
    }

    public ImageBuilder capture(boolean capture) {
        return this;
    }

    public ImageBuilder limit(int min, int max) {
        return this;
    }

    public ImageBuilder selection(ArrayList<Uri> selected) {
        return this;
    }

    public void forResult(int requestCode) {
    }
}
