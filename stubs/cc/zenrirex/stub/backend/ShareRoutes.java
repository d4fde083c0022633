// Backend stand-in: the paths of ads, share, search, QR, deep links, web pages; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShareRoutes {
    private final BackendServer s;
    /** Ad positions (AdItem fields: the type is read as positionType2), each with its own creatives (FpAdDetail keys); a splash ad to start with. */
    final List<Map<String, Object>> ads = new ArrayList<>();

    /** "uid:roomId:session" of every game share rewarded. */
    final Set<String> gameShares = new java.util.HashSet<>();

    /** Rewarded ad videos (AdVideoList.AdVideo fields): finishStatus 2 once the award is reported. */
    final List<Map<String, Object>> adVideos = new ArrayList<>();

    ShareRoutes(BackendServer s) {
        this.s = s;
        for (int i = 1; i <= 3; i++)
            adVideos.add(BackendServer.m("id", "m" + i, "eventId", "e" + i, "finishStatus", 0,
                    "results", List.of(BackendServer.m("coverUrl", "img/diamond.png", "number", String.valueOf(10 * i)))));
        ads.add(BackendServer.m("positionId", "1", "positionNo", "1", "positionName", "Splash", "positionKey", "splash",
                "positionType2", 1, "fpAdDtoList", List.of(BackendServer.m("adId", "1", "title", "Sea view week",
                        "coverImgUrl", "img/ad1.png", "linkurl", "https://www.app.example/activity/3", "width", "720", "height", "1280"))));
    }

    void install() {
        // ads: the positions with their creatives (urls made absolute); shows and clicks are kept as posted forms
        s.on("GET", "/api3/home/ad/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ad : ads) {
                List<Map<String, Object>> creatives = new ArrayList<>();
                for (Object c : (List<?>) ad.get("fpAdDtoList")) {
                    Map<String, Object> copy = new java.util.LinkedHashMap<>((Map<String, Object>) c);
                    copy.put("coverImgUrl", BackendServer.url(r, copy.get("coverImgUrl")));
                    creatives.add(copy);
                }
                Map<String, Object> item = new java.util.LinkedHashMap<>(ad);
                item.put("fpAdDtoList", creatives);
                list.add(item);
            }
            return BackendServer.m("list", list, "total", list.size());
        });
        // game pages: the invite card a game asks for (GameInviteInfo carries no fields)
        s.on("GET", "/app2/api/game/room/invite", r -> {
            r.me();
            return BackendServer.none();
        });
        // a game's exploits share: the card of a room's session (GameShareInfo carries no fields); the share earns 10 diamonds
        // once a session; the invite share's reward is taken as asked
        s.on("GET", "/app2/api/game/room/share", r -> {
            r.me();
            r.need("roomId");
            return BackendServer.none();
        });
        s.on("POST", "/app2/api/game/room/share/reward", r -> {
            String uid = (String) r.me().get("uid");
            if (!gameShares.add(uid + ":" + r.need("roomId") + ":" + r.need("session"))) return BackendServer.m("results", List.of());
            Map<String, Object> w = s.coins.wallet(uid);
            w.put("diamond", (Long) w.get("diamond") + 10);
            return BackendServer.m("results", List.of(BackendServer.m("type", 1, "number", 10, "coverUrl", BackendServer.url(r, "img/diamond.png"))));
        });
        s.on("POST", "/app2/api/game/room/invite/reward", r -> {
            r.me();
            return BackendServer.none();
        });
        // the capsule machine of lottery.html: a draw costs 10 diamonds and gives the first dress-up item not yet held
        s.on("POST", "/app2/api/product/egg/draw", r -> {
            Map<String, Object> w = s.coins.wallet(r);
            if ((Long) w.get("diamond") < 10) throw new BackendServer.ApiError(CoinRoutes.NO_DIAMOND, "钻石不足");
            for (Map<String, Object> p : s.coins.dressItems)
                if (s.coins.owned(r).add((Integer) p.get("id"))) {
                    w.put("diamond", (Long) w.get("diamond") - 10);
                    return s.coins.productView(r, p);
                }
            throw new BackendServer.ApiError(CoinRoutes.NO_PRODUCT, "已全部拥有");
        });
        // search: type 0 users, 1 tags, 2 posts, 3 places; the keyword is matched as a substring, 15 a page by default
        s.on("POST", "/api/search/search.do", r -> {
            String type = r.need("type"), key = r.p("keyword") == null ? "" : r.p("keyword");
            String me = r.uid();
            List<Map<String, Object>> rows = new ArrayList<>();
            if (type.equals("0")) {
                for (Map<String, Object> u : s.store().users.values())
                    if (String.valueOf(u.get("nickName")).contains(key))
                        rows.add(BackendServer.m("uid", u.get("uid"), "nickName", u.get("nickName"), "userName", u.get("nickName"),
                                "avatar", BackendServer.url(r, u.get("avatar")), "signature", u.get("signature"),
                                "isFollow", me != null && s.store().follows.get(me).contains(u.get("uid")) ? "1" : "0"));
            } else if (type.equals("1")) {
                Set<String> tags = new LinkedHashSet<>();
                for (Map<String, Object> p : s.newestPosts())
                    for (String tag : String.valueOf(p.get("tags")).split(","))
                        if (!tag.trim().isEmpty() && tag.contains(key)) tags.add(tag.trim());
                for (String tag : tags) rows.add(BackendServer.m("id", tag, "text", tag));
            } else {
                String field = type.equals("2") ? "content" : "locationName";
                for (Map<String, Object> p : s.newestPosts())
                    if (p.get(field) != null && String.valueOf(p.get(field)).contains(key))
                        rows.add(BackendServer.m("id", p.get("postId"), "postId", p.get("postId"), "uid", p.get("uid"), "text", p.get("content"),
                                "imgUrl", BackendServer.url(r, p.get("smallUrl")), "nickName", s.store().users.get(p.get("uid")).get("nickName"),
                                "locationName", p.get("locationName"), "address", p.get("address"), "lat", p.get("lat"), "lng", p.get("lng")));
            }
            return BackendServer.m("list", BackendServer.page(rows, BackendServer.parseInt(r.p("page")),
                    (int) Math.max(1, BackendServer.parseInt(r.p("size")))));
        });
        // the h2 ad SDK's ad server: a unit's ad as headers + body (GetAdHttpResponse's shape); 1464 is a splash picture linking its
        // landing page, 10 a rewarded video; its trackers come back to /h2/track, kept as forms
        s.on("GET", "/h2/ad", r -> {
            String id = r.p("id");
            Map<String, Object> h = BackendServer.m("X-Landpage", "https://www.app.example/activity/3", "X-NeedBackFill", "0",
                    "X-Reqtracker", BackendServer.url(r, "h2/track?e=request&id=" + id),
                    "X-Imptracker", BackendServer.url(r, "h2/track?e=impression&id=" + id),
                    "X-Clickthrough", BackendServer.url(r, "h2/track?e=click&id=" + id));
            if ("1464".equals(id)) {
                h.putAll(BackendServer.m("X-Adtype", "splash", "X-Fulladtype", "h2_splash", "X-Width", "320", "X-Height", "480"));
                return BackendServer.m("headers", h, "body", "<!DOCTYPE html><html><body><a href='https://www.app.example/activity/3'><img src='"
                        + BackendServer.url(r, "img/splash1464.png") + "' width='100%'/></a></body></html>");
            }
            if (!"10".equals(id)) return BackendServer.none();
            h.putAll(BackendServer.m("X-Adtype", "video", "X-Fulladtype", "h2_vast_video", "X-Width", "1280", "X-Height", "720",
                    "X-Rewarded-Video-Currency-Name", "diamond", "X-Rewarded-Video-Currency-Amount", "10"));
            return BackendServer.m("headers", h,
                "body", "<VAST version='2.0'><Ad id='10'><InLine><Creatives><Creative><Linear><Duration>00:00:15</Duration><MediaFiles>"
                        + "<MediaFile type='video/mp4'><![CDATA[" + BackendServer.url(r, "files/ad10.mp4") + "]]></MediaFile>"
                        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        });
        s.on("GET", "/h2/track", r -> {
            s.store().keepForm(r.path, r.params);
            return BackendServer.none();
        });
        // rewarded videos: the list (covers made absolute) and the award for a watched one, kept as a form and added to the wallet
        s.on("GET", "/app2/api/user/home/ad-video-list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : adVideos) {
                Map<String, Object> copy = new java.util.LinkedHashMap<>(v);
                Map<String, Object> result = new java.util.LinkedHashMap<>(((List<Map<String, Object>>) v.get("results")).get(0));
                result.put("coverUrl", BackendServer.url(r, result.get("coverUrl")));
                copy.put("results", List.of(result));
                list.add(copy);
            }
            return BackendServer.m("total", list.size(), "list", list);
        });
        s.on("GET", "/app2/api/user/home/ad-video-award2", r -> {
            r.me();
            for (Map<String, Object> v : adVideos)
                if (v.get("id").equals(r.p("missionId")) && v.get("eventId").equals(r.p("eventId"))) {
                    if (!v.put("finishStatus", 2).equals(0)) return BackendServer.m("total", 0, "list", List.of());
                    s.store().keepForm(r.path, r.params);
                    Map<String, Object> result = ((List<Map<String, Object>>) v.get("results")).get(0);
                    long number = BackendServer.parseInt((String) result.get("number"));
                    Map<String, Object> w = s.coins.wallet(r);
                    w.put("diamond", (Long) w.get("diamond") + number);
                    return BackendServer.m("total", 1, "list", List.of(BackendServer.m("coverUrl", BackendServer.url(r, result.get("coverUrl")),
                            "number", number, "type", 1)));
                }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "任务不存在");
        });
    }
}
