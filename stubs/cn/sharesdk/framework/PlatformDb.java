// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of a platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    PlatformDb(Platform platform) {
    }

    public String getUserId() { return values.get("userID"); }
    public String getUserName() { return values.get("nickname"); }
    public String getUserIcon() { return values.get("icon"); }
    public String getUserGender() { return values.get("gender"); }
    public String getToken() { return values.get("token"); }
    void removeAccount() { values.clear(); }
}
