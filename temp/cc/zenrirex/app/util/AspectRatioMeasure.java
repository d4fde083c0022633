package cc.zenrirex.app.util;

import android.view.View;
import android.view.ViewGroup;

/** TEMP stand-in for the foundation helper's AspectRatioMeasure (members used by widgets). */
public class AspectRatioMeasure {
    public static class Spec {
        public int width;
        public int height;
    }

    public static void updateMeasureSpec(Spec spec, float aspectRatio, ViewGroup.LayoutParams layoutParams,
                                         int widthPadding, int heightPadding) {
        if (aspectRatio <= 0 || layoutParams == null) {
            return;
        }
        if (layoutParams.height == 0 || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int desiredHeight = (int) ((View.MeasureSpec.getSize(spec.width) - widthPadding) / aspectRatio + heightPadding);
            spec.height = View.MeasureSpec.makeMeasureSpec(View.resolveSize(desiredHeight, spec.height), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == 0 || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int desiredWidth = (int) ((View.MeasureSpec.getSize(spec.height) - heightPadding) * aspectRatio + widthPadding);
            spec.width = View.MeasureSpec.makeMeasureSpec(View.resolveSize(desiredWidth, spec.width), View.MeasureSpec.EXACTLY);
        }
    }
}
