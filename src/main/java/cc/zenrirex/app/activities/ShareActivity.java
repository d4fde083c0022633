/*
 * Presents a share panel that slides in and returns the user's choice to the caller as an activity
 * result. Callers open it with start or startFromFragment, passing a ShareData and a video flag;
 * onCreate reads them, and init then hides or blanks some platform buttons and sets up the
 * slide-in animation. A platform tap either shares through ShareSDKUtil and then finishes, or, for
 * some share types, finishes at once so the caller can handle the share. Tapping the backdrop
 * finishes with RESULT_CLOSE, and every exit goes through finishWithResult, which puts the chosen
 * code and the ShareData in the result intent.
 */
package cc.zenrirex.app.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.ShareSDKUtil;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pnikosis.materialishprogress.ProgressWheel;

public class ShareActivity extends RxCoreActivity {

    public UserHelper userHelper;
    @BindView(R.id.weixin)
    public TextView weixin;
    @BindView(R.id.qq)
    public TextView qq;
    @BindView(R.id.sina)
    public TextView sina;
    @BindView(R.id.qZone)
    public TextView qZone;
    @BindView(R.id.friend)
    public TextView friend;
    @BindView(R.id.twitter)
    public TextView twitter;
    @BindView(R.id.facebook)
    public TextView facebook;
    @BindView(R.id.meipai)
    public TextView meipai;
    @BindView(R.id.instagram)
    public TextView instagram;
    @BindView(R.id.parent)
    public RelativeLayout parent;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.progress_wheel)
    public ProgressWheel progressWheel;
    /**
     * Extras keys of the result intent: RESPONSE_KEY holds one of the codes below and
     * RESPONSE_DATA_KEY holds the ShareData that was passed in.
     */
    public static String


    RESPONSE_KEY = "SHARE_RESPONE",
            RESPONSE_DATA_KEY = "SHARE_RESPONE_DATA";
    /**
     * REQUEST_CODE_SHARE is the request code start uses; RESULT_CLOSE and the TYPE_ values are the
     * codes written under RESPONSE_KEY.
     */
    public static int

    REQUEST_CODE_SHARE = 11,
            RESULT_CLOSE = 12,
            TYPE_WEIXIN = 1,
            TYPE_QQ = 2,
            TYPE_SINA = 3,
            TYPE_QZONE = 4,
            TYPE_WECHAT_MOMENTS = 5,
            TYPE_OTHER = 6;
    public ShareData shareData;
    public ShareSDKUtil shareSdkUtil;
    public boolean isVideo;

    /**
     * Static entry that the runnable posted in init calls to start the slide-in.
     */
    public static void runEnterAnimation(final ShareActivity activity) {
        activity.animateIn();
    }

    public static void start(Activity context, ShareData shareData, boolean isVideo) {
        final Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareData", shareData);
        intent.putExtra("isVideo", isVideo);
        // The result arrives in the calling activity's onActivityResult with REQUEST_CODE_SHARE as
        // the request code.
        context.startActivityForResult(intent, REQUEST_CODE_SHARE);
        // Passing 0 for both animations removes the window transition, so the only motion seen is
        // the panel's own slide.
        context.overridePendingTransition(0, 0);
    }

    public static void startFromFragment(Fragment fragment, ShareData shareData, boolean isVideo) {
        final Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);
        intent.putExtra("shareData", shareData);
        intent.putExtra("isVideo", isVideo);
        // The request code passed here is 1, not REQUEST_CODE_SHARE, so a fragment caller must
        // match on 1.
        fragment.startActivityForResult(intent, 1);
    }

    @OnClick(R.id.parent)
    public void toFinish() {
        finishWithResult(true, RESULT_CLOSE);
    }

    @OnClick({R.id.weixin, R.id.qq, R.id.sina, R.id.qZone, R.id.friend, R.id.twitter, R.id.facebook})
    public void onShareClick(View v) {

        switch (v.getId()) {
            case R.id.weixin:
                shareTo(Wechat.NAME, TYPE_WEIXIN);
                break;
            case R.id.qq:
                shareTo(QQ.NAME, TYPE_QQ);
                break;
            case R.id.sina:
                // For an ALBUM share, Weibo skips the SDK and only returns TYPE_SINA, leaving the
                // share itself to the caller.
                if (shareData != null && shareData.getShareType() == EShareType.ALBUM) {
                    finishWithResult(true, TYPE_SINA);
                } else {
                    shareTo(SinaWeibo.NAME, TYPE_SINA);
                }
                break;
            case R.id.qZone:
                shareTo(QZone.NAME, TYPE_QZONE);
                break;
            case R.id.friend:
                // In the same way, a VIDEO_POST share to moments returns TYPE_WECHAT_MOMENTS
                // without calling the SDK.
                if (shareData != null && shareData.getShareType() == EShareType.VIDEO_POST) {
                    finishWithResult(true, TYPE_WECHAT_MOMENTS);
                } else {
                    shareTo(WechatMoments.NAME, TYPE_WECHAT_MOMENTS);
                }
                break;
        }
    }

    /**
     * Shares only when shareData is present, creating the helper once with the application
     * context; the activity finishes with the type code either way.
     */
    public void shareTo(String platform, int type) {
        if (shareData != null) {
            if (shareSdkUtil == null) shareSdkUtil = new ShareSDKUtil(getApplicationContext());
            shareSdkUtil.share(shareData, platform);
        }
        finishWithResult(true, type);
    }

    public final void animateIn() {
        // Animates the container's translationY back to 0 over 500 ms, starting from the
        // off-screen offset set by the pre-draw listener in init.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container,
                "TranslationY",
                0f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    public final void finishWithResult(boolean share, int type) {
        // Nothing happens when share is false; every caller shown passes true.
        if (share) {
            final Intent intent = new Intent();
            intent.putExtra(RESPONSE_KEY, type);
            intent.putExtra(RESPONSE_DATA_KEY, shareData);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public final void init() {
        // Video shares take the instagram and meipai buttons out of the layout, while other shares
        // keep meipai's space but make it invisible.
        if (isVideo) {
            instagram.setVisibility(View.GONE);
            meipai.setVisibility(View.GONE);
        } else {
            meipai.setVisibility(View.INVISIBLE);
        }
        mContext = this;
        userHelper = UserHelper.getInstance();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        // move the panel off screen before the first draw so it can slide in
        container.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first so it runs once, and returning false
                        // cancels that first draw, so the panel is never drawn in place before it
                        // slides. The offset is twice the container's height, e.g. 800 px for a
                        // 400 px panel.
                        container.getViewTreeObserver().removeOnPreDrawListener(this);
                        container.setTranslationY(container.getHeight() * 2);
                        return false;
                    }
                });
        if (!isVideo) meipai.setVisibility(View.INVISIBLE);
        // Posted to the parent view so that the animation starts after onCreate returns, not
        // inside it.
        parent.post(new Runnable() {
            @Override
            public void run() {
                runEnterAnimation(ShareActivity.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API 26 and 27 is the orientation left unspecified; every other level locks the
        // screen to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.i("xx"," ShareActivity "+ getRequestedOrientation()+"");

        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // shareData can be null when the extra is absent; shareTo and the Weibo and moments checks
        // guard against that.
        shareData = getIntent().getParcelableExtra("shareData");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        // init needs the bound views and isVideo, so it runs after ButterKnife.bind and after the
        // extras are read.
        init();
    }
}
