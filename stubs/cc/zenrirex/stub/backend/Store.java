// Backend stand-in: the in-memory store behind BackendServer (accounts, sessions, profiles, follows, posts, posted forms, files).
package cc.zenrirex.stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All state of the stand-in. Every call runs on the server's single dispatcher thread or under this lock. */
public class Store {
    /** The keys of a profile that the app's model.User reads. */
    static final String[] USER_KEYS = {"uid", "nickName", "avatar", "sex", "signature", "website", "registerTime",
            "bindMobileNo", "bindEmail", "token", "secret", "jwt", "isDress", "dressUrl", "vipEndTime",
            "isWbVerified", "wbVerifiedReason", "selectFollow"};

    final SecureRandom random = new SecureRandom();
    /** uid -> profile (User fields plus countryNo, mobile, email, password, gameNew, age, location, skin, rongToken). */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** login key ("m:86:138..", "e:a@b.c", "t:weixin:openid") -> uid. */
    final Map<String, String> logins = new HashMap<>();
    /** "countryNo:mobile" or e-mail -> the last captcha sent to it. */
    final Map<String, String> captchas = new HashMap<>();
    /** session jwt -> uid. */
    final Map<String, String> sessions = new HashMap<>();
    /** uid -> uids it follows. */
    final Map<String, Set<String>> follows = new HashMap<>();
    /** Posts, oldest first; each a map of PostData.PostEntity keys (postId, uid, content, bigUrl, ...). */
    final List<Map<String, Object>> posts = new ArrayList<>();
    /** Square banners (HeaderBanner / SquareBannerBean keys), the square's four header pictures (banners2, HeaderBanner keys),
     *  launch screens (SplishData keys), popups. */
    public final List<Map<String, Object>> banners = new ArrayList<>(), banners2 = new ArrayList<>(), launches = new ArrayList<>(), popups = new ArrayList<>();
    /** The square's categories (CategoriesEntity keys: id, name); a category lists the posts tagged with its name. */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /** Daily picks (BannerRecommend.DailySign keys); the square's recommendations carry the first. */
    public final List<Map<String, Object>> dailySigns = new ArrayList<>();
    /** Every form the app sent, by request path, oldest first. */
    final Map<String, List<Map<String, String>>> forms = new LinkedHashMap<>();
    /** Uploaded files by id, served at /files/{id}; the content type at index 0, bytes at 1. */
    final Map<String, Object[]> files = new HashMap<>();
    /** The release the version checks answer with. */
    public final Map<String, Object> release = BackendServer.m("version", "5.4.3", "versionCode", 204, "apkUrl", "", "size", "0",
            "updateLog", "", "isForce", 0, "md5", "");
    long launchTime = System.currentTimeMillis();
    private long nextUid = 10000, nextPostId = 1;

    /** Seeds the official account (e-mail demo@zenrirex.example or mobile 86 13800000000, password 123456), its posts,
     *  two banners and the square's four header pictures. */
    public Store() {
        String uid = createUser("ZenriRex", null);
        bindLogin(uid, "m:86:13800000000", "86", "13800000000", null);
        bindLogin(uid, "e:demo@zenrirex.example", null, null, "demo@zenrirex.example");
        users.get(uid).put("password", "123456");
        users.get(uid).put("gameNew", "1");
        for (String text : new String[]{"Morning light", "City walk", "Sea view"})
            addPost(uid, text, "img/post" + nextPostId + ".png", 640, 480, "");
        // the follow feed's and the square's banners: the seeded campaign (HomeRoutes) and subject, with the pictures /img serves
        banners.add(BackendServer.m("bannerId", "1", "targetType", "0", "targetId", "1", "title", "Autumn colours", "imgUrl", "img/act1.png", "url", ""));
        banners.add(BackendServer.m("bannerId", "2", "targetType", "2", "targetId", "5", "title", "Harbour walks", "imgUrl", "img/subject5.png", "url", ""));
        for (int i = 1; i <= 4; i++) banners2.add(BackendServer.m("bannerId", "h" + i, "imgUrl", "img/h" + i + ".png", "url", ""));
    }

    public synchronized String createUser(String nickName, String avatar) {
        String uid = String.valueOf(nextUid++);
        Map<String, Object> u = BackendServer.m("uid", uid, "nickName", nickName == null ? "user" + uid : nickName,
                "avatar", avatar == null ? "img/avatar" + uid + ".png" : avatar, "sex", "0", "signature", "", "website", "",
                "registerTime", String.valueOf(System.currentTimeMillis()), "bindMobileNo", false, "bindEmail", false,
                "token", "", "secret", "", "jwt", "", "isDress", "0", "dressUrl", "", "vipEndTime", 0L,
                "isWbVerified", 2, "wbVerifiedReason", "", "selectFollow", false, "gameNew", "0", "age", "",
                "location", "", "skin", "", "rongToken", "rc-" + uid + "-" + hex(8));
        users.put(uid, u);
        follows.put(uid, new LinkedHashSet<>());
        return uid;
    }

    public synchronized void bindLogin(String uid, String key, String countryNo, String mobile, String email) {
        logins.put(key, uid);
        Map<String, Object> u = users.get(uid);
        if (mobile != null) { u.put("countryNo", countryNo); u.put("mobile", mobile); u.put("bindMobileNo", true); }
        if (email != null) { u.put("email", email); u.put("bindEmail", true); }
    }

    /** The friends of uid's Weibo account, as the platform would report them: wbUid, wbUserName. */
    public synchronized void addWeiboFriend(String uid, String wbUid, String wbUserName) {
        weiboFriends(uid).add(BackendServer.m("wbUid", wbUid, "wbUserName", wbUserName));
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> weiboFriends(String uid) {
        return (List<Map<String, Object>>) users.get(uid).computeIfAbsent("weiboFriends", k -> new ArrayList<>());
    }

    /** Issues a fresh session for uid and returns the profile, now holding its token, secret and jwt. */
    public synchronized Map<String, Object> login(String uid) {
        Map<String, Object> u = users.get(uid);
        u.put("token", hex(16));
        u.put("secret", hex(16));
        String jwt = hex(24);
        sessions.values().remove(uid);
        sessions.put(jwt, uid);
        u.put("jwt", jwt);
        return u;
    }

    /** Sends (records) a six-digit captcha for the key and returns it; tests read it back with captchaFor. */
    public synchronized String sendCaptcha(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(key, code);
        System.out.println("[backend] captcha for " + key + ": " + code);
        return code;
    }

    public synchronized String captchaFor(String key) {
        return captchas.get(key);
    }

    /** True and consumed when code is the captcha last sent to key. */
    public synchronized boolean checkCaptcha(String key, String code) {
        if (code == null || !code.equals(captchas.get(key))) return false;
        captchas.remove(key);
        return true;
    }

    public synchronized Map<String, Object> addPost(String uid, String content, String imageUrl, int width, int height, String tags) {
        Map<String, Object> p = BackendServer.m("postId", String.valueOf(nextPostId++), "uid", uid, "content", content,
                "bigUrl", imageUrl, "smallUrl", imageUrl, "width", width, "height", height,
                "timestamp", System.currentTimeMillis(), "tags", tags, "likeCount", 0, "commentCount", 0, "viewCount", 0L);
        posts.add(p);
        return p;
    }

    public synchronized void keepForm(String path, Map<String, String> form) {
        forms.computeIfAbsent(path, k -> new ArrayList<>()).add(new LinkedHashMap<>(form));
    }

    public synchronized List<Map<String, String>> formsAt(String path) {
        return forms.getOrDefault(path, new ArrayList<>());
    }

    public synchronized String putFile(String contentType, byte[] bytes) {
        String id = hex(8);
        files.put(id, new Object[]{contentType, bytes});
        return id;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
