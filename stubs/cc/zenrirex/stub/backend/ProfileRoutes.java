// Backend stand-in: the paths of profiles, follows, albums, friends, settings; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;
import static cc.zenrirex.stub.backend.BackendServer.url;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileRoutes {
    private final BackendServer s;
    private final Store store;
    /** Albums by id, oldest first: uid, title, description, imgid, img, contents (post ids), likes (uids), create_at and update_at (milliseconds). */
    final Map<String, Map<String, Object>> albums = new LinkedHashMap<>();
    private long nextAlbumId = 1, nextLikeId = 1;
    /** album id + ":" + uid (a post's: "post" + post id + ":" + uid) -> the like's id (its order). */
    private final Map<String, Long> likedAt = new LinkedHashMap<>();
    /** Users who confirmed the code, or signed in again with a third-party account, for closing their account. */
    private final Set<String> closing = new LinkedHashSet<>();

    ProfileRoutes(BackendServer s) {
        this.s = s;
        this.store = s.store();
    }

    void install() {
        // HttpUrl's paths of the older user page (MeManager, UserManager): a user's info and posts, the fans and follows lists
        s.on("POST", "/user/user_show.php", r -> {
            Map<String, Object> u = s.user(r.need("targetUid")), v = s.homeView(r, u, r.uid());
            v.putAll(m("description", u.get("signature"), "wishCount", "0", "stopbyCount", "0", "tagCount", "0"));
            return v;
        });
        s.on("POST", "/user/user_posts_android.php", r -> divs(r, false));
        s.on("POST", "/user/user_likes_android.php", r -> divs(r, true));
        s.on("POST", "/user/user_followers.php", r -> m("users", followRows(r, followers(s.user(r.need("targetUid"))), r.p("offset"))));
        s.on("POST", "/user/user_followings.php", r -> m("users",
                followRows(r, new ArrayList<>(store.follows.get((String) s.user(r.need("targetUid")).get("uid"))), r.p("offset"))));
        // follows: FollowingEntity pages; followingId is the row's place in the list, the cursor of the next page
        s.on("GET", "/user/api/user/{uid}/followers", r -> m("followers", followRows(r, followers(s.user(r.v("uid"))), r.p("followingId"))));
        s.on("GET", "/user/api/user/{uid}/followings", r -> m("followings",
                followRows(r, new ArrayList<>(store.follows.get((String) s.user(r.v("uid")).get("uid"))), r.p("followingId"))));

        // friends: the device's contacts (JSON [{name, mobile}]) and the user's Weibo friends (Store.addWeiboFriend, as
        // user_find_weibo.php lists them), each split into members and others
        s.on("POST", "/api/user/relationship.do", r -> {
            List<Object> in = new ArrayList<>(), out = new ArrayList<>(), weiboIn = new ArrayList<>(), weiboOut = new ArrayList<>();
            String me = (String) r.me().get("uid");
            String contacts = r.p("contacts");
            if (contacts != null && contacts.startsWith("["))
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(contacts).getAsJsonArray()) {
                    String name = e.getAsJsonObject().get("name").getAsString(), mobile = e.getAsJsonObject().get("mobile").getAsString();
                    Map<String, Object> u = byMobile(mobile);
                    if (u == null) out.add(m("contactName", name, "mobile", mobile, "isInvite", false, "follow", false));
                    else in.add(m("contactName", name, "mobile", mobile, "uid", u.get("uid"), "name", u.get("nickName"),
                            "avatar", url(r, u.get("avatar")), "follow", follows(me, (String) u.get("uid")), "isInvite", false));
                }
            for (Map<String, Object> f : store.weiboFriends(me)) {
                String member = store.logins.get("t:weibo:" + f.get("wbUid"));
                Map<String, Object> u = member == null ? null : store.users.get(member);
                if (u == null) weiboOut.add(m("contactName", f.get("wbUserName"), "name", f.get("wbUserName"), "isInvite", false, "follow", false));
                else weiboIn.add(m("contactName", f.get("wbUserName"), "uid", member, "name", u.get("nickName"),
                        "avatar", url(r, u.get("avatar")), "follow", follows(me, member), "isInvite", false));
            }
            return m("registeredContacts", in, "unRegisteredContacts", out, "contactTips", 0, "weiboTips", 0,
                    "weiboRegisterRelationships", weiboIn, "weiboUnRegisterRelationships", weiboOut);
        });

        // people to follow: those the viewer doesn't follow yet, most followed first, 10 a page
        s.on("GET", "/api3/square/recommend", r -> {
            String me = (String) r.me().get("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : store.users.values())
                if (!me.equals(u.get("uid")) && !follows(me, (String) u.get("uid")))
                    rows.add(m("uid", u.get("uid"), "userName", u.get("nickName"), "avatar", url(r, u.get("avatar")),
                            "isFollowing", "0", "verifiedType", "0", "vipEndTime", u.get("vipEndTime"),
                            "score", (double) followers(u).size(), "sources", List.of("recommend"), "postList", new ArrayList<>()));
            rows.sort((x, y) -> Double.compare((Double) y.get("score"), (Double) x.get("score")));
            return m("list", BackendServer.page(rows, parseInt(r.p("page")), 10));
        });
        // the stage's recommended users (RecommendActivity): those the viewer doesn't follow yet
        s.on("GET", "/api/stage/recommend.do", r -> {
            String me = (String) r.me().get("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : store.users.values())
                if (!me.equals(u.get("uid")) && !follows(me, (String) u.get("uid")))
                    rows.add(m("uid", u.get("uid"), "nickName", u.get("nickName"), "avatar", url(r, u.get("avatar")), "isFollow", false));
            return m("recommendUsers", rows);
        });
        // linked accounts: the third parties (and mobile) the user signs in with
        s.on("GET", "/api3/account/bind", r -> {
            String me = (String) r.me().get("uid");
            List<String> binds = new ArrayList<>();
            for (Map.Entry<String, String> l : store.logins.entrySet())
                if (me.equals(l.getValue()) && l.getKey().startsWith("t:")) binds.add(l.getKey().split(":")[1]);
            if (Boolean.TRUE.equals(r.me().get("bindMobileNo"))) binds.add("mobile");
            return m("binds", binds);
        });

        s.on("POST", "/api3/account/bind/{thirdPartyType}", r -> {
            String key = "t:" + r.v("thirdPartyType") + ":" + r.need("id"), me = (String) r.me().get("uid");
            if (store.logins.containsKey(key) && !me.equals(store.logins.get(key)))
                throw new BackendServer.ApiError(BackendServer.REGISTERED, "该账号已绑定其他用户");
            store.logins.put(key, me);
            return BackendServer.none();
        });
        s.on("POST", "/api3/account/bind/cancel/{thirdPartyType}", r -> {
            String me = (String) r.me().get("uid");
            store.logins.entrySet().removeIf(l -> me.equals(l.getValue()) && l.getKey().startsWith("t:" + r.v("thirdPartyType") + ":"));
            return BackendServer.none();
        });
        // certificates: an application is kept with the e-mail it names
        s.on("POST", "/api3/verify/zuji", r -> {
            r.me().put("verifyEmail", r.need("email"));
            return BackendServer.none();
        });
        s.on("POST", "/user/api/user/{uid}/msg/setting/follow_msg", r -> {
            BackendServer.msgSetting(r.me()).put("followMsg", (int) parseInt(r.p("setting")));
            return BackendServer.none();
        });

        // settings: feedback is kept as sent (the forms), the country list has no entries, no app recommendations
        s.on("POST", "/user/api/user/feedback", r -> {
            r.me();
            r.need("content");
            return BackendServer.none();
        });
        s.on("GET", "/user/api/user/countries/version", r -> m("version", "1", "counties", new ArrayList<>()));
        s.on("GET", "/user/api/user/countries", r -> m("version", "1", "counties", new ArrayList<>()));
        s.on("GET", "/user/api/user/adviertise", r -> m("list", new ArrayList<>(), "total", "0"));

        // closing the account: a code sent to the account ("off:" + uid), or a third-party sign-in, must be confirmed before it is closed
        s.on("POST", "/user/api/user/writtenoff/check", r -> {
            r.me();
            return "";
        });
        s.on("POST", "/user/api/user/writtenoff/send", r -> {
            store.sendCaptcha("off:" + r.me().get("uid"));
            return "";
        });
        s.on("POST", "/user/api/user/writtenoff/captcha", r -> {
            String uid = (String) r.me().get("uid");
            if (!store.checkCaptcha("off:" + uid, r.p("captcha"))) throw new BackendServer.ApiError(BackendServer.BAD_CAPTCHA, "验证码错误");
            closing.add(uid);
            return "";
        });
        // a third-party account's owner, signed in again with it: the user's own account may then be closed
        s.on("POST", "/user/api/user/cancel/{thirdPartyType}/smart", r -> {
            String uid = (String) r.me().get("uid"), owner = store.logins.get("t:" + r.v("thirdPartyType") + ":" + r.need("id"));
            if (uid.equals(owner)) closing.add(uid);
            return s.userView(r, s.user(owner));
        });
        s.on("POST", "/user/api/user/writtenoff/do", r -> {
            String uid = (String) r.me().get("uid");
            if (!closing.remove(uid)) throw new BackendServer.ApiError(BackendServer.BAD_CAPTCHA, "请先验证");
            store.logins.values().removeIf(uid::equals);
            store.sessions.values().removeIf(uid::equals);
            return "";
        });

        // an upload token (HomeManager's GetCdnTokenRequest: a new or changed album's cover): the Qiniu client puts the
        // picture under imgKey (/upload/{key}, VideoRoutes), and imgId, the same key, names it as the album's cover
        s.on("POST", "/home/home_get_cdn_token.php", r -> {
            r.me();
            String key = "cover/" + store.hex(8) + ".jpg";
            return m("uploadToken", store.hex(16), "imgKey", key, "imgId", key);
        });
        // albums (manager.album: AlbumManager's HttpUrl paths; the user pages' album grid and likes)
        s.on("POST", "/user/user_albums_add.php", r -> {
            String id = String.valueOf(nextAlbumId++);
            Map<String, Object> a = fill(r, m("albumId", id, "uid", r.me().get("uid"), "likes", new LinkedHashSet<String>(),
                    "create_at", String.valueOf(System.currentTimeMillis())));
            albums.put(id, a);
            return m("album", albumBean(r, a));
        });
        s.on("POST", "/user/user_albums_update.php", r -> m("album", albumBean(r, fill(r, album(r, "album_id", true)))));
        s.on("POST", "/user/user_albums_delete.php", r -> {
            albums.remove(album(r, "album_id", true).get("albumId"));
            return BackendServer.none();
        });
        s.on("POST", "/user/user_albums_list.php", r -> {
            String target = r.p("targetUid") == null || r.p("targetUid").isEmpty() ? (String) r.me().get("uid") : r.p("targetUid");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : albumsOf(target, r.p("albumId"))) rows.add(albumBean(r, a));
            return m("album", rows);
        });
        s.on("POST", "/user/user_albums_detail.php", r -> {
            Map<String, Object> a = album(r, "album_id", false);
            List<Object> posts = new ArrayList<>();
            for (Object id : (List<?>) a.get("contents")) for (Map<String, Object> p : store.posts)
                if (id.equals(p.get("postId"))) posts.add(m("postId", p.get("postId"), "postText", p.get("content"),
                        "bigUrl", url(r, p.get("bigUrl")), "postImgWidth", p.get("width"), "postImgHeight", p.get("height"),
                        "likeNumber", String.valueOf(p.get("likeCount")), "commentNumber", String.valueOf(p.get("commentCount")),
                        "cityName", "", "tags", p.get("tags")));
            return m("album", albumBean(r, a), "post", posts);
        });
        // the square's hot albums (HotAlbumData): their ids, most liked first
        s.on("POST", "/api/square/album_list.do", r -> {
            List<Map<String, Object>> all = new ArrayList<>(albums.values());
            all.sort((x, y) -> ((Set<?>) y.get("likes")).size() - ((Set<?>) x.get("likes")).size());
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> a : BackendServer.page(all, parseInt(r.p("page")), (int) Math.max(1, parseInt(r.p("size"))))) ids.add(a.get("albumId"));
            return m("count", String.valueOf(all.size()), "list", ids);
        });
        s.on("POST", "/user/user_albums_hot_list.php", r -> {
            List<Object> rows = new ArrayList<>(), users = new ArrayList<>();
            List<Map<String, Object>> all = new ArrayList<>(albums.values());
            all.sort((x, y) -> ((Set<?>) y.get("likes")).size() - ((Set<?>) x.get("likes")).size());
            for (Map<String, Object> a : BackendServer.page(all, parseInt(r.p("offset")) / 20 + 1, 20)) {
                rows.add(albumBean(r, a));
                Map<String, Object> u = store.users.get(a.get("uid"));
                users.add(m("uid", u.get("uid"), "userName", u.get("nickName"), "avatar", url(r, u.get("avatar")),
                        "isFollowing", follows(r.uid(), (String) u.get("uid")) ? "1" : "0"));
            }
            return m("album", rows, "user", users, "startId", "0");
        });
        // album likes go through the general like paths with targetType 2
        for (String path : new String[]{"/api/stage/like.do", "/api/stage/unlike.do"})
            s.on("POST", path, r -> {
                if (!"2".equals(r.p("targetType"))) { // a post's like: the earlier row (HomeRoutes) keeps it, this its order
                    if (path.endsWith("/like.do")) likedAt.put("post" + r.p("targetId") + ":" + r.me().get("uid"), nextLikeId++);
                    return "";
                }
                @SuppressWarnings("unchecked") Set<String> likes = (Set<String>) album(r, "targetId", false).get("likes");
                String me = (String) r.me().get("uid");
                if (path.endsWith("/like.do") && likes.add(me)) likedAt.put(r.p("targetId") + ":" + me, nextLikeId++);
                if (path.endsWith("/unlike.do")) likes.remove(me);
                return "";
            });
        for (String path : new String[]{"/user/user_albums_like_list.php", "/user/user_albums_new_detail_like.php"})
            s.on("POST", path, r -> {
                @SuppressWarnings("unchecked") Set<String> likes = (Set<String>) album(r, "albumId", false).get("likes");
                List<Object> rows = new ArrayList<>();
                for (String uid : likes) {
                    Map<String, Object> u = store.users.get(uid);
                    rows.add(m("uid", uid, "userName", u.get("nickName"), "avatar", url(r, u.get("avatar")),
                            "isFollowing", follows(r.uid(), uid) ? "1" : "0"));
                }
                return m("count", likes.size(), "messages", BackendServer.page(rows, parseInt(r.p("offset")) / 20 + 1, 20),
                        "islike", likes.contains(r.uid()) ? 1 : 0);
            });
        s.on("GET", "/user/api/user/{uid}/albums", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : albumsOf((String) s.user(r.v("uid")).get("uid"), r.p("albumId"))) rows.add(userAlbum(r, a));
            return m("albums", rows);
        });
        // likes of a user (UserLikesActivity): the albums (targetType 1) and posts (0) it liked, newest like first, 20 a page;
        // each type's rows lie below its own cursor (albumLikeId, postLikeId); a post liked on another path gets its id when first listed
        s.on("GET", "/user/api/user/{uid}/newLikes", r -> {
            String uid = (String) s.user(r.v("uid")).get("uid");
            long before = parseInt(r.p("albumLikeId")), postBefore = parseInt(r.p("postLikeId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : albums.values()) {
                Long id = likedAt.get(a.get("albumId") + ":" + uid);
                if (id != null && ((Set<?>) a.get("likes")).contains(uid) && (before <= 0 || id < before))
                    rows.add(m("likeId", id, "targetType", 1, "lastUpdateTime", a.get("update_at"), "album", userAlbum(r, a)));
            }
            for (Map<String, Object> p : store.posts) {
                if (!s.home().likers((String) p.get("postId")).contains(uid)) continue;
                long id = likedAt.computeIfAbsent("post" + p.get("postId") + ":" + uid, k -> nextLikeId++);
                if (postBefore <= 0 || id < postBefore)
                    rows.add(m("likeId", id, "targetType", 0, "lastUpdateTime", String.valueOf(p.get("timestamp")), "post", s.userPostView(r, p)));
            }
            rows.sort((x, y) -> Long.compare((Long) y.get("likeId"), (Long) x.get("likeId")));
            return m("likes", rows.subList(0, Math.min(20, rows.size())));
        });

        // older user pages (HttpUrl paths, form posts): search, contact and Weibo friends, Weibo binding
        s.on("POST", "/user/user_search.php", r -> {
            String me = (String) r.me().get("uid"), name = r.p("userName") == null ? "" : r.p("userName").toLowerCase();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : store.users.values())
                if (!me.equals(u.get("uid")) && ((String) u.get("nickName")).toLowerCase().contains(name)) rows.add(fan(r, u, me));
            int from = (int) Math.min(rows.size(), parseInt(r.p("offset")));
            return m("users", rows.subList(from, Math.min(rows.size(), from + 20)));
        });
        s.on("POST", "/user/user_find_contact.php", r -> {
            String me = (String) r.me().get("uid");
            List<Object> in = new ArrayList<>(), out = new ArrayList<>();
            String contacts = r.p("contact");
            if (contacts != null && contacts.startsWith("["))
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(contacts).getAsJsonArray()) {
                    String name = e.getAsJsonObject().get("name").getAsString(), mobile = e.getAsJsonObject().get("mobile").getAsString();
                    Map<String, Object> u = byMobile(mobile);
                    if (u == null || me.equals(u.get("uid"))) out.add(m("contactName", name, "contactPhone", mobile, "hasVite", 0));
                    else if (!"1".equals(r.p("inviteListOnly"))) {
                        Map<String, Object> row = fan(r, u, me);
                        row.put("contactName", name);
                        row.put("contactPhone", mobile);
                        in.add(row);
                    }
                }
            return m("users", in, "inviteList", out);
        });
        // Weibo friends: those of the user's Weibo account (Store.addWeiboFriend); members bound to one are listed as users
        s.on("POST", "/user/user_find_weibo.php", r -> {
            String me = (String) r.me().get("uid");
            List<Object> in = new ArrayList<>(), out = new ArrayList<>();
            for (Map<String, Object> f : store.weiboFriends(me)) {
                String member = store.logins.get("t:weibo:" + f.get("wbUid"));
                if (member == null) out.add(m("wbUid", f.get("wbUid"), "wbUserName", f.get("wbUserName"), "wbAvatar", "", "signature", "", "hasVite", 0));
                else if (!"1".equals(r.p("inviteListOnly"))) in.add(fan(r, store.users.get(member), me));
            }
            return m("users", in, "inviteList", out);
        });
        // people to find (FriendsActivity's rows): most followed first ("recommend"), newest members ("newuser"), or those
        // who gave the same location ("nearby"); not the viewer nor those it follows, 20 a page from offset
        s.on("POST", "/user/user_find.php", r -> {
            Map<String, Object> me = r.me();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> u : store.users.values())
                if (!u.equals(me) && !follows((String) me.get("uid"), (String) u.get("uid"))
                        && (!"nearby".equals(r.p("findType")) || !"".equals(u.get("location")) && u.get("location").equals(me.get("location"))))
                    found.add(u);
            if ("recommend".equals(r.p("findType"))) found.sort((x, y) -> followers(y).size() - followers(x).size());
            if ("newuser".equals(r.p("findType"))) java.util.Collections.reverse(found);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : found) rows.add(fan(r, u, (String) me.get("uid")));
            int from = (int) Math.min(rows.size(), parseInt(r.p("offset")));
            return m("users", rows.subList(from, Math.min(rows.size(), from + 20)));
        });
        s.on("POST", "/user/sns_bind.php", r -> {
            String key = "t:" + r.need("snsType") + ":" + r.need("snsId"), me = (String) r.me().get("uid");
            if ("bind".equals(r.p("action"))) store.logins.put(key, me);
            else store.logins.remove(key, me);
            return BackendServer.none();
        });
    }

    /** An album of uid's posts (contents), stored as user_albums_add.php stores one. */
    String addAlbum(String uid, String title, List<String> contents) {
        String id = String.valueOf(nextAlbumId++), now = String.valueOf(System.currentTimeMillis());
        albums.put(id, m("albumId", id, "uid", uid, "likes", new LinkedHashSet<String>(), "title", title, "description", "",
                "contents", new ArrayList<>(contents), "create_at", now, "update_at", now));
        return id;
    }

    /** The album of the id in field, if the signed-in user owns it (for a change) or any user may see it. */
    Map<String, Object> album(BackendServer.Req r, String field, boolean mine) throws BackendServer.ApiError {
        Map<String, Object> a = albums.get(r.need(field));
        if (a == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "影集不存在");
        if (mine && !a.get("uid").equals(r.me().get("uid"))) throw new BackendServer.ApiError(BackendServer.NOT_YOURS, "无权修改");
        return a;
    }

    /** Title, description, cover and post ids of an add or update form. */
    Map<String, Object> fill(BackendServer.Req r, Map<String, Object> a) {
        a.put("title", r.p("title"));
        a.put("description", r.p("description") == null ? "" : r.p("description"));
        String cover = r.p("home_img_id");
        if (cover != null && !cover.isEmpty()) a.put("imgid", cover);
        String contents = r.p("contents");
        a.put("contents", new ArrayList<>(contents == null || contents.isEmpty() ? List.of() : Arrays.asList(contents.split(","))));
        a.put("update_at", String.valueOf(System.currentTimeMillis()));
        return a;
    }

    /** The cover: the uploaded image of imgid (a file id, or the key the Qiniu client put it under), else the first post's picture. */
    @SuppressWarnings("unchecked")
    String cover(BackendServer.Req r, Map<String, Object> a) {
        if (s.video.objects.containsKey(a.get("imgid"))) return url(r, "files/" + s.video.objects.get(a.get("imgid")));
        if (a.get("imgid") != null && store.files.containsKey(a.get("imgid"))) return url(r, "files/" + a.get("imgid"));
        for (String id : (List<String>) a.get("contents")) for (Map<String, Object> p : store.posts)
            if (id.equals(p.get("postId"))) return url(r, p.get("bigUrl"));
        return "";
    }

    /** manager.album.vo.AlbumBean. */
    @SuppressWarnings("unchecked")
    Map<String, Object> albumBean(BackendServer.Req r, Map<String, Object> a) {
        Map<String, Object> u = store.users.get(a.get("uid"));
        List<String> contents = (List<String>) a.get("contents");
        return m("albumId", a.get("albumId"), "user_id", a.get("uid"), "title", a.get("title"), "description", a.get("description"),
                "imgid", a.get("imgid"), "img", cover(r, a), "create_at", a.get("create_at"), "update_at", a.get("update_at"),
                "contents", contents, "count", String.valueOf(contents.size()), "userName", u.get("nickName"),
                "avatar", url(r, u.get("avatar")), "likeCount", ((Set<String>) a.get("likes")).size(), "commentCount", 0,
                "verifiedType", "0", "vipEndTime", u.get("vipEndTime"), "isFollow", follows(r.uid(), (String) a.get("uid")) ? 1 : 0);
    }

    /** model.user.UserAlbum (the me tab's and a user page's album grid, the likes list). */
    @SuppressWarnings("unchecked")
    Map<String, Object> userAlbum(BackendServer.Req r, Map<String, Object> a) {
        Map<String, Object> u = store.users.get(a.get("uid"));
        List<Map<String, Object>> posts = new ArrayList<>();
        for (String id : (List<String>) a.get("contents")) for (Map<String, Object> p : store.posts)
            if (id.equals(p.get("postId"))) posts.add(s.userPostView(r, p));
        return m("albumId", a.get("albumId"), "title", a.get("title"), "subTitle", a.get("description"), "coverImg", cover(r, a),
                "coverImgWidth", "640", "coverImgHeight", "480", "isLike", ((Set<String>) a.get("likes")).contains(r.uid()) ? 1 : 0,
                "lastUpdateTime", a.get("update_at"), "uid", a.get("uid"), "uNickName", u.get("nickName"),
                "uAvatar", url(r, u.get("avatar")), "verifiedType", "0", "vipEndTime", u.get("vipEndTime"), "posts", posts);
    }

    /** Albums of uid, newest first, those after the album id cursor ("0" or none: from the top). */
    List<Map<String, Object>> albumsOf(String uid, String after) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(albums.values());
        boolean on = after == null || after.isEmpty() || "0".equals(after);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (on && uid.equals(all.get(i).get("uid"))) out.add(all.get(i));
            if (all.get(i).get("albumId").equals(after)) on = true;
        }
        return out;
    }

    /** The user whose bound mobile is the number (a country code or + before it is ignored). */
    Map<String, Object> byMobile(String number) {
        for (Map<String, Object> u : store.users.values())
            if (u.get("mobile") != null && number.replace("+", "").endsWith((String) u.get("mobile"))) return u;
        return null;
    }

    /** manager.me.vo.UserDivs: targetUid's posts (or the posts it likes), newest first, 15 from offset. */
    Map<String, Object> divs(BackendServer.Req r, boolean liked) throws BackendServer.ApiError {
        String uid = (String) s.user(r.need("targetUid")).get("uid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : s.newestPosts())
            if (liked ? s.home().likers((String) p.get("postId")).contains(uid) : uid.equals(p.get("uid")))
                rows.add(m("id", p.get("postId"), "type", "post", "imgUrl", url(r, p.get("smallUrl")), "text", p.get("content"),
                        "width", p.get("width"), "height", p.get("height"), "timestamp", p.get("timestamp"),
                        "commentCount", String.valueOf(p.get("commentCount")), "wishOrLikeCount", String.valueOf(p.get("likeCount"))));
        int from = (int) Math.min(rows.size(), parseInt(r.p("offset")));
        return m("userDivs", rows.subList(from, Math.min(rows.size(), from + 15)));
    }

    /** The uids following u, in the order the store holds its users. */
    List<String> followers(Map<String, Object> u) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> f : store.follows.entrySet()) if (f.getValue().contains(u.get("uid"))) out.add(f.getKey());
        return out;
    }

    /** A member's row in the older lists (UserFollowFans, UserWeiboBean, UserContactBean) as the viewer sees it. */
    Map<String, Object> fan(BackendServer.Req r, Map<String, Object> u, String viewer) {
        String uid = (String) u.get("uid");
        return m("uid", uid, "userName", u.get("nickName"), "avatar", url(r, u.get("avatar")), "description", u.get("signature"),
                "signature", u.get("signature"), "isFollowing", follows(viewer, uid) ? 1 : 0, "isFollowingMe", follows(uid, viewer) ? 1 : 0);
    }

    boolean follows(String who, String whom) {
        return who != null && store.follows.get(who).contains(whom);
    }

    /** FollowingEntity.FollowEntity rows of the uids after the cursor, 20 a page, as the viewer sees them. */
    List<Map<String, Object>> followRows(BackendServer.Req r, List<String> uids, String cursor) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String viewer = r.uid();
        for (int i = (int) parseInt(cursor); i < uids.size() && rows.size() < 20; i++) {
            Map<String, Object> u = store.users.get(uids.get(i));
            rows.add(m("uid", u.get("uid"), "userName", u.get("nickName"), "avatar", url(r, u.get("avatar")),
                    "description", u.get("signature"), "verifiedType", "0", "vipEndTime", u.get("vipEndTime"),
                    "isFollowing", follows(viewer, uids.get(i)) ? 1 : 0, "isFollowingMe", follows(uids.get(i), viewer) ? 1 : 0,
                    "followingId", String.valueOf(i + 1)));
        }
        return rows;
    }
}
