// Stand-in for Mob's com.mob.MobSDK: initialises the ShareSDK stand-in.
package com.mob;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class MobSDK {
    private static boolean policyGranted;

    public static void init(Context context) {
        ShareSDK.initSDK(context);
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
