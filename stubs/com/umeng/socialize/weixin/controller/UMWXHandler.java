// Stand-in for Umeng social's com.umeng.socialize.weixin.controller.UMWXHandler: WeChat is not installed here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public boolean isClientInstalled() {
        return false;
    }
}
