package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

// TEMP (im): the members the message and IM screens call (the camera area writes ImageBuilder; countable is called by ModifyGroupAvatarActivity).
public class ImageBuilder {
    public static ImageBuilder from(Activity activity) {
        return new ImageBuilder();
    }

    public ImageBuilder choose() {
        return this;
    }

    public ImageBuilder countable(boolean countable) {
        return this;
    }

    public ImageBuilder capture(boolean capture) {
        return this;
    }

    public ImageBuilder selected(List<Uri> uris) {
        return this;
    }

    public ImageBuilder sizeRange(long min, long max) {
        return this;
    }

    public ImageBuilder countRange(int min, int max) {
        return this;
    }

    public void forResult(int requestCode) {
    }

    public static List<Uri> obtainResult(Intent data) {
        return new ArrayList<>();
    }

    public static int obtainSizeType(Intent data) {
        return 0;
    }
}
