// TEMP (edit): stands in for cc.zenrirex.app.views.FpAdView (the members PublishActivity calls); the real file returns when this commit is dropped.
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import cc.zenrirex.app.model.ad.AdItem;

public class FpAdView extends DynamicRelativeLayout {
    public interface AdLoadingListener {
        void onAdReady();
    }

    public FpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdLoadingListener(AdLoadingListener loadingListener) {
    }

    public void bindAd(AdItem adItem, boolean isFromTodayList, Activity activity) {
    }

    public void runPendingTasks() {
    }
}
