// Stand-in for the h2 ad SDK's cn.h2.common.util.ManifestUtils: logs when the SDK's ad activity is not declared.
package cn.h2.common.util;

import android.content.Context;
import android.content.Intent;

import cn.h2.common.logging.H2Log;

public final class ManifestUtils {
    public static void checkWebViewActivitiesDeclared(Context context) {
        if (context.getPackageManager().resolveActivity(new Intent().setClassName(context, "cn.h2.mobileads.H2Activity"), 0) == null) {
            H2Log.d("cn.h2.mobileads.H2Activity is not declared in AndroidManifest.xml");
        }
    }
}
