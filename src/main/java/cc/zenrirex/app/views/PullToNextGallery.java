/*
 * A Gallery subclass that adds no behavior of its own; each of its three constructors just passes
 * its arguments to the matching Gallery constructor.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class PullToNextGallery extends Gallery {

	public PullToNextGallery(Context context) {
		super(context);
	}

	public PullToNextGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToNextGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

}
