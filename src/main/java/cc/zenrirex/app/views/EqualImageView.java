/*
 * An ImageView whose measured height comes from the width spec, so its size follows the width the
 * parent offers.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EqualImageView extends ImageView {
    public EqualImageView(Context context) {
        super(context);
    }

    public EqualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measure with the width spec for both dimensions to keep the view square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded: an exact width of 200dp yields 200dp for the
        // height too, whatever layout_height says.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
