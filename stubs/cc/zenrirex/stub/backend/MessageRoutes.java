// Backend stand-in: the paths of messages, notices, chat, groups; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;
import static cc.zenrirex.stub.backend.BackendServer.url;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MessageRoutes {
    private final BackendServer s;
    /** Messages to users (MsgResponse.ListEntity keys; "uid" is the receiver), oldest first. */
    private final List<Map<String, Object>> msgs = new ArrayList<>();
    /** Groups by id: name, bulletin, createId (the owner), headPath, members (uids). */
    private final Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
    private long nextGroupId = 1;
    /** The texts of the assistant chat (ChatsList keys), oldest first. */
    private final List<Map<String, Object>> chats = new ArrayList<>();
    /** "uid:kind" -> the newest msgId of that kind the user has listed. */
    private final Map<String, Long> seen = new HashMap<>();
    /** "follower>followed" pairs already told. */
    private final java.util.Set<String> followNoticed = new java.util.HashSet<>();
    /** "follower>followed" pairs already listed as follow messages on the older message screen. */
    private final java.util.Set<String> followListed = new java.util.HashSet<>();
    private long nextMsgId = 1, nextCommentId = 1;

    MessageRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
        for (String kind : new String[]{"at", "comment", "like"})
            s.on("GET", "/user/api/user/{uid}/msg/" + kind, r -> list(r, kind));
        s.on("GET", "/user/api/user/{uid}/msg/counter", this::counter);
        s.on("GET", "/user/api/user/{uid}/msg/notice", r -> BackendServer.none());
        s.on("POST", "/user/api/user/msg/notice/{notice_id}/click", r -> "");
        // a comment (or reply) on a post: the post's author, the replied user and the @ users get a message
        s.on("POST", "/api/stage/new_comment.do", r -> {
            Map<String, Object> me = r.me(), p = post(r.need("targetId"));
            String text = r.need("text"), reply = r.p("replyUid");
            if (reply != null && !reply.isEmpty() && !"0".equals(reply) && !reply.equals(me.get("uid")))
                add(r, reply, me, p, "comment", "post_comment_reply", "point_group_comment_reply_u", text);
            else if (!me.get("uid").equals(p.get("uid")))
                add(r, (String) p.get("uid"), me, p, "comment", "post_comment", "point_group_comment", text);
            List<String> ats = new ArrayList<>();
            String at = r.p("at") == null ? "" : r.p("at").trim();
            if (at.startsWith("[")) for (JsonElement u : JsonParser.parseString(at).getAsJsonArray()) ats.add(u.getAsJsonObject().get("uid").getAsString());
            else for (String u : at.split(",")) ats.add(u.trim());
            for (String u : ats)
                if (s.store().users.containsKey(u)) add(r, u, me, p, "at", "post_at_comment", "point_group_comment_at", text);
            p.put("commentCount", (Integer) p.get("commentCount") + 1);
            return m("commentId", String.valueOf(nextCommentId++));
        });
        // a reply from the older message screen (ui.user.msg.MsgActivity): a message to the replied user about the post;
        // a comment that answers no one (repliedUid "0") sends none and is kept by HomeRoutes' row alone
        s.on("POST", "/home/new_comment.php", r -> {
            if ("0".equals(r.p("repliedUid"))) return null;
            Map<String, Object> me = r.me(), p = post(r.need("id"));
            add(r, (String) s.user(r.need("repliedUid")).get("uid"), me, p, "comment", "post_comment_reply", "point_group_comment_reply_u", r.need("text"));
            p.put("commentCount", (Integer) p.get("commentCount") + 1);
            return m("commentId", String.valueOf(nextCommentId++));
        });
        // the older message screen (ui.user.msg): the same messages as Msg rows, the notices as Notice rows, 30 a page
        s.on("POST", "/user/user_mymessage.php", r -> m("messages", older(r, false)));
        s.on("POST", "/user/user_notifies.php", r -> m("messages", older(r, true)));
        // the chat with the assistant (ui.message.ChatActivity): the user's texts, newest first from offset
        s.on("POST", "/user/user_reply_notify.php", r -> {
            Map<String, Object> me = r.me();
            chats.add(m("text", r.need("text"), "originText", r.p("text"), "sendUid", me.get("uid"), "toUid", "1",
                    "zenrirexUser", me.get("nickName"), "zenrirexAvatar", url(r, me.get("avatar")),
                    "createTime", System.currentTimeMillis(), "type", "text"));
            return BackendServer.none();
        });
        s.on("POST", "/user/user_send_mail.php", r -> {
            String me = (String) r.me().get("uid");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = chats.size() - 1; i >= 0; i--)
                if (me.equals(chats.get(i).get("sendUid")) || me.equals(chats.get(i).get("toUid"))) mine.add(chats.get(i));
            int from = (int) Math.min(mine.size(), parseInt(r.p("offset")));
            return m("messages", mine.subList(from, Math.min(mine.size(), from + 20)));
        });
        // groups: create (the creator and the users asked), view, members, invite, join, leave, remove, transfer, edit, delete
        s.on("POST", "/im/api/group", r -> {
            Map<String, Object> me = r.me();
            List<String> members = new ArrayList<>();
            members.add((String) me.get("uid"));
            for (String u : r.need("userId").split(",")) if (s.store().users.containsKey(u) && !members.contains(u)) members.add(u);
            String id = String.valueOf(nextGroupId++);
            groups.put(id, m("id", Integer.parseInt(id), "name", "", "bulletin", "", "createId", me.get("uid"), "headPath", "",
                    "members", members));
            return groupView(r, id, null);
        });
        s.on("GET", "/im/api/group/{groupId}", r -> groupView(r, r.v("groupId"), null));
        s.on("GET", "/im/api/group/{groupId}/raw", r -> groupView(r, r.v("groupId"), null));
        s.on("GET", "/im/api/group/{groupId}/member", r -> groupView(r, r.v("groupId"), r.p("key")));
        s.on("POST", "/im/api/group/{groupId}", r -> {
            Map<String, Object> g = group(r.v("groupId"));
            for (String k : new String[]{"name", "bulletin"}) if (r.p(k) != null) g.put(k, r.p(k));
            if (r.files.containsKey("headImg"))
                g.put("headPath", "files/" + s.store().putFile((String) r.files.get("headImg")[0], (byte[]) r.files.get("headImg")[1]));
            return groupView(r, r.v("groupId"), null);
        });
        // an invitation reaches the invited user as an IM notice naming the group; joining (below) adds them
        s.on("POST", "/im/api/group/{groupId}/invite", r -> {
            Map<String, Object> g = group(r.v("groupId"));
            for (String u : r.need("userId").split(",")) {
                if (!s.store().users.containsKey(u)) continue;
                add(r, u, r.me(), null, "notice", "im", "", "邀请你加入群组 " + g.get("name"));
                msgs.get(msgs.size() - 1).putAll(m("targetId", r.v("groupId"), "targetName", g.get("name")));
            }
            return BackendServer.none();
        });
        s.on("POST", "/im/api/group/{groupId}/member", r -> members(r.v("groupId"), (String) r.me().get("uid"), true));
        s.on("DELETE", "/im/api/group/{groupId}/member", r -> members(r.v("groupId"), (String) r.me().get("uid"), false));
        s.on("DELETE", "/im/api/group/{groupId}/member/{memberId}", r -> members(r.v("groupId"), r.v("memberId"), false));
        s.on("PUT", "/im/api/group/{groupId}/transfer", r -> {
            group(r.v("groupId")).put("createId", r.need("memberId"));
            return BackendServer.none();
        });
        s.on("DELETE", "/im/api/group/{groupId}", r -> {
            groups.remove(r.v("groupId"));
            return BackendServer.none();
        });
        s.on("POST", "/im/api/message/report", r -> BackendServer.none());
        // a note name for another user, kept per user
        s.on("POST", "/user/api/user/{uid}/memo", r -> {
            memos(r.me()).put(r.need("target_id"), r.p("memo"));
            return BackendServer.none();
        });
        // people to invite: anyone by name, the followed users, the friends (following each other)
        s.on("GET", "/user/api/user/search", r -> people(r, null, false));
        s.on("GET", "/user/api/user/{uid}/following/search", r -> people(r, r.v("uid"), false));
        s.on("GET", "/user/api/user/{uid}/followingeachother/search", r -> people(r, r.v("uid"), true));
        s.on("POST", "/api/stage/like.do", r -> {
            if ("2".equals(r.p("targetType"))) return ""; // an album's like tells no post's author
            Map<String, Object> me = r.me(), p = post(r.need("targetId"));
            p.put("likeCount", (Integer) p.get("likeCount") + 1);
            if (!me.get("uid").equals(p.get("uid")))
                add(r, (String) p.get("uid"), me, p, "like", "post_like", "point_group_like", "");
            return "";
        });
    }

    /** The note names a user gave others (other uid -> name), kept on the user. */
    @SuppressWarnings("unchecked")
    static Map<String, String> memos(Map<String, Object> user) {
        return (Map<String, String>) user.computeIfAbsent("memos", k -> new HashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> group(String id) throws BackendServer.ApiError {
        Map<String, Object> g = groups.get(id);
        if (g == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "该群已解散");
        return g;
    }

    /** Adds or removes the comma-separated uids of the group. */
    @SuppressWarnings("unchecked")
    private Object members(String id, String uids, boolean add) throws BackendServer.ApiError {
        List<String> members = (List<String>) group(id).get("members");
        for (String u : uids.split(",")) {
            members.remove(u);
            if (add && s.store().users.containsKey(u)) members.add(u);
        }
        return BackendServer.none();
    }

    /** model.im.GroupDto: the owner first (role 1), members whose name holds key. */
    @SuppressWarnings("unchecked")
    private Object groupView(BackendServer.Req r, String id, String key) throws BackendServer.ApiError {
        Map<String, Object> g = group(id);
        String me = r.uid(), owner = (String) g.get("createId");
        List<String> uids = new ArrayList<>((List<String>) g.get("members"));
        uids.remove(owner);
        uids.add(0, owner);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String u : uids) {
            Map<String, Object> user = s.store().users.get(u);
            String name = me == null ? "" : memos(s.store().users.get(me)).getOrDefault(u, "");
            if (name.isEmpty()) name = (String) user.get("nickName");
            if (key != null && !key.isEmpty() && !name.contains(key)) continue;
            rows.add(m("groupId", g.get("id"), "id", Integer.parseInt(u), "memberId", u, "userName", name,
                    "headPath", url(r, user.get("avatar")), "role", u.equals(owner) ? 1 : 0, "memberType", 0,
                    "isFollowing", s.store().follows.get(me == null ? u : me).contains(u), "isFollowme",
                    me != null && s.store().follows.get(u).contains(me), "noticeFlag", false, "topFlag", false, "topTime", ""));
        }
        Map<String, Object> v = new java.util.LinkedHashMap<>(g);
        v.putAll(m("headPath", url(r, g.get("headPath")), "members", rows, "memberNum", uids.size(), "memberCapacity", 500,
                "createType", 0, "freezeFlag", false, "isDel", false, "level", 1, "type", 1, "headImgId", 0L));
        return v;
    }

    /** FollowEntity: users whose name holds s_param, among all, those uid follows, or those following back too. */
    private Object people(BackendServer.Req r, String uid, boolean mutual) {
        String key = r.p("s_param") == null ? "" : r.p("s_param");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : s.store().users.values()) {
            String id = (String) u.get("uid");
            boolean ok = uid == null ? !id.equals(r.uid()) : s.store().follows.get(uid).contains(id)
                    && (!mutual || s.store().follows.get(id).contains(uid));
            if (ok && ((String) u.get("nickName")).contains(key))
                rows.add(m("uid", id, "userName", u.get("nickName"), "showName", u.get("nickName"),
                        "avatar", url(r, u.get("avatar")), "avatarSmall", url(r, u.get("avatar"))));
        }
        return m("list", BackendServer.page(rows, parseInt(r.p("page")), 20), "total", String.valueOf(rows.size()));
    }

    private Map<String, Object> post(String postId) throws BackendServer.ApiError {
        for (Map<String, Object> p : s.store().posts) if (postId.equals(p.get("postId"))) return p;
        throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "内容不存在");
    }

    /** Keeps a message of kind (at, comment, like, notice, follow) from sender about post p for the user to. */
    private void add(BackendServer.Req r, String to, Map<String, Object> from, Map<String, Object> p, String kind,
                     String point, String group, String text) {
        long now = System.currentTimeMillis();
        msgs.add(m("kind", kind, "msgId", String.valueOf(nextMsgId++), "uid", to, "uidSend", from.get("uid"),
                "usernameSend", from.get("nickName"), "avatarSend", url(r, from.get("avatar")),
                "avatarSmallSend", url(r, from.get("avatar")), "replyUid", to, "usernameReply", s.store().users.get(to).get("nickName"),
                "imgUrl", p == null ? "" : url(r, p.get("smallUrl")), "targetId", p == null ? "" : p.get("postId"),
                "targetName", p == null ? "user" : "post", "messagePoint", point, "messagePointGroup", group,
                "messageSource", "", "text", text, "updateTime", now, "updateTimeStr", String.valueOf(now), "verifiedType", "0",
                "vipEndTime", 0L, "fromId", "", "receiveReward", true));
    }

    /** manager.user.vo Msg rows (notices false; new followers first become follow messages) or Notice rows, newest first from offset. */
    private List<Map<String, Object>> older(BackendServer.Req r, boolean notices) throws BackendServer.ApiError {
        String me = (String) r.me().get("uid");
        for (Map.Entry<String, java.util.Set<String>> f : s.store().follows.entrySet()) // a new follower: a follow message
            if (!notices && f.getValue().contains(me) && followListed.add(f.getKey() + ">" + me))
                add(r, me, s.store().users.get(f.getKey()), null, "follow", "follower", "", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            Map<String, Object> x = msgs.get(i);
            if (!me.equals(x.get("uid")) || notices != "notice".equals(x.get("kind"))) continue;
            String type = "post_comment_reply".equals(x.get("messagePoint")) ? "reply" : (String) x.get("kind");
            rows.add(notices ? m("messageText", x.get("usernameSend") + " " + x.get("text"), "notifyType", "system",
                    "originText", "", "resourceId", x.get("uidSend"), "resourceImg", "", "resourceText", "", "resourceType", "user",
                    "timestamp", String.valueOf(x.get("updateTime")))
                    : m("messageType", type, "sendUid", x.get("uidSend"), "sendUserName", x.get("usernameSend"),
                    "sendAvatar", x.get("avatarSend"), "replyUid", "comment".equals(type) ? "0" : x.get("replyUid"),
                    "replyUserName", x.get("usernameReply"), "resourceId", x.get("targetId"), "resourceType", "post",
                    "resourceImg", x.get("imgUrl"), "resourceText", "", "isFollowing", s.profile.follows(me, (String) x.get("uidSend")) ? 1 : 0, "timestamp", x.get("updateTime"),
                    "messageText", x.get("text")));
        }
        int from = (int) Math.min(rows.size(), parseInt(r.p("offset")));
        return rows.subList(from, Math.min(rows.size(), from + 30));
    }

    /** A user's messages of one kind, newest first, older than lastPagerId; the first page marks them seen. */
    private Object list(BackendServer.Req r, String kind) throws BackendServer.ApiError {
        String uid = (String) s.user(r.v("uid")).get("uid");
        long before = parseInt(r.p("lastPagerId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0 && rows.size() < 20; i--) {
            Map<String, Object> x = msgs.get(i);
            if (uid.equals(x.get("uid")) && kind.equals(x.get("kind")) && (before <= 0 || parseInt((String) x.get("msgId")) < before))
                rows.add(x);
        }
        if (before <= 0 && !rows.isEmpty()) seen.put(uid + ":" + kind, parseInt((String) rows.get(0).get("msgId")));
        return m("count", counts(uid, 0), "list", rows);
    }

    private Map<String, Object> counts(String uid, int freshPosts) {
        Map<String, Object> c = m("post", freshPosts, "launch", s.store().launchTime);
        for (String kind : new String[]{"at", "comment", "like"}) {
            long last = seen.getOrDefault(uid + ":" + kind, 0L);
            int n = 0;
            for (Map<String, Object> x : msgs)
                if (uid.equals(x.get("uid")) && kind.equals(x.get("kind")) && parseInt((String) x.get("msgId")) > last) n++;
            c.put(kind, n);
        }
        return c;
    }

    /** The unread counts, the new posts of the followed feed, and the notices after lastTimestamp. */
    private Object counter(BackendServer.Req r) throws BackendServer.ApiError {
        String me = (String) r.me().get("uid");
        long seenPost = parseInt(r.p("maxPostId")), since = parseInt(r.p("lastTimestamp"));
        int fresh = s.feed(me, p -> parseInt((String) p.get("postId")) > seenPost && !me.equals(p.get("uid"))).size();
        for (Map.Entry<String, java.util.Set<String>> f : s.store().follows.entrySet())
            if (f.getValue().contains(me) && followNoticed.add(f.getKey() + ">" + me))
                add(r, me, s.store().users.get(f.getKey()), null, "notice", "follower", "", "关注了你");
        List<Map<String, Object>> notices = new ArrayList<>();
        for (Map<String, Object> x : msgs)
            if (me.equals(x.get("uid")) && "notice".equals(x.get("kind")) && (Long) x.get("updateTime") > since) notices.add(x);
        return m("count", counts(me, fresh), "list", notices);
    }
}
