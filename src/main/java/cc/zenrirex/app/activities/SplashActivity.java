/*
 * Shows a splash screen that slides the logo upward and then routes the user onward. A random
 * stored splash entry is read first. When the two-second animation ends, the listener chooses the
 * next screen from the login state, a login-prompt preference and whether that entry's cached
 * image or video file exists, then finishes this activity. The device info string is set right
 * after the animation starts.
 */
package cc.zenrirex.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SplashActivity extends RxCoreActivity {

    ImageView logoView;

    SplishData splashData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splish);
        // May be null; the routing checks below treat null as having no splash to show.
        splashData = PreferencesHelper.getRandomSplash(mContext);

        // Moves the logo from half to one sixth of the screen height; on a 1920-pixel-tall screen
        // that is from 960 to 320, over 2000 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(logoView, "translationY", LocalDisplay.screenHeight / 2.0F, LocalDisplay.screenHeight / 6.0F)
                .setDuration(2 * 1000l);
        AnimatorSet set = new AnimatorSet();
        set.play(translationY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A logged-in user skips the login check. The recommend screen is used only when
                // the entry has an image URL and its image file is on disk, or a file path and its
                // video file is on disk.
                if (UserHelper.getInstance().isLoggedIn()) {
                    if (splashData != null && ((splashData.getImgUrl() != null && FileUtil.isFileExist(FileUtil.getSplish(mContext)))||
                            (splashData.getFilePath() != null && FileUtil.isFileExist(FileUtil.getSplishVideo(mContext)))
                            )) {
                        startActivity(SplashRecomendActivity.class);
                    } else {
                        startActivity(TabActivity.class);
                    }
                        finish();
                } else {
                    // A logged-out user goes to login when the preference says so; otherwise they
                    // get the same routing as a logged-in user.
                    if (PreferencesHelper.shouldShowLogin(mContext)) {
                        LoginActivity.startLoginActivity(SplashActivity.this);
                        finish();
                    }else {
                        if (splashData != null && ((splashData.getImgUrl() != null && FileUtil.isFileExist(FileUtil.getSplish(mContext)))||
                                (splashData.getFilePath() != null && FileUtil.isFileExist(FileUtil.getSplishVideo(mContext)))
                                )) {
                            startActivity(SplashRecomendActivity.class);
                        } else {
                            startActivity(TabActivity.class);
                        }
                        finish();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
        // Set in onCreate right after start() returns, so it is in place before the end listener
        // runs; it takes the form "android" + release + "-", followed by the manufacturer and
        // model joined with no separator.
        Constant.deviceInfo = "android" + Build.VERSION.RELEASE + "-" + Build.MANUFACTURER + Build.MODEL;
    }
}
