package cc.zenrirex.gallery;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

// TEMP (im): the members the message screens call.
public class ImageBuilder {
    public static List<Uri> obtainResult(Intent data) {
        return new ArrayList<>();
    }

    public static int obtainSizeType(Intent data) {
        return 0;
    }
}
