package cc.zenrirex.app.ui.user.friend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.user.vo.UserContactBean;
import cc.zenrirex.app.manager.user.vo.UserContactInvite;

import de.greenrobot.event.EventBus;

/**
 * Handles taps on a row's operation icon. The row position comes from the view's tag.
 */
class FriendConstactAdapter$1
  implements View.OnClickListener
{
  final FriendConstactAdapter adapter;

  FriendConstactAdapter$1(FriendConstactAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    Integer tag = (Integer)view.getTag();
    int i = tag.intValue();
    // Uses the same split as the adapter: user rows first, then invite rows at position minus the
    // user count, or at the position itself in invite-only mode.
    int userCount = this.adapter.inviteListOnly || this.adapter.contact.getUsers() == null ? 0 : this.adapter.contact.getUsers().size();
    int j = i - userCount;
    if (i < userCount)
    {
      if (((UserContactBean)this.adapter.contact.getUsers().get(i)).getIsFollowing() == 0)
      {
        // The follow request is posted on the event bus, and the local state and icon change at
        // once without waiting for a reply.
        EventBus.getDefault().post(new HomeManager.HomeFollowRequest(
        		 "" + MainApp.getInstance().getLoginUser().getUid(),
        		 MainApp.getInstance().getLoginUser().getToken(),
        		 ((UserContactBean)(this.adapter.contact.getUsers().get(i))).getUid(), true, "user_weibo"));
        // A contact who already follows back becomes mutual (2); otherwise the follow is one-way
        // (1).
        if (((UserContactBean)this.adapter.contact.getUsers().get(i)).getIsFollowingMe() == 0) {
          ((UserContactBean)this.adapter.contact.getUsers().get(i)).setIsFollowing(1);
          ((ImageView)view).setImageResource(R.drawable.user_have);
        }
        else {
          ((UserContactBean)this.adapter.contact.getUsers().get(i)).setIsFollowing(2);
          ((ImageView)view).setImageResource(R.drawable.user_mutual);
        }
      }
      else {
        // Any nonzero state counts as following, so the tap unfollows and resets the state to 0.
        EventBus.getDefault().post(new HomeManager.HomeFollowRequest(
       		 "" + MainApp.getInstance().getLoginUser().getUid(),
       		 MainApp.getInstance().getLoginUser().getToken(),
       		 ((UserContactBean)(this.adapter.contact.getUsers().get(i))).getUid(), false, "user_weibo"));
        ((UserContactBean)this.adapter.contact.getUsers().get(i)).setIsFollowing(0);
        ((ImageView)view).setImageResource(R.drawable.user_add);
      }
    }
    else if (((UserContactInvite)this.adapter.contact.getInviteList().get(j)).getHasVite() == 0) {
      ((ImageView)view).setImageResource(R.drawable.user_uninvite);
      ((UserContactInvite)this.adapter.contact.getInviteList().get(j)).setHasVite(1);
      // The smsto URI fills in the recipient. The row is marked invited before the composer opens,
      // and tapping an invited row does nothing.
      Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + ((UserContactInvite)this.adapter.contact.getInviteList().get(j)).getContactPhone()));
      intent.putExtra("sms_body", "我开始用【光影】APP了呢!搜“" + MainApp.getInstance().getLoginUser().getUserName() + "”加我，拍大片，游取景地，像电影一样去生活>>>Go>>> http://www.photo-app.example/download ");
      this.adapter.context.startActivity(intent);
    }
  }
}
