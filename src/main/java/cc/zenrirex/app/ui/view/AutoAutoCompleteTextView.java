/*
 * Runs the filter on every text change, even on empty text, because enoughToFilter always returns
 * true. The threshold is kept in its own field, a negative value is stored as 0, and setThreshold
 * does not pass it on to the base class.
 */
package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 始终进行过滤的AutoCompleteTextView。
 */
public class AutoAutoCompleteTextView extends AutoCompleteTextView {
	private int threshold;

	public AutoAutoCompleteTextView(Context context) {
		super(context);
	}

	public AutoAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	@Override
	public int getThreshold() {
		return threshold;
	}

	@Override
	public void setThreshold(int threshold) {
		if (threshold < 0) {
			threshold = 0;
		}
		this.threshold = threshold;
	}
}
