/*
 * A text view whose text is darkBlack when it is enabled and darkBlack25 when it is disabled.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class RightTextView extends TextView {

    public RightTextView(Context context) {
        this(context, null);
    }

    public RightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The colour follows the new enabled state after the super call, so the state and the colour
     * change together.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(getContext().getResources().getColor(R.color.darkBlack));
        } else {
            setTextColor(getContext().getResources().getColor(R.color.darkBlack25));
        }
    }

    /**
     * Changes only the text colour and leaves the enabled state as it was, so the view can look
     * disabled while it still handles taps.
     */
    public void setTextEnabled(boolean enabled) {
        if (enabled) {
            setTextColor(getContext().getResources().getColor(R.color.darkBlack));
        } else {
            setTextColor(getContext().getResources().getColor(R.color.darkBlack25));
        }
    }
}
