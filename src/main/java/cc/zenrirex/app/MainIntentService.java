/*
 * Runs the app's SDK setup off the main thread: startInitService sends an intent with the
 * "initApplication" action, and onHandleIntent, on the IntentService worker thread, checks for
 * that action before calling initSdks, which configures crash reporting and then analytics.
 */
package cc.zenrirex.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cc.zenrirex.app.util.ChannelUtil;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * InitializeService init App
 */
public class MainIntentService extends IntentService {

    public MainIntentService() {
        // The name passed to super names the service's worker thread.
        super("InitializeService");
    }

    public static void startInitService(Context context) {
        Intent intent = new Intent(context, MainIntentService.class);
        // Must match the action checked in onHandleIntent, or the intent is ignored.
        intent.setAction("initApplication");
        context.startService(intent);
    }

    public final void initSdks() {
        Context context = getApplicationContext();
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        userStrategy.setUploadProcess(true);
        userStrategy.setAppVersion("5.4.3");
        userStrategy.setAppChannel(ChannelUtil.getChannel(context));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, userStrategy);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent or any other action does nothing.
        if (intent != null && "initApplication".equals(intent.getAction())){
            System.out.println("------------------getAction-------------------");
            initSdks();
        }
    }
}
