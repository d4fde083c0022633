/*
 * Callbacks that MsgAdapter fires for taps on users, resources and follow icons.
 */
package cc.zenrirex.app.ui.user.msg;

public interface MsgAdapter$OnClickItemListener {
    void onUserClick(String uid);

    void onResourceClick(String id, String type);

    void onFollowClick(String uid);
}
