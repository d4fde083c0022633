/*
 * Receives the place detail reply requested by loadDetail and hands it to
 * PlaceActivity.bindDetail, which fills the header, controls and lists. On error it only shows the
 * server message, and placeDetailModel stays null.
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.model.discover.PlaceDetailResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

class DetailCallback extends ActionRespone {
    final PlaceActivity activity;

    DetailCallback(PlaceActivity activity){
        this.activity = activity;
    }

    public void onSuccess(PlaceDetailResponse resp) {
        activity.bindDetail(resp);
    }

    @Override
    public void onError(Errors e) {
        activity.toast(e.getResponeMessage());
    }

    @Override
    public void onNext(Object o) {
        onSuccess((PlaceDetailResponse) o);
    }
}
