package cc.zenrirex.app.ui.user.friend;

import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.enim.RxDataProvider;

/**
 * Reads phone contacts off the main thread for FriendContactActivity.
 */
class FriendContactActivity$1
  implements Runnable
{
  final FriendContactActivity activity;

  FriendContactActivity$1(FriendContactActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Any exception, including a null handler after onDestroy, ends the run silently, so message 2
    // is never sent.
    try
    {
      this.activity.handler.sendEmptyMessage(1);

      // Stored in the static Constant.contactList, which handleMessage reads when message 2
      // arrives.
      Constant.contactList = RxDataProvider.getContactsJson(this.activity);
      this.activity.handler.sendEmptyMessage(2);

      return;
    }
    catch (Exception exception)
    {
    }
  }
}
