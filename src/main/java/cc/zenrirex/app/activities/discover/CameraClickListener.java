/*
 * Camera button handler: it logs an analytics event through TCAgent, then opens the gallery picker
 * for a single image with capture allowed and a minimum size of 10 KB. The result returns to
 * PlaceActivity.onActivityResult under request code 5.
 */
package cc.zenrirex.app.activities.discover;

import android.view.View;

import cc.zenrirex.gallery.ImageBuilder;

import com.tendcloud.tenddata.TCAgent;

class CameraClickListener implements View.OnClickListener {
    final PlaceActivity activity;

    CameraClickListener(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(activity.mContext, "发现地点详情", "拍照");
        ImageBuilder.from(activity).choose()
                .multiple(false)
                .capture(true)
                .sizeRange(10 * 1024, Integer.MAX_VALUE)
                .countRange(0, 1)
                .forResult(5);
    }
}
