// Backend stand-in: the paths of profiles, follows, albums, friends, settings (issue 8); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;
import static cc.zenrirex.stub.backend.BackendServer.url;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileRoutes {
    private final BackendServer s;
    private final Store store;

    ProfileRoutes(BackendServer s) {
        this.s = s;
        this.store = s.store();
    }

    void install() {
        // follows: FollowingEntity pages; followingId is the row's place in the list, the cursor of the next page
        s.on("GET", "/user/api/user/{uid}/followers", r -> m("followers", followRows(r, followers(s.user(r.v("uid"))), r.p("followingId"))));
        s.on("GET", "/user/api/user/{uid}/followings", r -> m("followings",
                followRows(r, new ArrayList<>(store.follows.get((String) s.user(r.v("uid")).get("uid"))), r.p("followingId"))));
    }

    /** The uids following u, in the order the store holds its users. */
    List<String> followers(Map<String, Object> u) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> f : store.follows.entrySet()) if (f.getValue().contains(u.get("uid"))) out.add(f.getKey());
        return out;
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
