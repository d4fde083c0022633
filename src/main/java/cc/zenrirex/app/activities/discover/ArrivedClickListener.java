/*
 * Turns the arrived toggle into a favor or favor_delete request for the current place. It picks
 * the add or remove callback from the toggle's new state.
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.views.discover.DiscoverArrivedControls;

class ArrivedClickListener implements DiscoverArrivedControls.OnArrivedClickListener {
    final PlaceActivity activity;

    ArrivedClickListener(PlaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onArrivedClick(boolean arrived) {
        // Taps are ignored before the detail has loaded or while a request is pending. Both
        // callbacks reset requesting when their reply arrives.
        if (activity.placeDetailModel != null && !activity.requesting) {
            activity.requesting = true;
            if (arrived) {
                activity.bind(activity.httpClient.favor("6", activity.placeDetailModel.getPlaceId()), new ArrivedClickAddCallback(this));
            } else {
                activity.bind(activity.httpClient.favor_delete("6", activity.placeDetailModel.getPlaceId()), new ArrivedClickRemoveCallback(this));
            }
        }
    }
}
