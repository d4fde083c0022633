/*
 * Header block for an activity page. It inflates a layout holding title, participant count, end
 * time and author lines, and exposes one setter per line. hideCountTime removes the whole count
 * and time container with GONE so it takes no space, and nothing here makes it visible again.
 */
package cc.zenrirex.app.views.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class TitleView extends LinearLayout {
    public TextView title;
    public LinearLayout countTime;
    public TextView personCount;
    public TextView endTime;
    public TextView author;
    public final Context context;



    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Children are attached to this view by the inflate call, so every lookup below must
        // follow it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_acticvity_title, this);
        title = (TextView) findViewById(R.id.title);
        countTime = (LinearLayout) findViewById(R.id.count_time);
        personCount = (TextView) findViewById(R.id.person_count);
        endTime = (TextView) findViewById(R.id.end_time);
        author = (TextView) findViewById(R.id.author);
    }

    public void hideCountTime(){
        countTime.setVisibility(GONE);
    }
    public void setEndTime(String endTime) {
        this.endTime.setText(endTime);
    }

    public void setPersonCount(String personCount) {
        this.personCount.setText(personCount);
    }

    /**
     * author must be non-null because equals is called on it. An empty string hides the author
     * line with GONE instead of showing blank text. A later non-empty value sets the text but
     * leaves the visibility as it was.
     */
    public void setTimeAndAuthor(String author) {
        if (author.equals(""))
            this.author.setVisibility(GONE);
        else
            this.author.setText(author); }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
