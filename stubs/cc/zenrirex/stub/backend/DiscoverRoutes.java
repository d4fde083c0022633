// Backend stand-in: the paths of discover, cities, places, maps; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class DiscoverRoutes {
    /** Kinds as the app numbers them (search "type", topic "contentType"), with the id field and list name of each. */
    static final String[][] KINDS = {{"0", "workId", "work"}, {"1", "personId", "person"}, {"2", "placeId", "place"},
            {"3", "documentId", "document"}, {"5", "subjectId", "subject"}};
    private final BackendServer s;
    /** The catalogue: kind -> id -> entry (names in cName/eName or title/subtitle). */
    final Map<String, Map<String, Map<String, Object>>> items = new LinkedHashMap<>();
    /** Comments by "type:id", oldest first; favourites by uid, as "type:id". */
    final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    final Map<String, java.util.Set<String>> favors = new LinkedHashMap<>();
    private int nextCommentId = 1;
    /** Footprint folders (a work's shooting places) by folder id: the cover and the footprints. */
    final Map<String, Map<String, Object>> folders = new LinkedHashMap<>();
    /** The barrages sent from the nearby map, oldest first. */
    final List<String> barrages = new ArrayList<>();
    /** Place id -> uids wishing to go there. */
    final Map<String, java.util.Set<String>> wishes = new LinkedHashMap<>();
    /** The footprint id key (strings up_key / down_key of the app): ids travel DES-encoded with it. */
    static final String ID_KEY = "zenrirex";

    DiscoverRoutes(BackendServer s) {
        this.s = s;
        for (String[] k : KINDS) items.put(k[0], new LinkedHashMap<>());
        add("0", "201", "cName", "色，戒", "eName", "Lust, Caution", "workYear", "2007", "description", "一部电影");
        add("1", "101", "cName", "张爱玲", "eName", "Eileen Chang", "lName", "Zhang", "description", "作家");
        add("2", "301", "cName", "外滩", "eName", "The Bund", "address", "中山东一路", "cityId", "21", "cityCName", "上海",
                "cityEName", "Shanghai", "regionCName", "中国", "regionEName", "China", "lat", "31.24", "lng", "121.49", "description", "黄浦江边");
        add("2", "302", "cName", "武康路", "eName", "Wukang Road", "address", "徐汇区武康路", "cityId", "21", "cityCName", "上海",
                "cityEName", "Shanghai", "regionCName", "中国", "regionEName", "China", "lat", "31.21", "lng", "121.44", "description", "梧桐老街");
        add("3", "401", "title", "上海的老房子", "subtitle", "常德公寓", "description", "一篇文章", "content", "<p>常德公寓</p>",
                "updateTime", "1714564800000");
        add("5", "501", "title", "民国上海", "subtitle", "十个地方", "description", "一个专题");
        List<Map<String, Object>> prints = new ArrayList<>();
        prints.add(m("footprintId", "7001", "title", "平安大戏院", "venue", "平安大戏院", "workName", "色，戒", "workType", "电影",
                "lat", "31.227", "lng", "121.447", "distance", "1.2km", "imgUrl", "img/fp-7001.png", "tags", new ArrayList<>(),
                "cityId", "21", "districtEnglish", "Jing'an", "address", "南京西路1193号", "addressEnglish", "1193 West Nanjing Road"));
        prints.add(m("footprintId", "7002", "title", "凯司令咖啡馆", "venue", "凯司令咖啡馆", "workName", "色，戒", "workType", "电影",
                "lat", "31.229", "lng", "121.452", "distance", "1.5km", "imgUrl", "img/fp-7002.png", "tags", new ArrayList<>(),
                "cityId", "21", "districtEnglish", "Jing'an", "address", "南京西路1001号", "addressEnglish", "1001 West Nanjing Road"));
        folders.put("1", m("cover", m("workCName", "色，戒", "workEName", "Lust, Caution", "countryCName", "中国",
                "countryEName", "China", "workType", "电影", "workSubType", "剧情", "imgUrl", "img/fp-1.png"), "footprints", prints));
    }

    /** A folder's footprints from the request's offset on. */
    private List<Map<String, Object>> footprints(BackendServer.Req r, String folderId) throws BackendServer.ApiError {
        Map<String, Object> folder = folders.get(folderId);
        if (folder == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "足迹不存在");
        return fromOffset(r, (List<Map<String, Object>>) folder.get("footprints"));
    }

    /** The rows (urls made absolute) from the request's offset on. */
    private List<Map<String, Object>> fromOffset(BackendServer.Req r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> all = s.urls(r, rows);
        return all.subList((int) Math.min(all.size(), parseInt(r.p("offset"))), all.size());
    }

    /** The footprints of every folder whose key holds the value. */
    private List<Map<String, Object>> footprintsWhere(String key, Object value) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> f : folders.values())
            for (Map<String, Object> p : (List<Map<String, Object>>) f.get("footprints"))
                if (java.util.Objects.equals(p.get(key), value)) all.add(p);
        return all;
    }

    /** Metres from the asked point (lat, lng) to the entry's; 0 when no point is asked. */
    static double metres(BackendServer.Req r, Map<String, Object> e) {
        try {
            double la = Math.toRadians(Double.parseDouble(r.p("lat"))), lb = Math.toRadians(Double.parseDouble((String) e.get("lat")));
            double dl = Math.toRadians(Double.parseDouble((String) e.get("lng")) - Double.parseDouble(r.p("lng")));
            double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException noPoint) {
            return 0;
        }
    }

    private void add(String kind, String id, Object... kv) {
        Map<String, Object> e = m(kv);
        for (String[] k : KINDS) if (k[0].equals(kind)) e.put(k[1], id);
        e.put("coverImgUrl", "img/" + kind + "-" + id + ".png");
        e.put("coverSmallImgUrl", e.get("coverImgUrl"));
        items.get(kind).put(id, e);
    }

    static String name(Map<String, Object> e) {
        return String.valueOf(e.containsKey("cName") ? e.get("cName") : e.get("title"));
    }

    /** Entries of a kind whose names hold the keyword (all of them for an empty keyword). */
    List<Map<String, Object>> find(BackendServer.Req r, String kind, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : items.get(kind).values()) {
            String names = name(e) + " " + e.get("eName") + " " + e.get("subtitle");
            if (keyword == null || keyword.isEmpty() || names.toLowerCase().contains(keyword.toLowerCase()))
                out.add(view(r, e));
        }
        return out;
    }

    Map<String, Object> view(BackendServer.Req r, Map<String, Object> e) {
        Map<String, Object> v = new LinkedHashMap<>(e);
        v.put("coverImgUrl", BackendServer.url(r, e.get("coverImgUrl")));
        v.put("coverSmallImgUrl", v.get("coverImgUrl"));
        return v;
    }

    /** A SearchEntry: every kind's matches (the first page of size), with totals, and keywords to suggest. */
    Map<String, Object> search(BackendServer.Req r, String only, String keyword, long page, int size) {
        Map<String, Object> out = m("keywords", new ArrayList<>(List.of("外滩", "张爱玲")));
        for (String[] k : KINDS)
            if (only == null || only.equals(k[0])) {
                List<Map<String, Object>> found = find(r, k[0], keyword);
                out.put(k[2], m("total", found.size(), "list", BackendServer.page(found, page, size)));
            }
        return out;
    }

    Map<String, Object> entry(String kind, String id) throws BackendServer.ApiError {
        Map<String, Object> e = items.get(kind).get(id);
        if (e == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "不存在");
        return e;
    }

    java.util.Set<String> favorsOf(String uid) {
        return favors.computeIfAbsent(uid, k -> new java.util.LinkedHashSet<>());
    }

    /** A detail page: the entry under its key, its comments (newest first), no scenes or documents, the favour footer. */
    Map<String, Object> detail(BackendServer.Req r, String kind, String key, String id) throws BackendServer.ApiError {
        List<Map<String, Object>> said = new ArrayList<>(comments.getOrDefault(kind + ":" + id, new ArrayList<>()));
        java.util.Collections.reverse(said);
        String uid = r.uid();
        return m(key, view(r, entry(kind, id)), "comments", m("total", said.size(), "list", said),
                "documents", m("total", 0, "list", new ArrayList<>()), "scenes", m("total", 0, "list", new ArrayList<>()),
                "footerDto", m("favored", uid != null && favorsOf(uid).contains(kind + ":" + id) ? 1 : 0, "memberCount", 0));
    }

    Map<String, Object> collection(BackendServer.Req r, String only, long page, int size) throws BackendServer.ApiError {
        java.util.Set<String> mine = favorsOf((String) r.me().get("uid"));
        Map<String, Object> out = m("keywords", new ArrayList<>(), "arrived", m("total", "0", "list", new ArrayList<>()));
        for (String[] k : KINDS)
            if (only == null || only.equals(k[0])) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (String key : mine)
                    if (key.startsWith(k[0] + ":")) found.add(view(r, entry(k[0], key.substring(k[0].length() + 1))));
                out.put(k[2], m("total", found.size(), "list", BackendServer.page(found, page, size)));
            }
        return out;
    }

    /** The cities the city picker offers: id, Chinese and English name, index letter, abroad or not, country. */
    static final String[][] CITIES = {{"11", "北京", "Beijing", "B", "0", "中国", "China"}, {"21", "上海", "Shanghai", "S", "0", "中国", "China"},
            {"81", "巴黎", "Paris", "B", "1", "法国", "France"}, {"82", "东京", "Tokyo", "D", "1", "日本", "Japan"}};

    static String[] city(String id) throws BackendServer.ApiError {
        for (String[] c : CITIES) if (c[0].equals(id)) return c;
        throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "城市不存在");
    }

    static List<Map<String, Object>> cities(String scope, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] c : CITIES)
            if ((scope == null || scope.equals("0") || scope.equals(c[4])) && (keyword == null || (c[1] + c[2]).toLowerCase().contains(keyword.toLowerCase())))
                out.add(m("cityId", c[0], "cityCName", c[1], "cityEName", c[2], "groupHeader", c[3]));
        out.sort((a, b) -> ((String) a.get("groupHeader")).compareTo((String) b.get("groupHeader")));
        return out;
    }

    /** Des2 of the app: DES/ECB/PKCS5Padding, Base64 without line breaks. */
    static String des(int mode, String value) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(mode, javax.crypto.SecretKeyFactory.getInstance("DES").generateSecret(
                    new javax.crypto.spec.DESKeySpec(ID_KEY.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
            if (mode == javax.crypto.Cipher.ENCRYPT_MODE)
                return java.util.Base64.getEncoder().encodeToString(c.doFinal(value.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return new String(c.doFinal(java.util.Base64.getDecoder().decode(value)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    void install() {
        // the discover home: one topic a catalogue entry, and the card of the asked city (by name or pinyin; id "0" for a
        // city the catalogue lacks) with its first place
        s.on("POST", "/api/discover/index", r -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            if (parseInt(r.p("page")) <= 1)
                for (String[] k : KINDS)
                    for (Map<String, Object> e : find(r, k[0], "")) {
                        String kind = k[0].equals("5") ? "4" : k[0];
                        topics.add(m("bannerId", kind + e.get(k[1]), "contentId", e.get(k[1]), "contentType", kind,
                                "title", name(e), "subtitle", e.containsKey("eName") ? e.get("eName") : e.get("subtitle"),
                                "imgUrl", e.get("coverImgUrl"), "smallImgUrl", e.get("coverImgUrl")));
                    }
            String city = String.valueOf(r.p("city")), pinyin = String.valueOf(r.p("cityPinyin"));
            String[] c = {"0", r.p("city"), ""};
            for (String[] known : CITIES) if (city.startsWith(known[1]) || pinyin.startsWith(known[2].toLowerCase())) c = known;
            Map<String, Object> place = null;
            for (Map<String, Object> p : find(r, "2", "")) if (place == null && c[0].equals(p.get("cityId"))) place = p;
            return m("list", topics, "total", String.valueOf(topics.size()), "placeListDto", place,
                    "city2Dto", m("cityId", c[0], "cityCName", c[1], "cityEName", c[2]));
        });
        s.on("POST", "/api/discover/city", r -> {
            String[] c = city(r.need("cityId"));
            List<Map<String, Object>> places = new ArrayList<>();
            for (Map<String, Object> p : find(r, "2", ""))
                if (c[0].equals(p.get("cityId"))) {
                    p.put("isFavor", r.uid() != null && favorsOf(r.uid()).contains("2:" + p.get("placeId")) ? "1" : "0");
                    p.put("distance", metres(r, p));
                    places.add(p);
                }
            return m("city", m("cityId", c[0], "cityCName", c[1], "cityEName", c[2]), "place", m("total", places.size(), "list", places));
        });
        // the city picker: every city (index-sorted), home and abroad ones; a search by name
        s.on("POST", "/api/discover/city_index", r -> m("navigateList", cities(r.p("scope"), null), "domestic", cities("0", null).subList(0, 2),
                "abroad", cities("1", null), "nearby", new ArrayList<>()));
        s.on("POST", "/api/discover/city_search", r -> {
            List<Map<String, Object>> found = cities(null, r.need("keyword"));
            return m("total", found.size(), "list", BackendServer.page(found, parseInt(r.p("page")), 20));
        });
        // search: all kinds at once (three of each), or one kind paged
        s.on("POST", "/api/discover/search", r -> search(r, null, r.p("keyword"), 1, 3));
        // footprints: a folder's (the folder id arrives DES-encoded), paged by offset, nearest first or newest first
        s.on("POST", "/discover/discover_folder_detail.php", r -> {
            Map<String, Object> folder = folders.get(des(javax.crypto.Cipher.DECRYPT_MODE, r.need("folderId")));
            if (folder == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "足迹不存在");
            List<Map<String, Object>> all = s.urls(r, (List<Map<String, Object>>) folder.get("footprints"));
            int from = (int) Math.min(all.size(), parseInt(r.p("offset")));
            return m("cover", s.urls(r, List.of((Map<String, Object>) folder.get("cover"))).get(0), "footprints", all.subList(from, all.size()));
        });
        // a tag's footprints (those of the work the tag names), paged by offset; a footprint's card (OfficialDetails, its text fields DES-encoded)
        s.on("POST", "/discover/discover_tag_detail.php", r -> m("footprints", fromOffset(r, footprintsWhere("workName", r.p("tagText")))));
        s.on("POST", "/home/footprint_detail.php", r -> {
            for (Map<String, Object> f : folders.values())
                for (Map<String, Object> p : s.urls(r, (List<Map<String, Object>>) f.get("footprints")))
                    if (p.get("footprintId").equals(r.need("id"))) {
                        String id = (String) p.get("footprintId");
                        List<Map<String, Object>> likes = new ArrayList<>(), comments = new ArrayList<>();
                        for (String uid : s.home().likers(id)) likes.add(m("uid", uid, "avatar", BackendServer.url(r, s.user(uid).get("avatar"))));
                        for (Map<String, Object> c : s.home().commentsOf(id)) comments.add(s.home().commentView(r, c));
                        Map<String, Object> v = new LinkedHashMap<>(p);
                        int mode = javax.crypto.Cipher.ENCRYPT_MODE;
                        v.putAll(m("id", des(mode, id), "venue", des(mode, (String) p.get("venue")), "venueEnglish", des(mode, ""),
                                "address", des(mode, (String) p.get("address")), "text", des(mode, p.get("title") + "，" + p.get("workName")), "tips", des(mode, ""),
                                "lat", des(mode, (String) p.get("lat")), "lng", des(mode, (String) p.get("lng")), "imgUrlBig", p.get("imgUrl"),
                                "likeCount", String.valueOf(likes.size()), "isLiking", s.home().likers(id).contains(r.uid()) ? 1 : 0, "likes", likes,
                                "commentCount", String.valueOf(comments.size()), "comments", comments, "relatedFootprints", new ArrayList<>(),
                                "wishCount", "0", "stopbyCount", "0", "snsShareUrl", r.base + "footprint/" + id, "phone", "", "sourceUrl", "",
                                "providerId", "0", "providerName", "ZenriRex", "providerAvatar", "", "imgWidth", 640, "imgHeight", 480,
                                "isWishing", 0, "isStopby", 0, "watermarkWorkName", p.get("workName")));
                        return v;
                    }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "足迹不存在");
        });
        // a cluster (footprints at one place): the place as cover and its footprints, paged by offset
        s.on("POST", "/discover/discover_cluster_detail.php", r -> {
            Map<String, Object> folder = folders.get(r.need("id"));
            if (folder == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "足迹不存在");
            List<Map<String, Object>> all = s.urls(r, (List<Map<String, Object>>) folder.get("footprints"));
            Map<String, Object> first = all.get(0);
            int from = (int) Math.min(all.size(), parseInt(r.p("offset")));
            return m("cover", m("venue", first.get("venue"), "districtEnglish", first.get("districtEnglish"), "address", first.get("address"),
                    "addressEnglish", first.get("addressEnglish"), "distance", first.get("distance"), "imgUrl", first.get("imgUrl")),
                    "footprints", all.subList(from, all.size()));
        });
        // fly: the footprints and users around, and the footprint the next flight goes to
        s.on("POST", "/discover/fly_nearby.php", r -> m("footprints", footprints(r, "1"), "users", new ArrayList<>(),
                "nextFly", m("footprintId", "7003", "title", "和平饭店", "venue", "和平饭店", "workName", "色，戒", "lat", "31.240",
                        "lng", "121.490", "imgUrl", s.url(r, "img/fp-7003.png"), "tags", new ArrayList<>())));
        // the nearby map: the footprint folders as clusters at their first footprint (how far from the asked point), the
        // other users around it, and the barrages sent so far
        s.on("POST", "/discover/discover_nearby.php", r -> {
            double lat = Double.parseDouble(r.need("lat")), lng = Double.parseDouble(r.need("lng"));
            List<Map<String, Object>> clusters = new ArrayList<>(), users = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> f : folders.entrySet()) {
                List<Map<String, Object>> prints = s.urls(r, (List<Map<String, Object>>) f.getValue().get("footprints"));
                Map<String, Object> first = prints.get(0);
                clusters.add(m("id", f.getKey(), "venueName", first.get("venue"), "distance", String.format(java.util.Locale.US, "%.1fkm", metres(r, first) / 1000),
                        "address", first.get("address"), "footprintCount", String.valueOf(prints.size()), "imgUrl", first.get("imgUrl"),
                        "lat", first.get("lat"), "lng", first.get("lng")));
            }
            synchronized (s.store()) {
                for (Map<String, Object> u : s.store().users.values())
                    if (!u.get("uid").equals(r.uid())) users.add(m("uid", u.get("uid"), "avatar", s.url(r, (String) u.get("avatar")),
                            "lat", String.valueOf(lat + 0.001 * users.size()), "lng", String.valueOf(lng + 0.001)));
            }
            return m("footprintClusters", clusters, "users", users, "barrages", new ArrayList<>(barrages));
        });
        // a barrage sent from the nearby map (answered as a Check)
        s.on("POST", "/discover/discover_new_barrage.php", r -> {
            barrages.add(r.need("barrage"));
            return "";
        });
        // the camera's place search (ui/layouts/SearchActivity): the footprints whose title, venue or work holds the keyword
        // (all for an empty one), paged by offset
        s.on("POST", "/discover/discover_global_search.php", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> f : folders.values())
                for (Map<String, Object> p : (List<Map<String, Object>>) f.get("footprints"))
                    if ((p.get("title") + " " + p.get("venue") + " " + p.get("workName")).contains(r.p("keyword") == null ? "" : r.p("keyword"))) found.add(p);
            return m("footprints", fromOffset(r, found));
        });
        // the tags the store's campaigns and posts carry whose text holds the keyword (all for an empty one), paged by offset
        s.on("POST", "/discover/discover_tag_search.php", r -> {
            java.util.Set<String> carried = new java.util.LinkedHashSet<>();
            for (Map<String, Object> c : s.home().campaigns) carried.add((String) c.get("tags"));
            for (Map<String, Object> p : s.store().posts) carried.addAll(HomeRoutes.tagsOf(p));
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String t : carried)
                if (t.contains(r.p("keyword") == null ? "" : r.p("keyword"))) tags.add(m("tagId", t, "tagText", t, "tagType", "2"));
            return m("tags", fromOffset(r, tags));
        });
        // a topic's footprints (the folder of the same id), paged by offset
        s.on("POST", "/discover/discover_topic_detail.php", r -> m("footprints", footprints(r, r.need("topicId"))));
        // a city: its cover, its places (roads) and the footprints there, paged by offset
        s.on("POST", "/discover/discover_city.php", r -> {
            String[] c = city(r.need("cityId"));
            List<Map<String, Object>> places = new ArrayList<>();
            for (Map<String, Object> p : items.get("2").values())
                if (c[0].equals(p.get("cityId"))) places.add(m("placeId", p.get("placeId"), "title", p.get("cName"), "imgUrl", p.get("coverImgUrl")));
            return m("cover", m("imgUrl", s.url(r, "img/city-" + c[0] + ".png"), "cityCName", c[1], "cityEName", c[2], "countryCName", c[5],
                    "countryEName", c[6]), "places", s.urls(r, places), "footprints", fromOffset(r, footprintsWhere("cityId", c[0])));
        });
        // a place (road): its texts, the signed-in user's wish and how many wish to go
        s.on("POST", "/discover/discover_place_detail.php", r -> {
            String id = r.need("placeId");
            Map<String, Object> e = entry("2", id);
            java.util.Set<String> who = wishes.getOrDefault(id, new java.util.HashSet<>());
            return m("placeId", id, "title", e.get("cName"), "venueCName", e.get("cName"), "venueEName", e.get("eName"), "address", e.get("address"),
                    "distance", String.format(java.util.Locale.US, "%.1fkm", metres(r, e) / 1000), "text", e.get("description"), "tips", "",
                    "tags", new ArrayList<>(), "imgUrl", BackendServer.url(r, e.get("coverImgUrl")),
                    "isWishing", who.contains(r.uid()) ? 1 : 0, "wishCount", String.valueOf(who.size()), "isStopby", 0,
                    "stopbyCount", "0", "commentCount", "0", "footprints", new ArrayList<>());
        });
        s.on("POST", "/discover/wish.php", r -> {
            java.util.Set<String> who = wishes.computeIfAbsent(r.need("id"), k -> new java.util.LinkedHashSet<>());
            if ("wish".equals(r.need("action"))) who.add(r.uid()); else who.remove(r.uid());
            return "";
        });
        // a wrong footprint reported (info, map or other): kept with the reporter, answered as a Check
        s.on("POST", "/user/user_error_report.php", r -> {
            r.need("resourceId");
            r.need("errorType");
            return "";
        });
        // an error reported on an entry (its text kept in the store's forms)
        s.on("POST", "/api/discover/errorreport", r -> {
            entry(r.need("resourceType"), r.need("resourceId"));
            r.need("content");
            return "";
        });
        // the detail pages
        s.on("POST", "/api/discover/work", r -> detail(r, "0", "work", r.need("workId")));
        s.on("POST", "/api/discover/person", r -> {
            Map<String, Object> d = detail(r, "1", "person", r.need("personId"));
            d.put("works", m("total", 0, "list", new ArrayList<>()));
            return d;
        });
        s.on("POST", "/api/discover/place", r -> {
            Map<String, Object> d = detail(r, "2", "placeDetailDto", r.need("placeId"));
            d.put("posts", m("total", "0", "list", new ArrayList<>()));
            List<Map<String, Object>> been = new ArrayList<>();
            for (Map.Entry<String, java.util.Set<String>> f : favors.entrySet())
                if (f.getValue().contains("6:" + r.p("placeId"))) {
                    Map<String, Object> u = s.store().users.get(f.getKey());
                    been.add(m("userId", f.getKey(), "userName", u.get("nickName"), "userAvatar", BackendServer.url(r, u.get("avatar")),
                            "userSmallAvatar", BackendServer.url(r, u.get("avatar"))));
                }
            d.put("arrived", m("arrived", r.uid() != null && favorsOf(r.uid()).contains("6:" + r.p("placeId")) ? 1 : 0, "total", been.size(), "list", been));
            return d;
        });
        s.on("POST", "/api/discover/place_post", r -> m("total", "0", "list", new ArrayList<>()));
        s.on("POST", "/api/discover/article", r -> detail(r, "3", "document", r.need("articleId")));
        s.on("POST", "/api/discover/subject", r -> {
            Map<String, Object> d = detail(r, "5", "subject", r.need("subjectId"));
            d.put("list", new ArrayList<>());
            return d;
        });
        for (String kind : new String[]{"person", "place", "work"})
            s.on("POST", "/api/discover/" + kind + "_scene", r -> m("total", 0, "list", new ArrayList<>()));
        // comments on an entry, newest first
        s.on("POST", "/api/discover/comments", r -> {
            entry(r.need("type"), r.need("id"));
            List<Map<String, Object>> said = new ArrayList<>(comments.getOrDefault(r.p("type") + ":" + r.p("id"), new ArrayList<>()));
            java.util.Collections.reverse(said);
            return m("total", said.size(), "list", BackendServer.page(said, parseInt(r.p("page")), 20));
        });
        s.on("POST", "/api/discover/comment", r -> {
            Map<String, Object> me = r.me();
            entry(r.need("type"), r.need("id"));
            Map<String, Object> c = m("commentId", String.valueOf(nextCommentId++), "commentText", r.need("content"),
                    "uid", me.get("uid"), "uName", me.get("nickName"), "uAvatar", BackendServer.url(r, me.get("avatar")),
                    "uSmallAvatar", BackendServer.url(r, me.get("avatar")), "targetType", r.p("type"), "targetId", r.p("id"),
                    "repliedUid", r.p("replyUid"), "at", r.p("mentions"), "createTime", System.currentTimeMillis());
            comments.computeIfAbsent(r.p("type") + ":" + r.p("id"), k -> new ArrayList<>()).add(c);
            return m("commentId", c.get("commentId"));
        });
        s.on("POST", "/api/discover/comment_delete", r -> {
            Object uid = r.me().get("uid");
            for (List<Map<String, Object>> said : comments.values())
                for (Map<String, Object> c : said)
                    if (c.get("commentId").equals(r.need("commentId"))) {
                        if (!uid.equals(c.get("uid"))) throw new BackendServer.ApiError(BackendServer.NOT_YOURS, "无权删除");
                        said.remove(c);
                        return m("commentId", c.get("commentId"));
                    }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "评论不存在");
        });
        // favourites (the collection): a SearchEntry of the user's entries, all kinds or one kind paged
        // type 6 is a place's "arrived" mark
        s.on("POST", "/api/discover/favor", r -> {
            entry("6".equals(r.need("type")) ? "2" : r.p("type"), r.need("id"));
            favorsOf((String) r.me().get("uid")).add(r.p("type") + ":" + r.p("id"));
            return "";
        });
        s.on("POST", "/api/discover/favor_delete", r -> {
            favorsOf((String) r.me().get("uid")).remove(r.need("type") + ":" + r.need("id"));
            return "";
        });
        s.on("POST", "/api/discover/collection", r -> collection(r, null, 1, 3));
        s.on("POST", "/api/discover/collection_entry", r -> collection(r, r.need("type"), parseInt(r.p("page")), 10));
        s.on("POST", "/api/discover/search_entry", r -> search(r, r.p("type"), r.p("keyword"), parseInt(r.p("page")), 10));
    }
}
