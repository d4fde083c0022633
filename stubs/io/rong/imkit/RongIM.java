// Stand-in for RongCloud's IM kit entry point (io.rong.imkit.RongIM): the app's IM connection.
package io.rong.imkit;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private boolean connected;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void disconnect() {
        connected = false;
    }

    // TEMP (coins): the members MakeSpineActivity calls.
    public void setCurrentUserInfo(io.rong.imlib.model.UserInfo userInfo) {
    }

    public void refreshUserInfoCache(io.rong.imlib.model.UserInfo userInfo) {
    }
}
