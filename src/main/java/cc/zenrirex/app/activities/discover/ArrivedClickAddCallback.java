/*
 * Handles the reply to the add request sent by ArrivedClickListener. On success it marks the place
 * as arrived and inserts the current user at the head of the arrived list. It then raises the
 * count and redraws the works controls. On error it shows the server message. Both paths clear the
 * activity's requesting flag.
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.model.discover.Arrived;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

class ArrivedClickAddCallback extends ActionRespone {
    final ArrivedClickListener listener;

    ArrivedClickAddCallback(ArrivedClickListener listener) {
        this.listener = listener;
    }

    public void onSuccess(String resp) {
        // Clearing the flag first lets ArrivedClickListener accept the next tap even if a later
        // step throws.
        listener.activity.requesting = false;

        listener.activity.arrivedControls.setArrived(1);
        Arrived arrived = new Arrived();
        arrived.setUserId(listener.activity.userHelper.getUid());
        arrived.setUserName(listener.activity.userHelper.getUser().getNickName());
        arrived.setUserSmallAvatar(listener.activity.userHelper.getUser().getAvatar());
        arrived.setUserAvatar(listener.activity.userHelper.getUser().getAvatar());
        listener.activity.arrivedControls.getList().add(0, arrived);
        listener.activity.arrivedControls.addA();
        listener.activity.worksControls.refreshArrived();
    }

    @Override
    public void onError(Errors e) {
        listener.activity.requesting = false;
        listener.activity.toast(e.getResponeMessage());
    }

    @Override
    public void onNext(Object o) {
        // The network layer delivers the reply as Object, so it is cast to String here.
        onSuccess((String) o);
    }
}
