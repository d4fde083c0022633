package cn.h2.mobileads;

import android.app.Activity;
import android.view.View;

/**
 * Video ad built on the interstitial flow. The listener is registered as an interstitial listener.
 */
public class H2Video extends H2Interstitial implements CustomEventInterstitialAdapter.InterstitialAdapterListener {

	/**
	 * The H2Video class supports the playback video advertisements on Android
	 * devices. To show an interstitial ad, you need to first load one by
	 * calling load() Then, on an appropriate trigger in your application, call
	 * show(), which will present a full screen modal interstitial ad.
	 */
	public H2Video(Activity activity, String adUnitId) {
		super(activity, adUnitId);
	}

	/**
	 * Load an ad.
	 */
	@Override
	public void load() {
		// Load state must be prepared before the view starts its request.
		prepareLoad();
		getInterstitialView().loadAd();
	}

	public void load(int timeout_ms, int video_time_sec) {
		load();
	}

	public boolean showAdInParentForVideoApp(Activity activity, View view, int left, int top, boolean show_logo) {
		// Shows the ad inside the given view at the given position instead of full screen.
		return super.show(activity, view, left, top, show_logo);
	}

	public void setVideoAdListener(VideoAdListener videoAdListener) {
		setInterstitialAdListener(videoAdListener);
	}

}
