package cc.zenrirex.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel, read from the manifest's "CHANNEL" meta-data ("official" without one). */
public class ChannelUtil {
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = "official";
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                    channel = info.metaData.getString("CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }
}
