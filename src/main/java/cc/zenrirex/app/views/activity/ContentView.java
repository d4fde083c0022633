/*
 * One content block for the activity header: a heading above rich text, where an empty heading or
 * empty text hides its own view.
 */
package cc.zenrirex.app.views.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.WebTextView;

public class ContentView extends LinearLayout {

    public TextView titleView;
    public WebTextView contentView;

    public ContentView(Context context) {
        this(context, null);
    }

    public ContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_content, this);
        titleView = (TextView) findViewById(R.id.content_title);
        contentView = (WebTextView) findViewById(R.id.content);
    }

    public void setContent(String content) {
        // Empty or null content hides the text view, but the text is still assigned afterwards.
        if (content == null || content.equals("")) {
            contentView.setVisibility(GONE);
        }
        contentView.setText(content);
    }

    public void setContentTitle(String title) {
        // A null or empty title hides the heading instead of showing a blank line.
        if (title != null && !title.equals("")) {
            titleView.setText(title);
        } else titleView.setVisibility(GONE);
    }

}
