// Stand-in for RongCloud's io.rong.photoview.PhotoView: the zoomable image view of Chris Banes' PhotoView library (served), with RongCloud's tap listener type.
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
        super.setOnViewTapListener(listener == null ? null : new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onViewTap(view, x, y);
            }
        });
    }
}
