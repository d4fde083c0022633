// Stand-in for the h2 ad SDK's cn.h2.mobileads.EventForwardingBroadcastReceiver: the ad activity's show, click, failure and
// dismissal travel as local broadcasts tagged with the ad's broadcast identifier and reach that ad's listener only.
package cn.h2.mobileads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class EventForwardingBroadcastReceiver extends BroadcastReceiver {
    private static final String PREFIX = "cn.h2.action.interstitial.";
    private final CustomEventInterstitialListener listener;
    private final long broadcastIdentifier;
    private Context context;

    public EventForwardingBroadcastReceiver(CustomEventInterstitialListener listener, long broadcastIdentifier) {
        this.listener = listener;
        this.broadcastIdentifier = broadcastIdentifier;
    }

    public static void broadcastAction(Context context, long broadcastIdentifier, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("broadcastIdentifier", broadcastIdentifier));
    }

    public void register(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        for (String event : new String[]{"show", "click", "fail", "dismiss"}) filter.addAction(PREFIX + event);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregister() {
        if (context != null) LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        context = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra("broadcastIdentifier", -1) != broadcastIdentifier) return;
        switch (intent.getAction().substring(PREFIX.length())) {
            case "show":
                listener.onInterstitialShown();
                break;
            case "click":
                listener.onInterstitialClicked();
                break;
            case "fail":
                listener.onInterstitialFailed(H2ErrorCode.UNSPECIFIED);
                break;
            default:
                unregister();
                listener.onInterstitialDismissed();
        }
    }
}
