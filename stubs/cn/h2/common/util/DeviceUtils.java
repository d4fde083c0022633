// Stand-in for the h2 ad SDK's cn.h2.common.util.DeviceUtils: permission and network checks, the ad's screen orientation.
package cn.h2.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.h2.common.CreativeOrientation;

public final class DeviceUtils {
    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Keeps the screen in the orientation the ad asks for; UNDEFINED leaves it free. */
    public static void lockOrientation(Activity activity, CreativeOrientation orientation) {
        if (orientation == CreativeOrientation.PORTRAIT) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if (orientation == CreativeOrientation.LANDSCAPE) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (!isPermissionGranted(context, "android.permission.ACCESS_NETWORK_STATE")) return true;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
