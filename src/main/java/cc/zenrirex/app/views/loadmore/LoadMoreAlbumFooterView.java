package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Footer of the album lists: the default footer with a taller padding.
 */
public class LoadMoreAlbumFooterView extends LoadMoreDefaultFooterView {

    public LoadMoreAlbumFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreAlbumFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }
}
