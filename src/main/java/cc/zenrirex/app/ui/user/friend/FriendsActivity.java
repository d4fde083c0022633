/*
 * Acts as a hub screen where each tappable entry either opens another friend-finding screen or
 * shares an app invite. onItemClick chooses the action from the clicked view's id. The nearby,
 * recommended and new-user entries all open UserFansFollowActivity and differ only in the findType
 * extra. The WeChat and QQ entries build the same invite, carrying the logged-in user's id and
 * name, and differ only in the target platform.
 */
package cc.zenrirex.app.ui.user.friend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.FPShareData;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;
import cc.zenrirex.app.ui.user.UserSearchActivity;
import cc.zenrirex.app.util.ShareUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class FriendsActivity extends BaseActivity {

    ImageView imgBack;

    @Override
    public int getLayout() {
        return R.layout.activity_friend;
    }

    @Override
    public void initView() {
        // Attaches the press effect helper to the back image.
        ViewPressEffectHelper.attach(imgBack);
    }

    /**
     * Ids not listed in the switch do nothing.
     */
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_friend_nearby:
                Intent intent = new Intent(this, UserFansFollowActivity.class);
                // isFans is -1 for every discovery entry, and findType selects which list the
                // target screen loads.
                intent.putExtra("isFans", -1);
                intent.putExtra("findType", "nearby");
                startActivity(intent);
                break;
            case R.id.txt_recommend:
                Intent intentRecom = new Intent(this, UserFansFollowActivity.class);
                intentRecom.putExtra("isFans", -1);
                intentRecom.putExtra("findType", "recommend");
                startActivity(intentRecom);
                break;
            case R.id.txt_new_user:
                Intent intentNewUser = new Intent(this, UserFansFollowActivity.class);
                intentNewUser.putExtra("isFans", -1);
                intentNewUser.putExtra("findType", "newuser");
                startActivity(intentNewUser);
                break;
            case R.id.txt_invite_wechat:
            {
                ShareData shareInvite = new ShareData("ExampleApp", "", "http://app.example/download ", EShareType.INVITE,
                        new UMImage(this, "http://img.app.example/icon.png"));
                shareInvite.setUserId("" + MainApp.getInstance().getLoginUser().getUid());
                shareInvite.setUserName(MainApp.getInstance().getLoginUser().getUserName());

                // Sends the invite to WEIXIN; the QQ case below is identical except for the
                // platform.
                FPShareData shareData = new FPShareData(SHARE_MEDIA.WEIXIN, shareInvite);
                ShareUtil.getInstants().share(shareData, this);
            }
            break;
            case R.id.txt_invite_qq:
            {
                ShareData shareInvite = new ShareData("ExampleApp", "", "http://app.example/download ", EShareType.INVITE,
                        new UMImage(this, "http://img.app.example/icon.png"));
                shareInvite.setUserId("" + MainApp.getInstance().getLoginUser().getUid());
                shareInvite.setUserName(MainApp.getInstance().getLoginUser().getUserName());

                FPShareData shareData = new FPShareData(SHARE_MEDIA.QQ, shareInvite);
                ShareUtil.getInstants().share(shareData, this);
            }
            break;
            case R.id.txt_friend_weibo:
                // The Weibo, contacts and search entries open their screens without any extras.
                Intent weiboIntent = new Intent(this, FriendWeiboActivity.class);
                startActivity(weiboIntent);
                break;
            case R.id.txt_friend_contacts:
                Intent intentContact = new Intent(this, FriendContactActivity.class);
                startActivity(intentContact);
                break;
            case R.id.linear_friend_search:
                Intent intentFriend = new Intent(this, UserSearchActivity.class);
                startActivity(intentFriend);
                break;
        }
    }
}
