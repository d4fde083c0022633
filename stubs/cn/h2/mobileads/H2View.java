// Stand-in for the h2 ad SDK's cn.h2.mobileads.H2View: the base of the SDK's ad views; each view keeps its controller and adapters.
package cn.h2.mobileads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.h2.common.AdFormat;
import cn.h2.network.AdResponse;
import cn.h2.volley.NetworkResponse;

import java.util.Map;

public abstract class H2View extends FrameLayout {
    public H2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void registerClick();

    protected abstract void handleLoadFailure(H2ErrorCode errorCode);

    protected abstract void handleVastVideoConfig(VastVideoConfig vastVideoConfig);

    protected abstract void loadCustomEvent(String customEventClassName, Map<String, String> customEventClassData, AdResponse adResponse);

    protected abstract void trackNativeImpression();

    protected abstract void adFailed(H2ErrorCode errorCode);

    protected abstract void adLoaded();

    protected abstract void adExpanded();

    protected abstract void adCollapsed();

    protected abstract void adClicked();

    protected abstract void nativeAdLoaded();

    public abstract void cancelVisibleRunnable();

    public abstract void startVisibleRunnable();

    public abstract void forceRefresh();

    public abstract Activity getActivity();

    public abstract AdFormat getAdFormat();

    public abstract int getAdHeight();

    public abstract int getAdWidth();

    abstract Integer getAdTimeoutDelay();

    abstract AdViewController getAdViewController();

    public abstract String getAdUnitId();

    public abstract boolean getAutorefreshEnabled();

    public abstract String getKeywords();

    public abstract Map<String, Object> getLocalExtras();

    public abstract Location getLocation();

    public abstract boolean getTesting();

    public abstract void invalidate_before_load();

    public abstract void loadAd();

    public abstract void loadAd(NetworkResponse response);

    public abstract void onVisibleChange(boolean isVisible);

    public abstract void setAdContentView(View view);

    public abstract void setAdName(String adName);

    public abstract void setAdUnitId(String adUnitId);

    public abstract void setAutorefreshEnabled(boolean enabled);

    public abstract void setKeywords(String keywords);

    public abstract void setLocalExtras(Map<String, Object> localExtras);

    public abstract void setLocation(Location location);

    public abstract void setTesting(boolean enabled);

    /** The adapter a view replaced; the views here keep their adapters themselves, so there is none. */
    public CustomEventBannerAdapter getmCustomEventBannerAdapterOld() {
        return null;
    }

    public void destroy() {
        removeAllViews();
    }
}
