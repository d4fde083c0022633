// Backend stand-in: the paths of discover, cities, places, maps (issue 7); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    DiscoverRoutes(BackendServer s) {
        this.s = s;
        for (String[] k : KINDS) items.put(k[0], new LinkedHashMap<>());
        add("0", "201", "cName", "色，戒", "eName", "Lust, Caution", "workYear", "2007", "description", "一部电影");
        add("1", "101", "cName", "张爱玲", "eName", "Eileen Chang", "lName", "Zhang", "description", "作家");
        add("2", "301", "cName", "外滩", "eName", "The Bund", "address", "中山东一路", "cityId", "21", "cityCName", "上海",
                "cityEName", "Shanghai", "lat", "31.24", "lng", "121.49", "description", "黄浦江边");
        add("3", "401", "title", "上海的老房子", "subtitle", "常德公寓", "description", "一篇文章", "content", "<p>常德公寓</p>");
        add("5", "501", "title", "民国上海", "subtitle", "十个地方", "description", "一个专题");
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

    void install() {
        // the discover home: one topic a catalogue entry, for the asked city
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
            return m("list", topics, "total", String.valueOf(topics.size()),
                    "city2Dto", m("cityId", "21", "cityCName", "上海", "cityEName", "Shanghai"));
        });
        s.on("POST", "/api/discover/city", r -> m("city", m("cityId", r.p("cityId"), "cityCName", "上海", "cityEName", "Shanghai"),
                "place", m("total", items.get("2").size(), "list", find(r, "2", ""))));
        // search: all kinds at once (three of each), or one kind paged
        s.on("POST", "/api/discover/search", r -> search(r, null, r.p("keyword"), 1, 3));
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
            d.put("arrived", m("arrived", 0, "total", 0, "list", new ArrayList<>()));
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
        s.on("POST", "/api/discover/favor", r -> {
            entry(r.need("type"), r.need("id"));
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
