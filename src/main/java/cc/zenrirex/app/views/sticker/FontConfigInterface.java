/*
 * Lets a font configuration supply the Android Typeface it represents.
 */
package cc.zenrirex.app.views.sticker;

import android.graphics.Typeface;

public interface FontConfigInterface {
	public Typeface getTypeface();
}
