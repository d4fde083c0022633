/*
 * Share popup listener for PlaceActivity. The report entry opens ErrorActivity with this place's
 * id, the PLACE scene type as a string and a fixed "1".
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.views.SharePopup;

class ShareItemClickListener implements SharePopup.IOnShareItemClick {
    final PlaceActivity activity;

    ShareItemClickListener(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(ShareData shareData, String platName) {
    }

    @Override
    public void onReport() {
        ErrorActivity.start(activity, activity.placeId, String.valueOf(DiscoverScenes.PLACE.getType()), "1");
    }
}
