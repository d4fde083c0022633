// Backend stand-in: the paths of ads, share, search, QR, deep links, web pages (issue 12); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShareRoutes {
    private final BackendServer s;

    ShareRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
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
                        rows.add(BackendServer.m("postId", p.get("postId"), "uid", p.get("uid"), "text", p.get("content"),
                                "imgUrl", BackendServer.url(r, p.get("smallUrl")), "nickName", s.store().users.get(p.get("uid")).get("nickName"),
                                "locationName", p.get("locationName"), "address", p.get("address"), "lat", p.get("lat"), "lng", p.get("lng")));
            }
            return BackendServer.m("list", BackendServer.page(rows, BackendServer.parseInt(r.p("page")),
                    (int) Math.max(1, BackendServer.parseInt(r.p("size")))));
        });
    }
}
