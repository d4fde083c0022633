/*
 * Decides where the app goes at launch. If a policy notice still has to be shown, routing waits
 * until the user confirms it. Otherwise consent is reported at once and routing follows after a
 * short delay. goNext() picks exactly one destination from three checks: first launch, then login
 * state, then whether a splash ad or a splash image is set. Each route finishes this screen.
 */
package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.AdActivity;
import cc.zenrirex.app.activities.BriefActivity;
import cc.zenrirex.app.activities.SplashRecomendActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.views.NoticeInfoDialog;

import com.mob.MobSDK;

/**
 * Launcher-style screen whose only job is the consent step and the hand-off to the next screen.
 */
public class InitActivity extends RxCoreActivity {

    @BindView(R.id.black_bg)
    public ImageView black_bg;

    /**
     * Consent is reported to MobSDK before startServicesIfAllowed runs, so services start only
     * after the grant is recorded; only then does routing begin.
     */
    private void onPolicyAgreed(View view) {
        MobSDK.submitPolicyGrantResult(true, null);
        MainApp.getInstance().startServicesIfAllowed();
        goNext();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InitActivity.class));
    }

    /**
     * Only one branch reaches goNext. Either the dialog's confirm listener calls it, or, when no
     * notice is needed, a 200 ms task posted through black_bg's handler calls it on the main
     * thread.
     */
    public final void showPolicyDialog() {
        if (NoticeInfoDialog.shouldShowNotice(this)) {
            NoticeInfoDialog.showDialog(new NoticeInfoDialog.Builder(this).setConfirmListener(view -> onPolicyAgreed(view)), null);
        } else {
            MobSDK.submitPolicyGrantResult(true, null);
            InitActivity activity = this;
            black_bg.postDelayed(() -> activity.goNext(), 200L);
        }
    }

    /**
     * Checks run in order. First launch goes to BriefActivity. A logged-in user goes to a splash
     * ad, a splash image or TabActivity. Anyone else goes to login. Every branch calls finish(),
     * so back never returns here.
     */
    public final void goNext() {
        if (PreferencesHelper.isFirstOpen(this)) {
            startActivity(BriefActivity.class);
            finish();
        } else if (UserHelper.getInstance().isLoggedIn()) {
            AdItem adItem = AdHelper.getInstance().findAdItem("splash");
            // Any of the three ad kinds configured for the "splash" slot sends the user to
            // AdActivity in splash mode, skipping the stored splash images.
            if (AdHelper.getInstance().isInterstitialAd(adItem) || AdHelper.getInstance().isBannerAd(adItem) || AdHelper.getInstance().isPopupAd(adItem)) {
                AdActivity.launchAsSplash((Activity) mContext, true);
            } else {
                SplishData splishData = PreferencesHelper.getRandomSplash(mContext);
                if (splishData != null) {
                    // A stored splash counts only if it has an image URL or a local file path. For
                    // example, both empty, or a null splash, leads straight to TabActivity.
                    if (!TextUtils.isEmpty(splishData.getImgUrl()) || !TextUtils.isEmpty(splishData.getFilePath())) {
                        startActivity(SplashRecomendActivity.class);
                    } else {
                        startActivity(TabActivity.class);
                    }
                } else {
                    startActivity(TabActivity.class);
                }
            }
            finish();
        } else {
            LoginActivity.startLoginActivity(mContext);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before showPolicyDialog because its no-dialog branch posts through
        // black_bg.
        setContentView(R.layout.activity_splash);
        showPolicyDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key, so the user cannot leave during the notice or the
        // routing delay. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
