/*
 * Underlined single-line text link for the activity header; the caller attaches the click
 * behaviour.
 */
package cc.zenrirex.app.views.activity;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class LinkView extends RelativeLayout {

    public Context context;
    public TextView textView;

    public LinkView(Context context) {
        this(context, null);
    }

    public LinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_activity_link, this);
        textView = (TextView) findViewById(R.id.content);
        // Replaces the paint flags with the underline flag so the text always renders as a link.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
    }

    public void setText(String text) {
        // The null check means text is ignored if the layout has no view with that id.
        if (textView != null) {
            textView.setText(text);
        }
    }

}
