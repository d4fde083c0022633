/*
 * Receives each page of posts requested by getPlacePost, including later pages from onLoadMore,
 * and passes the whole reply to cameHereControls. Errors show the server message; page has already
 * been raised by then.
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.model.discover.PlacePostResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

class PostCallback extends ActionRespone {
    final PlaceActivity activity;

    PostCallback(PlaceActivity activity){
        this.activity = activity;
    }

    public void onSuccess(PlacePostResponse resp) {
        activity.cameHereControls.setPostsEntity(resp);
    }

    @Override
    public void onError(Errors e) {
        activity.toast(e.getResponeMessage());
    }

    @Override
    public void onNext(Object o) {
        onSuccess((PlacePostResponse) o);
    }
}
