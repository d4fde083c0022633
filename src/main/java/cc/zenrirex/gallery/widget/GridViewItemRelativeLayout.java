/*
 * A RelativeLayout for grid cells that always measures itself as a square whose side comes from
 * the width it is offered.
 */
package cc.zenrirex.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GridViewItemRelativeLayout extends RelativeLayout {

    public GridViewItemRelativeLayout(Context context) {
        // Each shorter constructor passes down to the three-argument one, using null attributes
        // and a default style of 0.
        this(context,null);
    }
	
    public GridViewItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

	public GridViewItemRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Uses the width spec for both dimensions so the item stays square.
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
