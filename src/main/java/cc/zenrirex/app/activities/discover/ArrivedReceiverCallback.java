/*
 * Applies the result of the automatic favor request from ArrivedReceiver the same way
 * ArrivedClickAddCallback applies a manual one. It builds an Arrived entry for the current user
 * from UserHelper, puts it at the head of the list, raises the count and redraws the works
 * controls. Errors clear requesting and show the server message.
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.model.discover.Arrived;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

class ArrivedReceiverCallback extends ActionRespone {
    final ArrivedReceiver receiver;

    ArrivedReceiverCallback(ArrivedReceiver receiver) {
        this.receiver = receiver;
    }

    public void onSuccess(String resp) {
        receiver.activity.requesting = false;
        receiver.activity.arrivedControls.setArrived(1);
        Arrived arrived = new Arrived();
        arrived.setUserId(receiver.activity.userHelper.getUid());
        arrived.setUserName(receiver.activity.userHelper.getUser().getNickName());
        arrived.setUserSmallAvatar(receiver.activity.userHelper.getUser().getAvatar());
        arrived.setUserAvatar(receiver.activity.userHelper.getUser().getAvatar());
        receiver.activity.arrivedControls.getList().add(0, arrived);
        receiver.activity.arrivedControls.addA();
        receiver.activity.worksControls.refreshArrived();
    }

    @Override
    public void onError(Errors e) {
        receiver.activity.requesting = false;
        receiver.activity.toast(e.getResponeMessage());
    }

    @Override
    public void onNext(Object o) {
        onSuccess((String) o);
    }
}
