package cc.zenrirex.app.views;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for HTML content: the text is shown formatted, with its links clickable.
 */
public class WebTextView extends TextView {

    public WebTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public WebTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setText(String html) {
        super.setText(Html.fromHtml(html));
    }
}
