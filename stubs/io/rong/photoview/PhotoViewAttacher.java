// Stand-in for RongCloud's io.rong.photoview.PhotoViewAttacher (its copy of Chris Banes' PhotoView): the tap listener type.
package io.rong.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
