/*
 * Full-screen dimmed popup with a bottom sheet of share targets and a report button. A tap on a
 * target goes through shareTo: POST data goes to the IOnShareItemClick listener, any other type
 * goes to a lazily created ShareSDKUtil, and the popup then closes. Moments for VIDEO_POST data
 * and Weibo for ALBUM data go to the IOnShareAlbumShare listener instead. showShare stores the
 * data and, like showAtLocation, posts slideIn so the sheet slides up once laid out. The
 * PlatformActionListener callbacks become messages whose arg1 is 1 for success, 2 for failure and
 * 3 for cancel, which handleMessage turns into toasts.
 */
package cc.zenrirex.app.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.ToastUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class SharePopup extends PopupWindow implements View.OnClickListener, PlatformActionListener, Handler.Callback{

    public interface IOnShareAlbumShare {
        /**
         * 分享相簿
         */
        void onAlbumShare(ShareData shareData, String platformName);
    }

    public interface IOnShareItemClick{

        /**
         * 分享
         */
        void onShare(ShareData shareData, String platName);

        /**
         * 举报
         */
        void onReport();
    }

    public interface IOnErrorClick {}

    public TextView friendButton, reportButton;
    public TextView qZoneButton, qqButton, sinaButton, weixinButton;
    public LinearLayout container;
    public RelativeLayout parentLayout;
    public Activity activity;
    public Context context;
    /**
     * Created on the first non-post share and reused for later ones.
     */
    public ShareSDKUtil shareSDKUtil;
    /**
     * Set by showShare. While it is null, a share button only closes the popup and album routing
     * is skipped.
     */
    public ShareData shareData;
    public IOnShareItemClick shareItemClickListener;
    public IOnErrorClick errorClickListener;
    public IOnShareAlbumShare albumShareListener;
    public boolean isReport = false;
    public boolean isVideo = false;

    public SharePopup(Activity activity) {
        context = activity;
        this.activity = activity;
        isVideo = false;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_popup, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Translucent black fills the whole popup area behind the sheet, since width and height
        // both match the parent.
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        this.setFocusable(true);
        this.setTouchable(true); // 设置PopupWindow可触摸
        this.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸

        weixinButton = (TextView) contentView.findViewById(R.id.weixin);
        qqButton = (TextView) contentView.findViewById(R.id.qq);
        sinaButton = (TextView) contentView.findViewById(R.id.sina);
        qZoneButton = (TextView) contentView.findViewById(R.id.qZone);
        friendButton = (TextView) contentView.findViewById(R.id.friend);
        parentLayout = (RelativeLayout) contentView.findViewById(R.id.parent);
        reportButton = (TextView) contentView.findViewById(R.id.report);
        container = (LinearLayout) contentView.findViewById(R.id.container);

        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qZoneButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        // The parent layout spans the dimmed area, so a tap there reaches onClick and dismisses
        // the popup.
        parentLayout.setOnClickListener(this);
        // Report has its own listener: with no IOnShareItemClick set, the tap does nothing and the
        // popup stays open.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareItemClickListener != null) {
                    shareItemClickListener.onReport();
                    dismiss();
                }
            }
        });
    }

    public void reset() {
    }


    /**
     * The button is always made visible; the flag only picks its text and background, and either
     * way a tap calls onReport.
     */
    public void updateReportButton(boolean isOwner) {
        reportButton.setVisibility(View.VISIBLE);
        if (isOwner) {
            reportButton.setText(context.getString(R.string.report));
            reportButton.setBackgroundResource(R.drawable.btn_others);
        } else {
            reportButton.setText(context.getString(R.string.delete));
            reportButton.setBackgroundResource(R.drawable.btn_me);
        }
    }

    /**
     * Example: shareTo with Wechat NAME and POST data calls onShare and closes; with any other
     * type, ShareSDKUtil shares it directly. Null data or a missing post listener still closes the
     * popup.
     */
    public void shareTo(String platName) {
        if (shareData != null) {
            // 帖子分享交给监听者处理
            if (shareData.getShareType() == EShareType.POST) {
                if (shareItemClickListener != null) {
                    shareItemClickListener.onShare(shareData, platName);
                }
            } else {
                if (shareSDKUtil == null) {
                    shareSDKUtil = new ShareSDKUtil(context);
                }
                shareSDKUtil.share(shareData, platName);
            }
        }
        dismissPopup();
    }

    /**
     * The popup is shown before the data is stored, which works because taps only come later.
     * super is called so the override below does not post a second slide.
     */
    public void showShare(View parent, ShareData shareData) {
        super.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        this.shareData = shareData;
        parent.post(new Runnable() {

            @Override
            public void run() {
                slideIn();
            }
        });
    }

    /**
     * Posting through UIHandler with this as the callback makes the cancel toast come from
     * handleMessage rather than from inside the SDK callback. arg1 3 marks a cancel and the action
     * rides in arg2.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // 通过消息的方式，完成用户取消分享的动作
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend: {
                // Only VIDEO_POST data on Moments is handed to the album listener, after closing;
                // with no such listener the tap just closes the popup.
                if (shareData != null && shareData.getShareType() == EShareType.VIDEO_POST) {
                    dismissPopup();
                    if (albumShareListener != null) {
                        albumShareListener.onAlbumShare(shareData, WechatMoments.NAME);
                    }
                } else {
                    shareTo(WechatMoments.NAME);
                }
            }
            break;
            case R.id.weixin: {
                shareTo(Wechat.NAME);
            }
            break;
            case R.id.qq: {
                shareTo(QQ.NAME);
            }
            break;
            case R.id.sina: {
                // On Weibo, the album route is taken for ALBUM data instead.
                if (shareData != null && shareData.getShareType() == EShareType.ALBUM) {
                    dismissPopup();
                    if (albumShareListener != null)
                        albumShareListener.onAlbumShare(shareData, SinaWeibo.NAME);
                } else {
                    shareTo(SinaWeibo.NAME);
                }
            }
            break;

            case R.id.qZone: {
                shareTo(QZone.NAME);
            }
            break;

            case R.id.parent:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Success is code 1; the SDK result map is carried in obj, but the handler does not read it.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // 通过消息的方式，完成成功分享后的动作
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * The code is read from arg1, not what, and unknown codes show nothing. Returning false tells
     * the handler that further handling may follow.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.arg1;
        switch (what) {
            case 1: {
                // 成功
                ToastUtil.show(activity, activity.getString(R.string.share_success));
            }
            break;

            case 2: {
                // 失败
                ToastUtil.show(activity, activity.getString(R.string.share_fail));
            }
            break;
            case 3: {
                // 取消
                ToastUtil.show(activity, activity.getString(R.string.share_cancle));
            }
            break;

            default:
                break;
        }
        return false;
    }

    /**
     * setOnShareItemClick makes the button visible again, so hide it after setting the listener.
     */
    public void hideReportButton() {
        reportButton.setVisibility(View.GONE);
    }

    public void setOnShareItemClick(IOnShareItemClick listener) {
        shareItemClickListener = listener;
        reportButton.setVisibility(View.VISIBLE);
    }

    public void setOnErrorClick(IOnErrorClick listener) {
        errorClickListener = listener;
    }

    public void setOnAlbumShare(IOnShareAlbumShare listener) {
        albumShareListener = listener;
    }


    /**
     * Starts the sheet one full height below its resting place and brings it up over 500 ms; a 300
     * px tall container starts 300 px lower. The height is 0 before layout, which is why callers
     * post this.
     */
    public final void slideIn(){
        float curTranslationY = container.getHeight();
        ObjectAnimator animatorTranslationY = ObjectAnimator.ofFloat(container,"TranslationY",curTranslationY, 0);
        animatorTranslationY.setDuration(500);
        animatorTranslationY.start();
    }

    public final void dismissPopup(){
        this.dismiss();
    }

    /**
     * Every show through this method gets the slide-in; showShare bypasses it by calling super
     * directly.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        parent.post(new Runnable() {

            @Override
            public void run() {
                slideIn();
            }
        });
    }

    public void setIsVideo(boolean isVideo) {
    }

    /**
     * Failure is code 2, sent after the stack trace is printed.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        // 通过消息的方式，完成分享错误后的动作
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }
}
