/*
 * A RotateImageView subclass that adds no behavior; both constructors pass straight to the parent.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;

public class RotateImageButton extends RotateImageView {

    public RotateImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageButton(Context context) {
        super(context);
    }
}
