/*
 * Entry activity for incoming deep links. Links with a blank host, and any link from a user who is
 * not logged in, go to InitActivity. A few zenrirex hosts are handled here: one launches a WeChat
 * mini program, and two open fixed achievements or leaderboard pages in GameActivity. Every other
 * link is handed to a DeepLinkDispatch delegate built from AppDeepLinkModuleLoader. Every path
 * ends in finish(), so this activity never stays on screen.
 */
package cc.zenrirex.app.activities.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.util.StrUtils;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@DeepLinkHandler(AppDeepLinkModule.class)
public class DeepLinkActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// A link with no host is not routed and restarts the app flow instead; a null uri passes
		// this check and continues.
		if(uri!=null && StrUtils.isBlank(uri.getHost())) {
			InitActivity.start(this);
			finish();
			return;
		}
		// Every routed link requires a logged-in user, so the init flow is started instead.
		if(!UserHelper.getInstance().isLoggedIn()) {
			InitActivity.start(this);
			finish();
			return;
		}
		final BaseDeepLinkDelegate delegate = new DeepLinkDelegate(new AppDeepLinkModuleLoader());
		// This branch applies only when the petfirst link arrives exactly, the spine-first-make
		// preference is false and the delegate recognises that URI; otherwise the link falls
		// through to the other checks.
		if(uri!=null && uri.toString().equals("zenrirex://petfirst") && !PreferencesHelper.isSpineFirstMake(this) && delegate.supportsUri("zenrirex://petfirst")) {
			// nothing is dispatched for this link; the activity just finishes
		}

		else if(uri!=null&&uri.getScheme()!=null&&uri.getScheme().equals("zenrirex")&&uri.getHost().equals("wxminiprogram")){
		    String appId=uri.getQueryParameter("appId");
		    String userName=uri.getQueryParameter("userName");
			String path=uri.getQueryParameter("path");
			String type=uri.getQueryParameter("type");
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = userName==null ? "":userName; // 填小程序原始id
			req.path = path ==null ? "":path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
			// Only the exact strings "2" and "1" pick those mini program types; a missing type or
			// any other value, e.g. "5", gives 0.
			if(type!=null && type.equals(String.valueOf(2))){
				req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
			}else if(type!=null && type.equals(String.valueOf(1))){
				req.miniprogramType = 1;// 可选打开 开发版，体验版和正式版
			}else {
				req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
			}
			api.sendReq(req);
		}else if(uri!=null&&uri.getScheme()!=null&&uri.getScheme().equals("zenrirex")&&uri.getHost().equals("gameattachment")){
             // The achievements and leaderboard hosts ignore any query and always open the same
             // fixed page in the game view.
             GameActivity.startGameWithUrl(this,"https://www.app.example/pages/achievements.html");
		}else if(uri!=null&&uri.getScheme()!=null&&uri.getScheme().equals("zenrirex")&&uri.getHost().equals("gameleaderboard")){
			GameActivity.startGameWithUrl(this,"https://www.app.example/pages/leaderboard.html");
		}
		else {
			// Anything else goes to DeepLinkDispatch, including a null uri from a logged-in user,
			// and the delegate matches it against the registered routes.
			delegate.dispatchFrom(this);
		}
		// Reached on every branch, including the petfirst case, so the trampoline activity closes
		// after routing.
		finish();
	}
}
