/*
 * Handles the reply to the remove request. On success it clears requesting, lowers the count and
 * marks the place as not arrived. It then drops the current user's entry by uid and redraws the
 * works controls. On error it clears the flag and shows the server message.
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

class ArrivedClickRemoveCallback extends ActionRespone {
    final ArrivedClickListener listener;

    ArrivedClickRemoveCallback(ArrivedClickListener listener) {
        this.listener = listener;
    }

    public void onSuccess(String resp) {
        listener.activity.requesting = false;
        listener.activity.arrivedControls.reduceA();
        listener.activity.arrivedControls.setArrived(0);
        listener.activity.arrivedControls.removeArrived(listener.activity.userHelper.getUid());
        listener.activity.worksControls.refreshArrived();
    }

    @Override
    public void onError(Errors e) {
        listener.activity.requesting = false;
        listener.activity.toast(e.getResponeMessage());
    }

    @Override
    public void onNext(Object o) {
        onSuccess((String) o);
    }
}
