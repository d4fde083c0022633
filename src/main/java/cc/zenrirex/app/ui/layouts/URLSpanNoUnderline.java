/*
 * A URLSpan that keeps normal link drawing but never underlines the text.
 */
package cc.zenrirex.app.ui.layouts;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Must come after super, which turns the underline on.
        textPaint.setUnderlineText(false);
    }
}
