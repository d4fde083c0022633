/*
 * Computes where a drawable lands when it is scaled to fit inside a view, keeping its aspect ratio
 * and centred. It returns those bounds as a Rect in view coordinates. The public method only
 * forwards to a private helper.
 */
package cc.zenrirex.app.util;

import android.graphics.Rect;

public class ImageViewUtil {

    // 居中等比缩放
    public static Rect getBitmapRectCenterInside(int drawableIntrinsicWidth, int drawableIntrinsicHeight,
            int viewWidth, int viewHeight) {
        return getBitmapRectCenterInsideHelper(drawableIntrinsicWidth, drawableIntrinsicHeight, viewWidth,
                viewHeight);
    }

    private static Rect getBitmapRectCenterInsideHelper(int drawableWidth, int drawableHeight,
            int viewWidth, int viewHeight) {
        double resultWidth = drawableWidth;
        double resultHeight = drawableHeight;
        double widthScale;
        double heightScale;

        // An int divided by a double gives floating division. A zero drawable side makes that
        // scale infinite, or NaN if the view side is also zero.
        widthScale = viewWidth / resultWidth;
        heightScale = viewHeight / resultHeight;

        // 两个方向都无穷大时保持原尺寸，否则按较小的比例缩放到视图内
        if (widthScale != Double.POSITIVE_INFINITY || heightScale != Double.POSITIVE_INFINITY) {
            // The smaller scale wins so that both sides fit. Example: a 200x100 drawable in a
            // 100x100 view gives scales 0.5 and 1.0, so it becomes 100x50.
            if (widthScale <= heightScale) {
                resultHeight = resultHeight * viewWidth / resultWidth;
                resultWidth = viewWidth;
            }
            else {
                resultWidth = resultWidth * viewHeight / resultHeight;
                resultHeight = viewHeight;
            }
        }

        Rect bounds = new Rect();
        bounds.left = 0;
        bounds.top = 0;
        // When the width fills the view, only a vertical offset is needed. In the example, top =
        // round((100-50)/2) = 25, which gives bounds (0,25,100,75).
        if (resultWidth == viewWidth) {
            bounds.top = (int) Math.round((viewHeight - resultHeight) / 2.0);
        }
        else if (resultHeight == viewHeight) {
            bounds.left = (int) Math.round((viewWidth - resultWidth) / 2.0);
        }
        else {
            bounds.left = (int) Math.round((viewWidth - resultWidth) / 2.0);
            bounds.top = (int) Math.round((viewHeight - resultHeight) / 2.0);
        }
        // Ceil keeps a fractional size from losing its last pixel.
        bounds.right = bounds.left + (int) Math.ceil(resultWidth);
        bounds.bottom = bounds.top + (int) Math.ceil(resultHeight);

        return bounds;
    }

}
