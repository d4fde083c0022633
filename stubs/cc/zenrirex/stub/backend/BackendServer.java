// Backend stand-in: serves the app's REST paths (network.RestApi, network.RestService, enim.HttpUrl) on 127.0.0.1 from an in-memory Store.
// Setting: the app's hosts are pointed here by the Java system property zenrirex.backend, e.g. -Dzenrirex.backend=http://127.0.0.1:8089/
// Run: java cc.zenrirex.stub.backend.BackendServer [port]   (default 8089; tests: new BackendServer().start(0) returns the port, stop()).
// Answers {"status":0,"error":"","data":...}; a refusal keeps HTTP 200 with a non-zero status and the message in "error"
// (403: no valid session). Paths under /api2/ also match without that prefix (HttpUrl's paths). Unknown paths: HTTP 404, logged.
package cc.zenrirex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class BackendServer {
    /** A refusal, answered in the envelope with this status and message. */
    public static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    /** An empty object, the data of a NoneResponse. */
    static Map<String, Object> none() {
        return new LinkedHashMap<>();
    }

    static final int BAD_PARAM = 10001, BAD_CAPTCHA = 10002, REGISTERED = 10003, NO_ACCOUNT = 10004,
            BAD_PASSWORD = 10005, NOT_YOURS = 10006, NO_SESSION = 403;

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    /** The coin paths; tests reach their payments through it (nothing here pays an order). */
    CoinRoutes coins;
    VideoRoutes video;
    private HttpServer server;
    private HomeRoutes home;
    private ShareRoutes share;
    /** The profile paths, whose albums join campaigns. */
    ProfileRoutes profile;

    public BackendServer() {
        this(new Store());
    }

    public BackendServer(Store store) {
        this.store = store;
        table();
    }

    public static void main(String[] args) throws IOException {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Adds a campaign like the seeded one, under its own id, title and tag. */
    public Map<String, Object> addCampaign(String title, String tag) {
        synchronized (store) {
            Map<String, Object> c = new LinkedHashMap<>(home.campaigns.get(0));
            String id = String.valueOf(home.campaigns.size() + 1);
            c.putAll(m("bannerId", id, "targetId", id, "title", title, "tags", tag, "priority", "5"));
            home.campaigns.add(c);
            return c;
        }
    }

    /** The home paths' likes and comments, which footprints share. */
    HomeRoutes home() {
        return home;
    }

    /** The ad positions served (a splash ad to start with). */
    public List<Map<String, Object>> ads() {
        return share.ads;
    }

    public Store store() {
        return store;
    }

    /** Adds an album of uid's posts, as user_albums_add.php keeps one; its id. */
    public String addAlbum(String uid, String title, String... postIds) {
        return profile.addAlbum(uid, title, Arrays.asList(postIds));
    }

    /** The route table: one row a path, in the order RestApi, RestService and HttpUrl name them. */
    void table() {
        // account: check, captchas, register, login (mobile, e-mail, third party), reset, change, bind
        on("GET", "/api3/account/register/mobile/check", r -> m("isRegistered", store.logins.containsKey(mobileKey(r))));
        on("GET", "/api3/account/bind/mobile/captcha", r -> sendMobileCaptcha(r, false));
        on("GET", "/api3/account/reset/password/mobile/captcha", r -> sendMobileCaptcha(r, true));
        on("GET", "/api3/account/reset/password/email/captcha", r -> {
            account("e:" + r.need("email"));
            store.sendCaptcha(r.p("email"));
            return "";
        });
        on("GET", "/api3/account/captcha/start", r -> m("success", 0, "gt", "", "challenge", store.hex(16)));
        on("POST", "/api3/account/captcha/verify", r -> {
            store.sendCaptcha(r.need("countryNo") + ":" + r.need("mobileNo"));
            return none();
        });
        on("POST", "/api3/account/register/mobile", r -> register(r, r.p("mobileNo"), null));
        on("POST", "/api/user/register.do", r -> userView(r, store.login(register(r, r.p("mobile"), r.p("thirdPartId")))));
        on("POST", "/api3/account/login/mobile", r -> loginWith(r, mobileKey(r)));
        on("POST", "/api3/account/login/email", r -> loginWith(r, "e:" + r.need("email")));
        on("POST", "/api3/account/login/{thirdPartyType}/smart", r -> {
            String key = "t:" + r.v("thirdPartyType") + ":" + r.need("id");
            if (!store.logins.containsKey(key))
                store.logins.put(key, store.createUser(r.p("nickName"), r.p("avatar")));
            return userView(r, store.login(store.logins.get(key)));
        });
        on("POST", "/api3/account/reset/password/mobile", r -> resetPassword(r, mobileKey(r), r.p("countryNo") + ":" + r.p("mobileNo")));
        on("POST", "/api3/account/reset/password/email", r -> resetPassword(r, "e:" + r.need("email"), r.p("email")));
        on("PUT", "/api3/account/update/password", r -> {
            Map<String, Object> me = r.me();
            if (!String.valueOf(me.get("password")).equals(r.p("oldPassword"))) throw new ApiError(BAD_PASSWORD, "原密码错误");
            if (r.p("newPassword") == null || r.p("newPassword").length() < 6) throw new ApiError(BAD_PARAM, "密码至少6位");
            me.put("password", r.p("newPassword"));
            return none();
        });
        on("POST", "/api3/account/bind/mobile", r -> {
            Map<String, Object> me = r.me();
            if (!store.checkCaptcha(r.need("countryNo") + ":" + r.need("mobileNo"), r.p("captcha")))
                throw new ApiError(BAD_CAPTCHA, "验证码错误");
            if (store.logins.containsKey(mobileKey(r))) throw new ApiError(REGISTERED, "该手机号已注册");
            store.bindLogin((String) me.get("uid"), mobileKey(r), r.p("countryNo"), r.p("mobileNo"), null);
            if (r.p("password") != null && !r.p("password").isEmpty()) me.put("password", r.p("password"));
            return "";
        });
        on("GET", "/user/api/user/jwt", r -> r.me().get("jwt"));
        // HttpUrl's login paths (manager.login.ILoginAPI, answering SnsBean)
        on("POST", "/user/user_login.php", r -> {
            String who = r.need("emailphone"), key = who.contains("@") ? "e:" + who : "m:86:" + who;
            loginWith(r, key);
            return snsView(r, store.users.get(store.logins.get(key)), store.logins.get(key));
        });
        on("POST", "/user/user_auto_login.php", r -> {
            Map<String, Object> u = user(r.need("uid"));
            if (!u.get("token").equals(r.p("token"))) throw new ApiError(NO_SESSION, "请重新登录");
            return snsView(r, u, (String) u.get("uid"));
        });
        on("POST", "/user/sns_login.php", r -> {
            String key = "t:" + r.need("snsType") + ":" + r.need("snsId");
            boolean created = !store.logins.containsKey(key);
            if (created) store.logins.put(key, store.createUser(r.p("snsName"), r.p("snsAvatar")));
            Map<String, Object> v = snsView(r, store.login(store.logins.get(key)), store.logins.get(key));
            v.put("type", created ? "register" : "login");
            return v;
        });

        // start: versions, launch screens, materials, ads, real-name config, IM token
        on("POST", "/api/stage/version.do", r -> new LinkedHashMap<>(store.release));
        on("GET", "/api3/home/apk/{versionCode}", r -> {
            Map<String, Object> u = new LinkedHashMap<>(store.release);
            u.put("update", (Integer) u.get("versionCode") > parseInt(r.v("versionCode")) ? "yes" : "no");
            return u;
        });
        on("GET", "/api3/home/launch", r -> m("list", urls(r, store.launches), "total", String.valueOf(store.launches.size())));
        on("GET", "/api3/home/materials", r -> m("approveCheck", "0", "mobileCheck", "0",
                "popups", urls(r, store.popups), "splashs", urls(r, store.launches)));
        on("POST", "/api3/home/ad/show", r -> none());
        on("POST", "/api3/home/ad/click", r -> none());
        on("POST", "/api3/home/{targetType}/{id}/click", r -> none());
        on("GET", "/api3/user/real/auth/config", r -> m("userAuth", false, "popClosed", true));
        on("GET", "/im/api/message", r -> {
            Map<String, Object> me = r.me();
            return m("avatar", url(r, me.get("avatar")), "name", me.get("nickName"), "rongToken", me.get("rongToken"), "status", "1");
        });

        // user home and profile
        on("GET", "/user/api/user/{uid}/home", r -> m("home", homeView(r, user(r.v("uid")), r.uid())));
        on("POST", "/user/api/user/{uid}/home", this::updateHome);
        on("GET", "/user/api/user/{uid}/simple", r -> {
            Map<String, Object> u = user(r.v("uid"));
            return m("simple", m("uid", u.get("uid"), "userName", u.get("nickName"), "showName", u.get("nickName"),
                    "avatar", url(r, u.get("avatar")), "avatarSmall", url(r, u.get("avatar")),
                    "memo", r.uid() == null ? "" : MessageRoutes.memos(store.users.get(r.uid())).getOrDefault(u.get("uid"), ""), "imStatus", "1",
                    "vipEndTime", String.valueOf(u.get("vipEndTime"))));
        });
        on("GET", "/user/api/user/{uid}/posts", r -> {
            String uid = (String) user(r.v("uid")).get("uid");
            long before = parseInt(r.p("postId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newestPosts())
                if (uid.equals(p.get("uid")) && (before <= 0 || parseInt((String) p.get("postId")) < before) && rows.size() < 20)
                    rows.add(userPostView(r, p));
            return m("posts", rows);
        });
        on("GET", "/user/api/user/{uid}/videos", r -> m("videos", new ArrayList<>()));
        on("GET", "/user/api/user/{uid}/msg/setting", r -> m("setting", msgSetting(user(r.v("uid")))));
        for (String[] k : new String[][]{{"push", "push"}, {"like", "likeMe"}, {"at", "atMe"}, {"comment", "commentMe"},
                {"follow", "newFollower"}, {"group_chat", "groupChat"}})
            on("POST", "/user/api/user/{uid}/msg/setting/" + k[0], r -> {
                Map<String, Object> setting = msgSetting(user(r.v("uid")));
                setting.put(k[1], (int) parseInt(r.p("setting")));
                return m("setting", setting);
            });
        on("GET", "/app2/api/user/home/info2", r -> {
            Map<String, Object> me = r.me();
            return m("gameHomeUrl", "", "inRoom", 0, "signup", coins.signUp((String) me.get("uid"), coins.today()) != null ? 1 : 0,
                    "userInfoDto", m("resourceLinkUrl", url(r, me.get("skin")), "skinId", "", "signupDays", 0, "signupTime", 0L));
        });
        // the message lists and the counter (at, comment, like, post counts and notices): MessageRoutes

        // follows (RestService and HttpUrl: /api2/user/user_follow.php)
        on("POST", "/user/user_follow.php", r -> follow(r, true));
        on("POST", "/user/user_unfollow.php", r -> follow(r, false));
        on("GET", "/api3/follow/types", r -> m("list", new ArrayList<>(), "total", "0"));
        on("POST", "/api3/follow/user/types", r -> selectFollow(r));
        on("POST", "/api3/follow/skip", r -> selectFollow(r));

        // home feeds: follow feed, square index and recommendations, banners
        on("GET", "/api3/follow/index", r -> {
            String me = (String) r.me().get("uid");
            long before = parseInt(r.p("minPostId"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : page(feed(me, p -> before <= 0 || parseInt((String) p.get("postId")) < before), 1, 20))
                items.add(m("createTime", String.valueOf(p.get("timestamp")), "targetId", p.get("postId"),
                        "targetIype", VideoRoutes.isVideo(p) ? 1 : 0, "isContainAd", false, "post", postView(r, p),
                        "videoPost", VideoRoutes.isVideo(p) ? VideoRoutes.feedView(this, r, p) : null));
            return m("header", new ArrayList<>(), "message", "", "posts", items, "resultSet", new ArrayList<>(), "tips", 0);
        });
        on("GET", "/api3/new_square/index", r -> m("tags", new ArrayList<>(), "banners", urls(r, store.banners),
                "banners2", urls(r, store.banners2), "banners3", new ArrayList<>(), "outlinks", new ArrayList<>(),
                "categories", store.categories, "recommend", recommend(r, 1)));
        on("GET", "/api3/new_square/recommend", r -> recommend(r, parseInt(r.p("page"))));
        on("GET", "/api3/new_square/daysign", this::dailySign);
        on("GET", "/api3/new_square/index5", r -> m("banners", urls(r, store.banners), "tags", new ArrayList<>(),
                "recommend", recommend5(r, 1)));
        on("GET", "/api3/new_square/recommend5", r -> recommend5(r, parseInt(r.p("page"))));
        on("POST", "/api3/new_square/readed_cmids", r -> "");
        on("GET", "/api3/log/dmp", r -> {
            store.keepForm(r.path, r.params);
            return "";
        });


        // files: uploads and placeholder images
        on("GET", "/files/{id}", r -> null);
        on("GET", "/img/{name}", r -> null);

        // the areas' paths, one file each
        (home = new HomeRoutes(this)).install();
        new CameraRoutes(this).install();
        (video = new VideoRoutes(this)).install();
        new DiscoverRoutes(this).install();
        (profile = new ProfileRoutes(this)).install();
        new LoginRoutes(this).install();
        new MessageRoutes(this).install();
        coins = new CoinRoutes(this);
        coins.install();
        (share = new ShareRoutes(this)).install();
    }

    /** A second row for a path already served joins it: the new row runs first, then the earlier one, whose answer is sent. */
    void on(String method, String pattern, Handler handler) {
        for (int i = 0; i < routes.size(); i++) {
            Route old = routes.get(i);
            if (old.method.equals(method) && String.join("/", old.parts).equals(pattern)) {
                routes.set(i, new Route(method, pattern, r -> {
                    handler.handle(r);
                    return old.handler.handle(r);
                }));
                return;
            }
        }
        routes.add(new Route(method, pattern, handler));
    }

    // ---- account work ----

    String mobileKey(Req r) throws ApiError {
        return "m:" + r.need("countryNo") + ":" + r.need("mobileNo");
    }

    String account(String key) throws ApiError {
        String uid = store.logins.get(key);
        if (uid == null) throw new ApiError(NO_ACCOUNT, "账号不存在");
        return uid;
    }

    /** Sends a code to a mobile; 0 tells the app the code went out without a GT challenge. */
    Object sendMobileCaptcha(Req r, boolean mustExist) throws ApiError {
        if (mustExist) account(mobileKey(r));
        store.sendCaptcha(r.need("countryNo") + ":" + r.need("mobileNo"));
        return 0;
    }

    /** Creates an account for mobile (captcha checked) and/or a third-party id; returns the new uid. */
    String register(Req r, String mobile, String thirdId) throws ApiError {
        String country = r.p("countryNo"), password = r.p("password");
        boolean byMobile = mobile != null && !mobile.isEmpty();
        if (!byMobile && (thirdId == null || thirdId.isEmpty())) throw new ApiError(BAD_PARAM, "请输入手机号");
        if (byMobile) {
            if (store.logins.containsKey("m:" + country + ":" + mobile)) throw new ApiError(REGISTERED, "该手机号已注册");
            if (!store.checkCaptcha(country + ":" + mobile, r.p("captcha"))) throw new ApiError(BAD_CAPTCHA, "验证码错误");
            if (password == null || password.length() < 6) throw new ApiError(BAD_PARAM, "密码至少6位");
        }
        String avatar = r.files.containsKey("avatar") ? "files/" + store.putFile((String) r.files.get("avatar")[0],
                (byte[]) r.files.get("avatar")[1]) : r.p("thirdPartAvatar");
        String uid = store.createUser(r.p("nickName"), avatar == null || avatar.isEmpty() ? null : avatar);
        Map<String, Object> u = store.users.get(uid);
        if (byMobile) {
            store.bindLogin(uid, "m:" + country + ":" + mobile, country, mobile, null);
            u.put("password", password);
        }
        if (thirdId != null && !thirdId.isEmpty()) store.logins.put("t:" + r.p("thirdPartType") + ":" + thirdId, uid);
        if (r.p("gender") != null && !r.p("gender").isEmpty()) u.put("sex", r.p("gender"));
        return uid;
    }

    Object loginWith(Req r, String key) throws ApiError {
        Map<String, Object> u = store.users.get(account(key));
        if (!String.valueOf(u.get("password")).equals(r.p("password"))) throw new ApiError(BAD_PASSWORD, "密码错误");
        return userView(r, store.login((String) u.get("uid")));
    }

    Object resetPassword(Req r, String key, String captchaKey) throws ApiError {
        String uid = account(key);
        if (!store.checkCaptcha(captchaKey, r.p("captcha"))) throw new ApiError(BAD_CAPTCHA, "验证码错误");
        if (r.p("password") == null || r.p("password").length() < 6) throw new ApiError(BAD_PARAM, "密码至少6位");
        store.users.get(uid).put("password", r.p("password"));
        return "";
    }

    // ---- users, follows, feeds ----

    /** A user's push switches, kept on the user: push 1 = on; the others 1 = muted. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> msgSetting(Map<String, Object> u) {
        return (Map<String, Object>) u.computeIfAbsent("msgSetting", k -> m("push", 1, "likeMe", 0, "atMe", 0,
                "commentMe", 0, "newFollower", 0, "groupChat", 0, "singleChat", 0));
    }

    Map<String, Object> user(String uid) throws ApiError {
        Map<String, Object> u = store.users.get(uid);
        if (u == null) throw new ApiError(NO_ACCOUNT, "用户不存在");
        return u;
    }

    /** POST /user/api/user/{uid}/home: one profile field a request (or an avatar / skin part). */
    Object updateHome(Req r) throws ApiError {
        Map<String, Object> me = r.me();
        if (!me.get("uid").equals(r.v("uid"))) throw new ApiError(NOT_YOURS, "无权修改");
        String[][] fields = {{"userName", "nickName"}, {"gender", "sex"}, {"age", "age"}, {"signature", "signature"},
                {"webSite", "website"}, {"location", "location"}, {"skip", "gameNew"}, {"isDress", "isDress"}};
        for (String[] f : fields) if (r.p(f[0]) != null) me.put(f[1], r.p(f[0]));
        if (r.p("dressUrl") != null) {
            me.put("dressUrl", r.p("dressUrl"));
            return "";
        }
        for (String part : new String[]{"avatar", "skin"})
            if (r.files.containsKey(part))
                me.put(part, "files/" + store.putFile((String) r.files.get(part)[0], (byte[]) r.files.get(part)[1]));
        return m("newAvatar", url(r, me.get("avatar")), "newSkin", url(r, me.get("skin")));
    }

    Object follow(Req r, boolean on) throws ApiError {
        String me = (String) r.me().get("uid"), target = r.need("targetUid");
        user(target);
        if (on) store.follows.get(me).add(target);
        else store.follows.get(me).remove(target);
        return m("status", 0, "error", "", "isFollowing", on ? 1 : 0);
    }

    Object selectFollow(Req r) throws ApiError {
        r.me().put("selectFollow", true);
        return none();
    }

    /** Posts by uid and the users it follows that pass the filter, newest first. */
    List<Map<String, Object>> feed(String uid, Predicate<Map<String, Object>> filter) {
        Set<String> following = store.follows.getOrDefault(uid, Collections.emptySet());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            Map<String, Object> p = store.posts.get(i);
            if ((uid.equals(p.get("uid")) || following.contains(p.get("uid"))) && filter.test(p)) out.add(p);
        }
        return out;
    }

    List<Map<String, Object>> newestPosts() {
        List<Map<String, Object>> out = new ArrayList<>(store.posts);
        Collections.reverse(out);
        return out;
    }

    static <T> List<T> page(List<T> all, long page, int size) {
        int from = (int) Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** BannerRecommend: normalContents.contents hold NormalContent rows with a postDto. */
    Object recommend(Req r, long pageNo) {
        List<Map<String, Object>> rows = new ArrayList<>(), shown = newestPosts();
        List<Object> category = new ArrayList<>(); // a category's page: the posts tagged with its name
        for (Map<String, Object> c : store.categories) if (String.valueOf(c.get("id")).equals(r.p("categoryId"))) category.add(c.get("name"));
        if (!category.isEmpty()) shown.removeIf(p -> !HomeRoutes.tagsOf(p).contains(category.get(0)));
        if (pageNo <= 1 && category.isEmpty()) for (Map<String, Object> a : profile.albums.values()) { // albums (targetType 1) ahead of the posts
            Map<String, Object> dto = profile.userAlbum(r, a);
            List<Object> posts = new ArrayList<>();
            for (Object id : (List<?>) a.get("contents")) for (Map<String, Object> p : store.posts) if (id.equals(p.get("postId"))) posts.add(postView(r, p));
            dto.put("posts", posts);
            rows.add(m("cmid", a.get("albumId"), "targetId", a.get("albumId"), "targetType", "1", "isMarket", "0",
                    "lastUpdateTime", a.get("update_at"), "albumDto", dto));
        }
        for (Map<String, Object> p : page(shown, pageNo, 20))
            rows.add(m("cmid", p.get("postId"), "targetId", p.get("postId"), "targetType", "0", "isMarket", "0",
                    "lastUpdateTime", String.valueOf(p.get("timestamp")), "postDto", postView(r, p)));
        return m("marketContents", new ArrayList<>(), "normalContents", m("caId", "0", "chpId", "0", "gid", "0",
                "page", String.valueOf(Math.max(pageNo, 1) + 1), "contents", rows), "dailySign", dailySign(r));
    }

    /** BannerRecommend.DailySign: the day's card, the store's first daily sign (null while it holds none). */
    Map<String, Object> dailySign(Req r) {
        Map<String, Object> sign = store.dailySigns.isEmpty() ? null : new LinkedHashMap<>(store.dailySigns.get(0));
        if (sign != null) sign.put("signImgUrl", url(r, sign.get("signImgUrl")));
        return sign;
    }

    /** NormalContentsResponse / SquareRecommendBean: normalContents.contents hold SquareContentsBean rows. */
    Object recommend5(Req r, long pageNo) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : page(newestPosts(), pageNo, 20))
            rows.add(m("cmid", p.get("postId"), "targetId", p.get("postId"), "targetType", "0", "follow", "0",
                    "lastUpdateTime", String.valueOf(p.get("timestamp")), "post", postView(r, p)));
        return m("normalContents", m("caId", "0", "chpId", "0", "gid", "0",
                "page", String.valueOf(Math.max(pageNo, 1) + 1), "contents", rows));
    }

    /** A post under the keys of PostData.PostEntity, SquareContentsBean.PostBean and model.home.PostEntity together. */
    Map<String, Object> postView(Req r, Map<String, Object> p) {
        Map<String, Object> author = store.users.getOrDefault(p.get("uid"), none());
        String viewer = r.uid();
        Map<String, Object> v = new LinkedHashMap<>(p);
        String big = url(r, p.get("bigUrl")), avatar = url(r, author.get("avatar"));
        boolean following = viewer != null && store.follows.getOrDefault(viewer, Collections.emptySet()).contains(p.get("uid"));
        v.putAll(m("bigUrl", big, "smallUrl", url(r, p.get("smallUrl")), "showUrl", big, "postImg", big,
                "nickName", author.get("nickName"), "uNickName", author.get("nickName"), "avatar", avatar, "uAvatar", avatar,
                "description", p.get("content"), "postImgWidth", p.get("width"), "postImgHeight", p.get("height"),
                "isLike", home.likers((String) p.get("postId")).contains(viewer) ? "1" : "0", "isFollowing", following ? "1" : "0", "follow", following ? "1" : "0", "isRecommend", "0",
                "verifiedType", "0", "vipEndTime", author.get("vipEndTime"), "targetType", "0",
                "shareLink", r.base + "post/" + p.get("postId"), "commentList", new ArrayList<>()));
        return v;
    }

    /** model.user.UserPost: a post in a user's own list. */
    Map<String, Object> userPostView(Req r, Map<String, Object> p) {
        Map<String, Object> author = store.users.get(p.get("uid"));
        return m("postId", p.get("postId"), "uid", p.get("uid"), "uNickName", author.get("nickName"),
                "uAvatar", url(r, author.get("avatar")), "bigUrl", url(r, p.get("bigUrl")), "smallUrl", url(r, p.get("smallUrl")),
                "postText", p.get("content"), "width", p.get("width"), "height", p.get("height"), "createTime", p.get("timestamp"),
                "likeNumber", String.valueOf(p.get("likeCount")), "commentNumber", String.valueOf(p.get("commentCount")),
                "locationAddress", p.getOrDefault("locationAddress", ""), "cityName", "", "isLike", 0, "isRecommend", false, "verifiedType", "0",
                "vipEndTime", author.get("vipEndTime"));
    }

    Map<String, Object> userView(Req r, Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : Store.USER_KEYS) v.put(k, u.get(k));
        v.put("avatar", url(r, u.get("avatar")));
        return v;
    }

    /** manager.login.vo.SnsBean of the user uid (u holds its token). */
    Map<String, Object> snsView(Req r, Map<?, ?> u, String uid) {
        Map<String, Object> home = homeView(r, store.users.get(uid), uid), all = store.users.get(uid);
        return m("uid", Integer.parseInt(uid), "token", u.get("token"), "userName", home.get("userName"),
                "avatar", home.get("avatar"), "email", all.get("email"), "telephone", all.get("mobile"),
                "location", all.get("location"), "description", all.get("signature"), "userSkin", home.get("userSkin"),
                "postCount", home.get("postCount"), "followingNumber", String.valueOf(home.get("followingCount")),
                "followerNumber", String.valueOf(home.get("followerCount")));
    }

    /** model.user.UserHomeRespone.UserHome of u as seen by viewer. */
    Map<String, Object> homeView(Req r, Map<String, Object> u, String viewer) {
        String uid = (String) u.get("uid");
        int followers = 0, posts = 0;
        for (Set<String> f : store.follows.values()) if (f.contains(uid)) followers++;
        for (Map<String, Object> p : store.posts) if (uid.equals(p.get("uid"))) posts++;
        int albums = 0, likes = 0;
        for (Map<String, Object> a : profile.albums.values()) {
            if (uid.equals(a.get("uid"))) albums++;
            if (((Set<?>) a.get("likes")).contains(uid)) likes++;
        }
        for (Set<String> who : home.likes.values()) if (who.contains(uid)) likes++;
        boolean iFollow = viewer != null && store.follows.getOrDefault(viewer, Collections.emptySet()).contains(uid);
        boolean followsMe = viewer != null && store.follows.get(uid).contains(viewer);
        return m("uid", uid, "userName", u.get("nickName"), "avatar", url(r, u.get("avatar")), "signature", u.get("signature"),
                "userSkin", url(r, u.get("skin")), "phone", uid.equals(viewer) ? u.get("mobile") : "", "gameNew", u.get("gameNew"), "sex", u.get("sex"),
                "gender", "1".equals(u.get("sex")) ? "男" : "2".equals(u.get("sex")) ? "女" : "0".equals(u.get("sex")) ? "" : u.get("sex"),
                "age", u.get("age"), "website", u.get("website"), "location", u.get("location"),
                "vipLevel", coins.wallet(uid).get("vipLevel"), "vipEndTime", u.get("vipEndTime"), "followerCount", followers,
                "followingCount", store.follows.get(uid).size(), "albumCount", albums, "postCount", posts, "likeCount", likes,
                "vpCount", 0, "charm", 0, "dressUrl", u.get("dressUrl"), "isDress", u.get("isDress"),
                "createAt", u.get("registerTime"), "isFollowing", iFollow ? 1 : 0, "isFollowingMe", followsMe ? 1 : 0,
                "isWbVerified", u.get("isWbVerified"), "wbVerifiedReason", u.get("wbVerifiedReason"));
    }

    /** Copies of the rows with their relative imgUrl/url made absolute. */
    List<Map<String, Object>> urls(Req r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> c = new LinkedHashMap<>(row);
            for (String k : new String[]{"imgUrl", "imageUrl", "filePath"}) if (c.get(k) != null) c.put(k, url(r, c.get(k)));
            out.add(c);
        }
        return out;
    }

    /** Stored URLs are relative to this server ("files/..", "img/..") unless they name a scheme. */
    static String url(Req r, Object stored) {
        String s = stored == null ? "" : stored.toString();
        return s.isEmpty() || s.contains("://") ? s : r.base + s;
    }

    static long parseInt(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---- HTTP ----

    /** One request: path variables, query + form + multipart + JSON fields in params, uploaded parts in files. */
    final class Req {
        final String method, path, base;
        final Map<String, String> vars = new HashMap<>(), params = new LinkedHashMap<>(), headers = new HashMap<>();
        final Map<String, Object[]> files = new HashMap<>();
        JsonElement json;
        /** The raw request body (an object the upload clients put). */
        byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            for (String h : ex.getRequestHeaders().keySet()) headers.put(h.toLowerCase(), ex.getRequestHeaders().getFirst(h));
            form(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/octet-stream")) return;
            if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            else if (type.contains("json") && body.length > 0) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject())
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet())
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                // a key sent more than once (a list field) keeps its values joined by commas
                params.merge(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary.replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name == null) continue;
                if (file == null) params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                else {
                    int ct = head.toLowerCase().indexOf("content-type:");
                    String type = ct < 0 ? "application/octet-stream" : head.substring(ct + 13).trim().split("\r\n")[0];
                    files.put(name, new Object[]{type, value.getBytes(StandardCharsets.ISO_8859_1)});
                }
            }
        }

        private String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int from = i + key.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }

        String p(String key) {
            return params.get(key);
        }

        String v(String key) {
            return vars.get(key);
        }

        String need(String key) throws ApiError {
            String v = params.get(key);
            if (v == null || v.isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数 " + key);
            return v;
        }

        /** The signed-in uid: the session jwt (Authorization: Bearer) or the uid header / query the app adds, if known. */
        String uid() {
            String auth = headers.get("authorization");
            if (auth != null && auth.startsWith("Bearer ") && store.sessions.containsKey(auth.substring(7)))
                return store.sessions.get(auth.substring(7));
            String uid = headers.containsKey("uid") ? headers.get("uid") : params.get("uid");
            return uid != null && store.users.containsKey(uid) ? uid : null;
        }

        Map<String, Object> me() throws ApiError {
            String uid = uid();
            if (uid == null) throw new ApiError(NO_SESSION, "请重新登录");
            return store.users.get(uid);
        }
    }

    void exchange(HttpExchange ex) throws IOException {
        try {
            synchronized (store) {
                Req r = new Req(ex);
                Route route = match(r, r.path);
                if (route == null && r.path.startsWith("/api2/")) route = match(r, r.path.substring(5));
                if (route == null) {
                    System.out.println("[backend] no route: " + r.method + " " + r.path);
                    send(ex, 404, "application/json", envelope(404, "no such path", null));
                    return;
                }
                if (!"GET".equals(r.method)) store.keepForm(r.path, r.params);
                if (r.path.startsWith("/files/") || r.path.startsWith("/img/")) {
                    file(ex, r);
                    return;
                }
                byte[] out;
                try {
                    out = envelope(0, "", route.handler.handle(r));
                } catch (ApiError e) {
                    out = envelope(e.status, e.getMessage(), null);
                }
                send(ex, 200, "application/json;charset=utf-8", out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    Route match(Req r, String path) {
        String[] parts = path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.parts.length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String want = route.parts[i];
                if (want.startsWith("{")) vars.put(want.substring(1, want.length() - 1), parts[i]);
                else ok = want.equals(parts[i]);
            }
            if (ok) {
                r.vars.putAll(vars);
                return route;
            }
        }
        return null;
    }

    /** /files/{id}: an upload; /img/{name}: a small solid-colour PNG whose colour follows the name. */
    void file(HttpExchange ex, Req r) throws IOException {
        Object[] f = store.files.get(r.v("id"));
        if (r.v("id") != null) {
            if (f == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, (String) f[0], (byte[]) f[1]);
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((r.v("name").hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    byte[] envelope(int status, String error, Object data) {
        Map<String, Object> out = m("status", status, "error", error, "data", data);
        if (data instanceof Top) out.putAll((Top) data);
        return gson.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    /** An answer whose fields stand beside status and error, as the older user/*.php answers read them (ComVCode). */
    static final class Top extends LinkedHashMap<String, Object> {
        Top(Object... kv) {
            putAll(m(kv));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
