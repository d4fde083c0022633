package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TEMP: widgets' ExpendableEndTextView, only the members the discover screens call. */
public class ExpendableEndTextView extends TextView {
    public ExpendableEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextHtml(String html) {
        setText(html);
    }
}
