package cc.zenrirex.app.views.plistview;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenrirex.app.views.CityBladeView;

/**
 * The letter index bar of the country list: the same view as CityBladeView.
 */
public class BladeView extends CityBladeView {

    public BladeView(Context context) {
        super(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
