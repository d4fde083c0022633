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

    /** The device's account on the platform: a random id and token made on first sign-in, kept per platform. */
    void signIn(String platform) {
        HashMap<String, String> kept = accounts.computeIfAbsent(platform, k -> {
            HashMap<String, String> a = new HashMap<>();
            a.put("userID", k.toLowerCase() + "_" + java.util.UUID.randomUUID().toString().substring(0, 8));
            a.put("token", java.util.UUID.randomUUID().toString());
            a.put("nickname", k + " user");
            return a;
        });
        values.putAll(kept);
    }

    private static final HashMap<String, HashMap<String, String>> accounts = new HashMap<>();
}
