// TEMP stand-in for RongCloud IMKit's RongIM (libs helper writes the real stand-in): the members the shell calls.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private UserInfo currentUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void disconnect() {
    }

    public void setMessageAttachedUserInfo(boolean attached) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
    }
}
