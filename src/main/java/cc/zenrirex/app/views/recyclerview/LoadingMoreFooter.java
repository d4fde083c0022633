package cc.zenrirex.app.views.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Footer of XRecyclerView: state 0 loading, 1 load complete, 2 no more data, 3 load failed, which its callers
 * report for an empty first page (errors they toast instead), so it says the list holds nothing.
 */
public class LoadingMoreFooter extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(px(context, 24), px(context, 24)));
        textView = new TextView(context);
        textView.setPadding(px(context, 8), px(context, 12), 0, px(context, 12));
        addView(textView);
    }

    public void setState(int state) {
        switch (state) {
            case 0:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(R.string.listview_loading);
                setVisibility(View.VISIBLE);
                break;
            case 1:
                textView.setText(R.string.listview_loading);
                setVisibility(View.GONE);
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.nomore_loading);
                setVisibility(View.VISIBLE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.msv_empty);
                setVisibility(View.VISIBLE);
                break;
        }
    }

    private static int px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
