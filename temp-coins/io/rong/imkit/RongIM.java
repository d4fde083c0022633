package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

/** TEMP (coins): the members the coins packages call. */
public class RongIM {
    public static RongIM getInstance() {
        return null;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }
}
