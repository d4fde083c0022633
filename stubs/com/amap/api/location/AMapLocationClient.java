// Stand-in for AMap's com.amap.api.location.AMapLocationClient: reports the platform's last known fix, once or at the
// option's interval, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (listener != null) listener.onLocationChanged(LocationFixes.lastKnown(context));
            if (option.onceLocation) started = false;
            else main.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }
    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public boolean isStarted() { return started; }

    public void startLocation() {
        if (started) return;
        started = true;
        main.post(report);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
