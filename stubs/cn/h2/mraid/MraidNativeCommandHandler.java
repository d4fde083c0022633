// Stand-in for the h2 ad SDK's cn.h2.mraid.MraidNativeCommandHandler: whether an ad may store a picture (needs the storage permission).
package cn.h2.mraid;

import android.content.Context;

import cn.h2.common.util.DeviceUtils;

public class MraidNativeCommandHandler {
    public static boolean isStorePictureSupported(Context context) {
        return DeviceUtils.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
