package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.login.LoginManager.SnsRequest;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.L;
import cc.zenrirex.app.util.LoginUtil;
import cc.zenrirex.app.util.ProgressModal;

import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Listener for Weibo, QQ and Douban. Only status 200 posts a request; any other status just
 * dismisses the modal.
 */
class LoginActivity$2
  implements SocializeListeners.UMDataListener
{
  final LoginActivity activity;

  LoginActivity$2(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onComplete(int status, Map<String, Object> info)
  {
    String lat = "0";
    String lon = "0";
    if (BaseActivity.currentLocation != null)
    {
      lat = "" + BaseActivity.currentLocation.getLatitude();
      lon = "" + BaseActivity.currentLocation.getLongitude();
    }
    if (status == 200)
    {
      String uid = "";
      String token = "";
      String name = "";
      String avter = "";
      try
      {
        // For QQ the uid comes from LoginUtil's stored value, not the map. For other providers a
        // missing "uid" leaves it as "".
        if (activity.loginType.equals("qq"))
          uid = LoginUtil.getInstants().getValue().getString("openid");
        else
          uid = info.get("uid").toString();
      }
      catch (NullPointerException e)
      {
        e.printStackTrace();
        if (activity.loginType.equals("qq"))
          uid = LoginUtil.getInstants().getValue().getString("openid");
      }

      try
      {
        // A missing access_token stays "" unless the provider is QQ, which reads the token stored
        // in LoginUtil.
        token = info.get("access_token").toString();
      }
      catch (NullPointerException e)
      {
        e.printStackTrace();
        if (activity.loginType.equals("qq"))
          token = LoginUtil.getInstants().getValue().getString("access_token");
      }

      try
      {
        // Name and avatar stay "" when the map lacks them.
        name = info.get("screen_name").toString();
      }
      catch (NullPointerException e)
      {
        e.printStackTrace();
      }

      try
      {
        avter = info.get("profile_image_url").toString();
      }
      catch (NullPointerException e)
      {
        e.printStackTrace();
      }

      L.i("LoginActivityuid" + uid);
      // Posted even when uid or token is still "".
      EventBus.getDefault().post(new LoginManager.SnsRequest(activity.loginType, uid, token, name, avter, lat, lon, Constant.APP_KEY));
    }
    else
    {
      ProgressModal.getInstance().dismiss();
    }
  }

  @Override
  public void onStart()
  {
  }
}
