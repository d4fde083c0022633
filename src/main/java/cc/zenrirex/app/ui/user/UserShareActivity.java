/*
 * Invite page: tapping a row opens the contact or Weibo friend list in invite-only mode, or shares
 * an invite to WeChat or QQ through ShareUtil. onShareTouch recolors a row while it is pressed.
 */
package cc.zenrirex.app.ui.user;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.FPShareData;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.user.friend.FriendContactActivity;
import cc.zenrirex.app.ui.user.friend.FriendWeiboActivity;
import cc.zenrirex.app.util.ShareUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UserShareActivity extends BaseActivity {


    /**
     * 分享事件
     */
    void onShareClick(View view) {
        // Dispatches on the clicked view's id, which covers the back button as well as the four
        // share rows.
        switch (view.getId()) {
            case R.id.rl_user_contact:
                startActivity(new Intent(this, FriendContactActivity.class).putExtra("inviteListOnly", true));
                break;
            case R.id.rl_user_weibo:
                startActivity(new Intent(this, FriendWeiboActivity.class).putExtra("inviteListOnly", true));
                break;
            case R.id.rl_user_weixin:
                // Each tap builds a new invite with the download link and icon, tagged with the
                // logged-in user's id and name; these calls require a login user.
                ShareData data = new ShareData("PhotoSpot", "", "http://photospot.example/download",
                        EShareType.INVITE, new UMImage(this, "http://cdn.photospot.example/icon.png"));
                data.setUserId("" + MainApp.getInstance().getLoginUser().getUid());
                data.setUserName(MainApp.getInstance().getLoginUser().getUserName());
                ShareUtil.getInstants().share(new FPShareData(SHARE_MEDIA.WEIXIN, data), this);
                break;
            case R.id.rl_user_qq:
                ShareData qdata = new ShareData("PhotoSpot", "", "http://photospot.example/download",
                        EShareType.INVITE, new UMImage(this, "http://cdn.photospot.example/icon.png"));
                qdata.setUserId("" + MainApp.getInstance().getLoginUser().getUid());
                qdata.setUserName(MainApp.getInstance().getLoginUser().getUserName());
                ShareUtil.getInstants().share(new FPShareData(SHARE_MEDIA.QQ, qdata), this);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 触摸时切换背景色
     */
    boolean onShareTouch(View v, MotionEvent event) {
        // DOWN and MOVE set the pressed color and UP restores the normal one; any other action,
        // such as a cancel, leaves the color unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                v.setBackgroundColor(getResources().getColor(R.color.link_color_click));
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(getResources().getColor(R.color.link_color));
                break;
        }
        // Returning false leaves the touch unconsumed, so the click handler still receives the
        // tap.
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_share;
    }
}
