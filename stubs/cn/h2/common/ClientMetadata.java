// Stand-in for the h2 ad SDK's cn.h2.common.ClientMetadata: the device facts an ad report carries (the app's package).
package cn.h2.common;

import android.content.Context;

public class ClientMetadata {
    public final String appPackageName;

    private ClientMetadata(Context context) {
        appPackageName = context.getPackageName();
    }

    public static ClientMetadata getInstance(Context context) {
        return new ClientMetadata(context);
    }
}
