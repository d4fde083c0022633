package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that moves a partner view along with it, so two rows scroll together.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View partner;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View view) {
        partner = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (partner != null && partner.getScrollX() != l) {
            partner.scrollTo(l, t);
        }
    }
}
