// Stand-in for the h2 ad SDK's cn.h2.mobileads.BaseInterstitialActivity: the frame of the full-screen ad activity. It reads the
// ad from its Intent and builds the screen from what the subclass gives (theme, background, ad view, logo and their layouts),
// then adds the close and skip buttons, which close it. The static settings hold for every later ad.
package cn.h2.mobileads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.h2.common.AdReport;
import cn.h2.common.util.Dips;
import cn.h2.common.util.Utils;
import cn.h2.network.AdResponse;

public abstract class BaseInterstitialActivity extends Activity {
    private static boolean showLogo = true, showJumpButton = true;
    private static String jumpButtonLocation = "TopRight";
    private static int backgroundResId;
    private static RelativeLayout layout;
    protected AdResponse adResponse;
    protected AdReport adReport;
    protected View surfaceView;
    private long broadcastIdentifier;

    public static void setShowLogo(boolean show) {
        showLogo = show;
    }

    public static void setShowJumpButton(boolean show) {
        showJumpButton = show;
    }

    /** "TopRight" (the default), "TopLeft", "BottomRight" or "BottomLeft". */
    public static void setJumpButtonLocation(String location) {
        jumpButtonLocation = location;
    }

    public static void setBackgroundResId(int resId) {
        backgroundResId = resId;
    }

    /** The shown ad's screen, null when none is shown. */
    public static RelativeLayout getLayout() {
        return layout;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isShowJumpButton() {
        return showJumpButton;
    }

    public long getBroadcastIdentifier() {
        return broadcastIdentifier;
    }

    public abstract void setThemeTranslucent();

    public abstract View getAdView();

    public abstract RelativeLayout.LayoutParams getAdViewLayout();

    public abstract RelativeLayout.LayoutParams getAdViewLayoutWithLogo();

    public abstract ImageView getLogoView();

    public abstract RelativeLayout.LayoutParams getLogoViewLayout();

    public abstract int getBkColor();

    public abstract String getCloseButtonImageNormal();

    public abstract String getCloseButtonImagePressed();

    public abstract int getCloseButtonMarginRight();

    public abstract int getCloseButtonMarginTop();

    public abstract void AddJumpButton();

    public abstract void addViews(RelativeLayout rl, View adView, RelativeLayout.LayoutParams adViewLayout,
                                  RelativeLayout.LayoutParams logoViewLayout, boolean hasSpecialLayout, View logoView,
                                  RelativeLayout.LayoutParams logoViewReallyLayout, View closeView,
                                  RelativeLayout.LayoutParams closeViewLayout);

    /** Gets a video ad's player ready for surfaceView. */
    protected abstract void prepareVideo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        adResponse = (AdResponse) intent.getSerializableExtra("h2-intent-ad-response");
        adReport = (AdReport) intent.getSerializableExtra("h2-intent-ad-report");
        broadcastIdentifier = intent.getLongExtra("broadcastIdentifier", -1);
        setThemeTranslucent();
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        ImageView logo = getLogoView();
        layout.setBackgroundColor(getBkColor());
        if (backgroundResId != 0) layout.setBackgroundResource(backgroundResId);
        if ("vast".equals(adResponse.getAdResponseType())) {
            surfaceView = new SurfaceView(this);
            layout.addView(surfaceView, getAdViewLayout());
            prepareVideo();
        }
        addViews(layout, getAdView(), getAdViewLayout(), getAdViewLayoutWithLogo(), logo != null, logo, getLogoViewLayout(), null, null);
        AddCloseButton();
        AddJumpButton();
        setContentView(layout);
    }

    /** A close button at the subclass's margins from the top right corner. */
    public void AddCloseButton() {
        ImageButton close = new ImageButton(this);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, Utils.decodeImage(this, getCloseButtonImagePressed()));
        states.addState(new int[]{}, Utils.decodeImage(this, getCloseButtonImageNormal()));
        close.setBackground(states);
        close.setOnClickListener(v -> finish());
        int size = Dips.asIntPixels(30, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = getCloseButtonMarginRight();
        params.topMargin = getCloseButtonMarginTop();
        layout.addView(close, params);
    }

    /** A splash's skip button in the corner setJumpButtonLocation names. */
    public void AddJumpButtonForSplash() {
        TextView jump = new TextView(this);
        jump.setText("跳过");
        jump.setTextColor(Color.WHITE);
        jump.setBackgroundColor(0x80000000);
        jump.setGravity(Gravity.CENTER);
        jump.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Dips.asIntPixels(48, this), Dips.asIntPixels(24, this));
        String at = jumpButtonLocation == null ? "" : jumpButtonLocation.toLowerCase();
        params.addRule(at.startsWith("bottom") ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(at.endsWith("left") ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = Dips.asIntPixels(16, this);
        params.setMargins(margin, margin, margin, margin);
        layout.addView(jump, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layout != null && layout.getContext() == this) layout = null;
    }
}
