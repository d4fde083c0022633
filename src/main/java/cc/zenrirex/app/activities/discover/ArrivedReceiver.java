/*
 * Listens on the local broadcast that PlaceActivity registers for its whole lifetime. When a post
 * succeeds with a non-null item while the place is still unmarked, it sends the same favor request
 * as a manual add. The reply goes to ArrivedReceiverCallback instead of the tap callback.
 */
package cc.zenrirex.app.activities.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.zenrirex.app.model.push.PostPushRespone;

class ArrivedReceiver extends BroadcastReceiver {
    final PlaceActivity activity;

    ArrivedReceiver(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        // 发布成功且尚未来过时，自动标记为来过
        if (intent.getBooleanExtra("success", false) && (PostPushRespone) intent.getSerializableExtra("item") != null
                && activity.arrivedControls.getArrived() == 0) {
            activity.bind(activity.httpClient.favor("6", activity.placeDetailModel.getPlaceId()), new ArrivedReceiverCallback(this));
        }
    }

}
