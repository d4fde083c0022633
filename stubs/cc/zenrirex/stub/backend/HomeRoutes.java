// Backend stand-in: the paths of home feed, posts, comments, tags, campaigns; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeRoutes {
    static final int LACK_OF_BALANCE = 500002, AWARD_COINS = 5, POST_DELETE = 30017;
    private final BackendServer s;
    /** postId -> uids that like it, oldest first. */
    final Map<String, Set<String>> likes = new HashMap<>();
    /** postId -> its comments (Comment keys: commentId, replyUid, text, repliedUid, timestamp, at), oldest first. */
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private long nextCommentId = 1;
    /** postId -> its rewards (id, uid, createTime), newest first. */
    final Map<String, List<Map<String, Object>>> rewards = new HashMap<>();
    /** Campaigns (HeaderBanner keys plus activityType/activitySubtype and the tag their posts carry), highest priority first. */
    final List<Map<String, Object>> campaigns = new ArrayList<>();
    /** Subjects (targetType 2) and recommendations (1): targetType, targetId, title, imgUrl; "targetType:targetId" -> comments, newest first. */
    final List<Map<String, Object>> topics = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> topicComments = new HashMap<>();
    /** campaign id -> the albums joined to it, newest first. */
    final Map<String, List<String>> campaignAlbums = new HashMap<>();

    HomeRoutes(BackendServer s) {
        this.s = s;
        campaigns.add(BackendServer.m("bannerId", "1", "targetId", "1", "targetType", "0", "targetSubtype", "1", "title", "Autumn colours",
                "imgUrl", "img/act1.png", "priority", "10", "isTitleShow", "1", "personCount", "0", "pv", "0", "url", "",
                "starttime", String.valueOf(System.currentTimeMillis() - 86400000L), "endtime", String.valueOf(System.currentTimeMillis() + 30 * 86400000L), "activityType", "0", "activitySubtype", "1", "tags", "Autumn"));
        topics.add(BackendServer.m("targetType", "2", "targetId", "5", "title", "Harbour walks", "imgUrl", "img/subject5.png"));
    }

    void install() {
        installOlderSquare();
        s.on("POST", "/api/square/post_detail.do", r -> cardView(r, post(r.need("postId"))));
        // a post's like; an album's (targetType 2) is ProfileRoutes'
        s.on("POST", "/api/stage/like.do", r -> "2".equals(r.p("targetType")) ? "" : like(r, true));
        s.on("POST", "/api/stage/unlike.do", r -> "2".equals(r.p("targetType")) ? "" : like(r, false));
        s.on("POST", "/home/like_list.php", r -> {
            List<Object> rows = new ArrayList<>();
            for (String uid : likers(r.need("id"))) {
                Map<String, Object> u = s.user(uid);
                rows.add(BackendServer.m("likeId", uid, "uid", uid, "userName", u.get("nickName"),
                        "avatar", BackendServer.url(r, u.get("avatar")), "isFollowing", s.profile.follows(r.uid(), uid) ? "1" : "0", "verifiedType", "0", "vipEndTime", 0L));
            }
            return BackendServer.m("likes", rows, "totalCount", String.valueOf(rows.size()));
        });
        // a reward costs AWARD_COINS coins of the wallet (CoinRoutes), refused without them; the rewards, newest first
        s.on("GET", "/api3/post/{postId}/reward", r -> {
            List<Map<String, Object>> rows = CoinRoutes.before(rewardRows(r, r.v("postId")), r.p("minId"));
            return BackendServer.m("total", String.valueOf(rows.size()), "list", rows);
        });
        s.on("POST", "/api3/post/award", r -> {
            Map<String, Object> p = post(r.need("postId")), w = s.coins.wallet(r);
            if ((Long) w.get("coin") < AWARD_COINS) throw new BackendServer.ApiError(LACK_OF_BALANCE, "足记币不足");
            w.put("coin", (Long) w.get("coin") - AWARD_COINS);
            List<Map<String, Object>> mine = rewards.computeIfAbsent((String) p.get("postId"), k -> new ArrayList<>());
            mine.add(0, BackendServer.m("id", mine.size() + 1, "uid", r.me().get("uid"), "createTime", String.valueOf(System.currentTimeMillis())));
            return BackendServer.none();
        });
        s.on("POST", "/home/illegal_report.php", r -> {
            post(r.need("id"));
            return "";
        });
        s.on("POST", "/home/post_delete.php", r -> {
            Map<String, Object> p = post(r.need("postId"));
            if (!p.get("uid").equals(r.me().get("uid"))) throw new BackendServer.ApiError(BackendServer.NOT_YOURS, "无权删除");
            s.store().posts.remove(p);
            return "";
        });
        // campaigns: the list (by priority, below minPriority), a campaign's detail with its pictures and entries
        s.on("GET", "/api3/new_square/act_banner", r -> {
            long below = BackendServer.parseInt(r.p("minPriority"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : campaigns)
                if (below <= 0 || BackendServer.parseInt((String) c.get("priority")) < below) {
                    Map<String, Object> v = new java.util.LinkedHashMap<>(c);
                    v.put("imgUrl", BackendServer.url(r, c.get("imgUrl")));
                    int n = 0; // those who joined, as the campaign's page counts its entries
                    for (Map<String, Object> p : s.store().posts) if (tagsOf(p).contains(c.get("tags"))) n++;
                    v.put("personCount", String.valueOf(n));
                    rows.add(v);
                }
            return BackendServer.m("total", String.valueOf(rows.size()), "list", rows);
        });
        s.on("GET", "/api3/square/act_activity", r -> {
            Map<String, Object> c = null;
            for (Map<String, Object> x : campaigns) if (x.get("targetId").equals(r.need("activityId"))) c = x;
            if (c == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "活动不存在");
            List<Object> imgs = new ArrayList<>(), entries = new ArrayList<>();
            imgs.add(BackendServer.m("imgId", "1", "imgUrl", BackendServer.url(r, c.get("imgUrl")), "imgDesc", c.get("title"), "imgWidth", 640, "imgHeight", 480));
            for (Map<String, Object> p : s.newestPosts())
                if (tagsOf(p).contains(c.get("tags")))
                    entries.add(BackendServer.m("targetType", 0, "targetId", p.get("postId"), "createtime", String.valueOf(p.get("timestamp")),
                            "likeNum", p.get("likeCount"), "viewCount", 0L, "post", s.postView(r, p)));
            return BackendServer.m("activityId", c.get("targetId"), "title", c.get("title"), "tags", c.get("tags"),
                    "activityType", c.get("activityType"), "activitySubtype", c.get("activitySubtype"), "starttime", c.get("starttime"),
                    "endtime", c.get("endtime"), "pv", c.get("pv"), "personCount", String.valueOf(entries.size()), "actImgs", imgs,
                    "postImgs", imgs, "participants", entries, "contentJson", "[]", "total", String.valueOf(entries.size()), "shareImageUrl", BackendServer.url(r, c.get("imgUrl")));
        });
        // a subject's or a recommendation's page (ActivityDetailEntity) and its comments (SubjectRecommentEntity; the comment paths' type: recommendation 2, subject 1)
        s.on("GET", "/api3/square/act_subject", r -> topic(r, "2", r.need("subjectId")));
        s.on("GET", "/api3/square/act_recommend", r -> topic(r, "1", r.need("recommendId")));
        s.on("GET", "/api3/square/subject_recommend_comment", r -> {
            List<Map<String, Object>> rows = topicComments.getOrDefault(r.need("targetType") + ":" + r.need("targetId"), new ArrayList<>());
            return BackendServer.m("total", rows.size(), "list", rows);
        });
        s.on("POST", "/api3/square/subject_recommend_comment", r -> {
            Map<String, Object> me = r.me();
            topicComments.computeIfAbsent(r.need("targetType") + ":" + r.need("targetId"), k -> new ArrayList<>()).add(0,
                    BackendServer.m("uid", me.get("uid"), "userName", me.get("nickName"), "avatar", BackendServer.url(r, me.get("avatar")),
                            "text", r.need("text"), "createTime", System.currentTimeMillis()));
            return BackendServer.none();
        });
        // campaigns as the older screens read them: the list (paged by offset) and one campaign with its posts (newest first, by offset)
        s.on("POST", "/home/activity_list.php", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : campaigns) rows.add(activityBean(r, c));
            return BackendServer.m("activities", BackendServer.page(rows, BackendServer.parseInt(r.p("offset")) / 10 + 1, 10));
        });
        s.on("POST", "/home/activity_detail.php", r -> {
            Map<String, Object> c = null;
            for (Map<String, Object> x : campaigns) if (x.get("targetId").equals(r.p("id")) || x.get("tags").equals(r.p("text"))) c = x;
            if (c == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "活动不存在");
            List<Object> posts = new ArrayList<>();
            for (Map<String, Object> p : s.newestPosts())
                if (tagsOf(p).contains(c.get("tags"))) {
                    Map<String, Object> u = s.user((String) p.get("uid"));
                    posts.add(BackendServer.m("id", p.get("postId"), "uid", p.get("uid"), "userName", u.get("nickName"), "avatar", BackendServer.url(r, u.get("avatar")),
                            "timestamp", p.get("timestamp"), "imgId", p.get("postId"), "imgUrl", BackendServer.url(r, p.get("smallUrl")), "imgUrlBig", BackendServer.url(r, p.get("bigUrl")),
                            "imgWidth", p.get("width"), "imgHeight", p.get("height"), "topicTag", c.get("tags"), "text", p.get("content"),
                            "isLiking", likers((String) p.get("postId")).contains(r.me().get("uid")) ? 1 : 0, "likeCount", String.valueOf(p.get("likeCount")), "commentCount", String.valueOf(p.get("commentCount"))));
                }
            long offset = BackendServer.parseInt(r.p("offset"));
            if ("album".equals(r.p("type"))) {
                List<Object> albums = new ArrayList<>();
                for (String id : campaignAlbums.getOrDefault(c.get("targetId"), new ArrayList<>())) {
                    Map<String, Object> a = s.profile.albumBean(r, s.profile.albums.get(id));
                    a.putAll(BackendServer.m("sinceId", id, "isLike", 0, "isFollowing", a.get("isFollow")));
                    albums.add(a);
                }
                return BackendServer.m("activity", activityBean(r, c), "albums", albums.subList((int) Math.min(offset, albums.size()), (int) Math.min(offset + 10, albums.size())), "relatedFootprints", new ArrayList<>());
            }
            return BackendServer.m("activity", activityBean(r, c), "posts", posts.subList((int) Math.min(offset, posts.size()), (int) Math.min(offset + 10, posts.size())), "relatedFootprints", new ArrayList<>());
        });
        // an album joins a campaign (ActivityDetailActivity, AlbumActivitiesActivity)
        s.on("POST", "/user/join_album_activity.php", r -> {
            Map<String, Object> a = s.profile.albums.get(r.need("albumId"));
            if (a == null || !a.get("uid").equals(r.me().get("uid"))) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "影集不存在");
            List<String> joined = campaignAlbums.computeIfAbsent(campaign(r.need("activityId")).get("targetId").toString(), k -> new ArrayList<>());
            joined.remove(a.get("albumId"));
            joined.add(0, (String) a.get("albumId"));
            return "";
        });
        // the campaigns the user takes part in: a post with the campaign's tag or an album joined to it
        s.on("GET", "/api3/square/act_activity/mine", r -> {
            String me = (String) r.me().get("uid");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : campaigns) {
                boolean in = false;
                for (Map<String, Object> p : s.store().posts) in |= me.equals(p.get("uid")) && tagsOf(p).contains(c.get("tags"));
                for (String id : campaignAlbums.getOrDefault(c.get("targetId"), new ArrayList<>())) in |= me.equals(s.profile.albums.get(id).get("uid"));
                if (!in) continue;
                Map<String, Object> v = new java.util.LinkedHashMap<>(c);
                v.put("imgUrl", BackendServer.url(r, c.get("imgUrl")));
                rows.add(v);
            }
            return BackendServer.m("total", String.valueOf(rows.size()), "list", rows);
        });
        // tags: a tag's posts and the posts made at the place of that name (newest first, before minPostId), the list of tags with their first pictures
        s.on("GET", "/api3/tag", r -> {
            String tag = r.need("tag");
            long before = BackendServer.parseInt(r.p("minPostId"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : s.newestPosts())
                if ((tagsOf(p).contains(tag) || tag.equals(p.get("locationName"))) && (before <= 0 || BackendServer.parseInt((String) p.get("postId")) < before) && rows.size() < 20)
                    rows.add(tagRow(r, p));
            return BackendServer.m("tagDesc", "#" + tag, "posts", rows);
        });
        s.on("POST", "/api/square/tag_list.do", r -> {
            Map<String, List<Object>> byTag = new java.util.LinkedHashMap<>();
            for (Map<String, Object> p : s.newestPosts())
                for (String t : tagsOf(p))
                    byTag.computeIfAbsent(t, k -> new ArrayList<>()).add(BackendServer.m("postId", p.get("postId"),
                            "postImg", BackendServer.url(r, p.get("smallUrl")), "postImgBig", BackendServer.url(r, p.get("bigUrl")),
                            "text", p.get("content"), "width", String.valueOf(p.get("width")), "height", String.valueOf(p.get("height"))));
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byTag.entrySet())
                rows.add(BackendServer.m("tagId", e.getKey(), "tagText", e.getKey(), "imgUrl", ((Map<?, ?>) e.getValue().get(0)).get("postImg"), "list", e.getValue()));
            List<Object> page = BackendServer.page(rows, BackendServer.parseInt(r.p("page")), (int) Math.max(1, BackendServer.parseInt(r.p("size"))));
            return BackendServer.m("count", String.valueOf(rows.size()), "list", page);
        });
        s.on("POST", "/api/stage/comment_list.do", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : commentsOf(r.need("id"))) rows.add(commentView(r, c));
            return BackendServer.m("totalCount", rows.size(), "comments", rows);
        });
        s.on("POST", "/api/stage/new_comment.do", r -> {
            Map<String, Object> p = post(r.need("targetId"));
            String text = r.need("text"), id = String.valueOf(nextCommentId++);
            commentsOf((String) p.get("postId")).add(BackendServer.m("commentId", id, "replyUid", r.me().get("uid"), "text", text,
                    "repliedUid", r.p("replyUid"), "timestamp", System.currentTimeMillis(), "at", r.p("at")));
            p.put("commentCount", commentsOf((String) p.get("postId")).size());
            return BackendServer.m("commentId", id);
        });
        s.on("POST", "/api/stage/del_comment.do", r -> {
            Map<String, Object> p = post(r.need("targetId")), me = r.me();
            List<Map<String, Object>> list = commentsOf((String) p.get("postId"));
            for (Map<String, Object> c : list)
                if (c.get("commentId").equals(r.p("commentId"))) {
                    if (!me.get("uid").equals(c.get("replyUid")) && !me.get("uid").equals(p.get("uid")))
                        throw new BackendServer.ApiError(BackendServer.NOT_YOURS, "无权删除");
                    list.remove(c);
                    p.put("commentCount", list.size());
                    return "";
                }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "评论不存在");
        });
        // HttpUrl's home paths of the card screens (HomeManager, UserManager): a post's card, like, comments by id and type
        s.on("POST", "/home/post_detail.php", r -> cardView(r, post(r.need("postId"))));
        s.on("POST", "/home/like.php", r -> {
            if (!"footprint".equals(r.p("type"))) return like(r, r.need("id"), "like".equals(r.need("action")));
            if ("like".equals(r.p("action"))) likers(r.need("id")).add((String) r.me().get("uid"));
            else likers(r.need("id")).remove(r.me().get("uid"));
            return "";
        });
        // the older home feed (ui.home.HomeFragment): tab "focus" = my and followed users' posts, else all; 10 a page below lastFeedId
        s.on("POST", "/home/home_timeline.php", r -> {
            String me = r.uid();
            long below = BackendServer.parseInt(r.p("lastFeedId"));
            List<Object> feeds = new ArrayList<>(), activities = new ArrayList<>(), recommended = new ArrayList<>();
            for (Map<String, Object> p : "focus".equals(r.p("tab")) && me != null ? s.feed(me, x -> true) : s.newestPosts())
                if ((below <= 0 || BackendServer.parseInt((String) p.get("postId")) < below) && feeds.size() < 10) {
                    Map<String, Object> v = s.postView(r, p);
                    feeds.add(BackendServer.m("id", p.get("postId"), "type", "post", "uid", p.get("uid"), "userName", v.get("nickName"),
                            "avatar", v.get("avatar"), "isFollowing", "1".equals(v.get("isFollowing")) ? 1 : 0, "timestamp", p.get("timestamp"),
                            "imgUrl", v.get("smallUrl"), "imgUrlBig", v.get("bigUrl"), "imgWidth", p.get("width"), "imgHeight", p.get("height"),
                            "text", p.get("content"), "isLiking", likers((String) p.get("postId")).contains(me) ? 1 : 0,
                            "likeCount", String.valueOf(p.get("likeCount")), "commentCount", String.valueOf(p.get("commentCount")), "snsShareUrl", v.get("shareLink")));
                }
            for (Map<String, Object> c : campaigns)
                activities.add(BackendServer.m("id", c.get("targetId"), "type", "activity", "title", c.get("title"), "subtitle", "",
                        "imgUrl", BackendServer.url(r, c.get("imgUrl")), "url", c.get("url"), "postCount", c.get("personCount")));
            for (Map<String, Object> u : s.store().users.values())
                if (me != null && !me.equals(u.get("uid")) && !s.store().follows.get(me).contains(u.get("uid")))
                    recommended.add(BackendServer.m("uid", u.get("uid"), "userName", u.get("nickName"), "avatar", BackendServer.url(r, u.get("avatar")), "reason", "新用户"));
            return BackendServer.m("header", BackendServer.m("activities", activities, "recommendedUsers", recommended),
                    "feeds", feeds, "hotStartPostId", r.p("hotStartPostId"));
        });
        s.on("POST", "/home/comment_list.php", r -> {
            List<Map<String, Object>> all = commentsOf(r.need("id")), rows = new ArrayList<>();
            long since = BackendServer.parseInt(r.p("sinceId"));
            for (int i = all.size() - 1; i >= 0; i--)
                if (since <= 0 || BackendServer.parseInt((String) all.get(i).get("commentId")) < since) rows.add(commentView(r, all.get(i)));
            return BackendServer.m("totalCount", String.valueOf(all.size()), "comments", rows);
        });
        s.on("POST", "/home/new_comment.php", r -> {
            String id = r.need("id"), replied = "0".equals(r.p("repliedUid")) ? null : r.p("repliedUid");
            Map<String, Object> c = BackendServer.m("commentId", String.valueOf(nextCommentId++), "replyUid", r.me().get("uid"),
                    "text", r.need("text"), "repliedUid", replied, "timestamp", System.currentTimeMillis(), "at", "");
            commentsOf(id).add(c);
            for (Map<String, Object> p : s.store().posts) if (p.get("postId").equals(id)) p.put("commentCount", commentsOf(id).size());
            return commentView(r, c);
        });
        s.on("POST", "/home/del_comment.php", r -> {
            Map<String, Object> me = r.me();
            for (Map.Entry<String, List<Map<String, Object>>> e : comments.entrySet())
                for (Map<String, Object> c : e.getValue())
                    if (c.get("commentId").equals(r.p("commentId"))) {
                        if (!me.get("uid").equals(c.get("replyUid"))) throw new BackendServer.ApiError(BackendServer.NOT_YOURS, "无权删除");
                        e.getValue().remove(c);
                        return "";
                    }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "评论不存在");
        });
    }

    /** The older square's paths: its index, a category's feed, the hot / latest / weekly / nearby post lists. */
    void installOlderSquare() {
        s.on("GET", "/api3/square/act_index", r -> {
            List<Object> hot = new ArrayList<>(), tags = new ArrayList<>();
            for (Map<String, Object> p : s.newestPosts()) {
                Map<String, Object> v = s.postView(r, p);
                if (hot.size() < 4) hot.add(BackendServer.m("postId", p.get("postId"), "postImg", v.get("bigUrl"), "avatar", v.get("avatar"), "userName", v.get("nickName")));
                for (String t : tagsOf(p)) tags.add(BackendServer.m("tagText", t, "imgUrl", v.get("smallUrl")));
            }
            // Squareheader's sections: the newest posts, and each member's newest post
            List<Object> newest = new ArrayList<>(), byNewMembers = new ArrayList<>();
            Set<Object> seen = new java.util.HashSet<>();
            for (Map<String, Object> p : s.newestPosts()) {
                Map<String, Object> v = s.postView(r, p), row = BackendServer.m("postId", p.get("postId"), "postImg", v.get("smallUrl"), "postImgBig", v.get("bigUrl"),
                        "width", p.get("width"), "height", p.get("height"), "avatar", v.get("avatar"), "text", p.get("content"), "userName", v.get("nickName"));
                if (newest.size() < 10) newest.add(row);
                if (seen.add(p.get("uid"))) byNewMembers.add(row);
            }
            return BackendServer.m("categories", List.of(BackendServer.m("id", 1, "name", "推荐")), "header", new ArrayList<>(),
                    "hotAlbums", new ArrayList<>(), "hotPosts", hot, "selectedVideoPost", new ArrayList<>(), "tags", tags,
                    "newPost", BackendServer.m("newPostList", newest), "newUserWork", BackendServer.m("newUserPostList", byNewMembers));
        });
        // older than fromDate (the lastUpdateTime of the last row shown, here the post id), 20 a page
        s.on("GET", "/api3/square/banner", r -> {
            long before = BackendServer.parseInt(r.p("fromDate"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : s.newestPosts())
                if ((before <= 0 || BackendServer.parseInt((String) p.get("postId")) < before) && rows.size() < 20)
                    rows.add(BackendServer.m("targetType", 0, "lastUpdateTime", p.get("postId"), "post", s.postView(r, p)));
            return BackendServer.m("banners", rows);
        });
        s.on("POST", "/api/square/hot_list.do", r -> {
            List<Map<String, Object>> all = s.newestPosts();
            all.sort((a, b) -> Integer.compare(((Number) b.get("likeCount")).intValue(), ((Number) a.get("likeCount")).intValue()));
            return postList(r, BackendServer.page(all, BackendServer.parseInt(r.p("page")), (int) BackendServer.parseInt(r.p("size"))));
        });
        s.on("POST", "/api/square/latest_list.do", r -> {
            long before = BackendServer.parseInt(r.p("lastId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.newestPosts())
                if ((before <= 0 || BackendServer.parseInt((String) p.get("postId")) < before) && rows.size() < BackendServer.parseInt(r.p("size"))) rows.add(p);
            return postList(r, rows);
        });
        s.on("POST", "/api/square/weekly_list.do", r -> postList(r, BackendServer.page(s.newestPosts(), BackendServer.parseInt(r.p("page")), (int) BackendServer.parseInt(r.p("size")))));
        // the editors' selection (PostListActivity): the newest posts; the selected videos (PostSelectActivity): the video posts, newest first
        s.on("POST", "/api/square/selection_list.do", r -> postList(r, BackendServer.page(s.newestPosts(), BackendServer.parseInt(r.p("page")), (int) BackendServer.parseInt(r.p("size")))));
        s.on("GET", "/api3/video/selected", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : s.newestPosts())
                if (VideoRoutes.isVideo(p)) {
                    Map<String, Object> v = VideoRoutes.feedView(s, r, p);
                    v.put("isFollowing", s.postView(r, p).get("isFollowing"));
                    rows.add(v);
                }
            return BackendServer.page(rows, BackendServer.parseInt(r.p("page")), 10);
        });
        s.on("POST", "/api/square/near_list.do", r -> postList(r, BackendServer.page(s.newestPosts(), BackendServer.parseInt(r.p("page")), 15)));
    }

    /** CategoryData: the posts as model.post.PostEntity rows. */
    Object postList(BackendServer.Req r, List<Map<String, Object>> posts) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : posts) rows.add(cardView(r, p));
        return BackendServer.m("list", rows);
    }

    Map<String, Object> campaign(String id) throws BackendServer.ApiError {
        for (Map<String, Object> c : campaigns) if (c.get("targetId").equals(id)) return c;
        throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "活动不存在");
    }

    /** ActivityBean of a campaign. */
    static Map<String, Object> activityBean(BackendServer.Req r, Map<String, Object> c) {
        return BackendServer.m("id", c.get("targetId"), "title", c.get("title"), "subtitle", "", "text", c.get("title"), "imgUrl", BackendServer.url(r, c.get("imgUrl")),
                "imgUrlBig", BackendServer.url(r, c.get("imgUrl")), "personCount", BackendServer.parseInt((String) c.get("personCount")), "topicTag", c.get("tags"),
                "url", c.get("url"), "endTime", c.get("endtime"), "isInteresting", 0, "tags", new ArrayList<>());
    }

    /** The tags of a post: its comma-separated "tags" field, or the tagText of each Tag in a published post's JSON list. */
    static List<String> tagsOf(Map<String, Object> p) {
        List<String> out = new ArrayList<>();
        if (String.valueOf(p.get("tags")).startsWith("[")) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString((String) p.get("tags")).getAsJsonArray())
                out.add(e.getAsJsonObject().get("tagText").getAsString());
            return out;
        }
        for (String t : String.valueOf(p.get("tags")).split(",")) if (!t.trim().isEmpty()) out.add(t.trim());
        return out;
    }

    /** TagData.PostsEntity of a post. */
    Map<String, Object> tagRow(BackendServer.Req r, Map<String, Object> p) {
        Map<String, Object> v = s.postView(r, p);
        return BackendServer.m("createTime", p.get("timestamp"), "targetId", p.get("postId"), "targetType", "0",
                "postItem", BackendServer.m("postId", p.get("postId"), "uid", p.get("uid"), "nickName", v.get("nickName"),
                        "avatar", v.get("avatar"), "bigUrl", v.get("bigUrl"), "smallUrl", v.get("smallUrl"), "width", p.get("width"),
                        "height", p.get("height"), "likeNum", p.get("likeCount"), "commentNum", p.get("commentCount"),
                        "createTime", String.valueOf(p.get("timestamp")), "isFollowing", v.get("isFollowing"), "verifiedType", "0"));
    }

    /** model.PostReward rows of a post's rewards, newest first. */
    List<Map<String, Object>> rewardRows(BackendServer.Req r, String postId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : rewards.getOrDefault(postId, new ArrayList<>())) {
            Map<String, Object> u = s.store().users.get(w.get("uid"));
            rows.add(BackendServer.m("id", w.get("id"), "uid", w.get("uid"), "userName", u.get("nickName"), "userAvatarSmall", BackendServer.url(r, u.get("avatar")),
                    "createTime", w.get("createTime"), "verifiedType", "0", "vipEndTime", u.get("vipEndTime")));
        }
        return rows;
    }

    Map<String, Object> post(String postId) throws BackendServer.ApiError {
        for (Map<String, Object> p : s.store().posts) if (p.get("postId").equals(postId)) return p;
        throw new BackendServer.ApiError(POST_DELETE, "帖子不存在");
    }

    Set<String> likers(String postId) {
        return likes.computeIfAbsent(postId, k -> new LinkedHashSet<>());
    }

    Map<String, Object> topic(BackendServer.Req r, String type, String id) throws BackendServer.ApiError {
        for (Map<String, Object> t : topics)
            if (t.get("targetType").equals(type) && t.get("targetId").equals(id)) {
                List<Object> imgs = List.of(BackendServer.m("imgId", "1", "imgUrl", BackendServer.url(r, t.get("imgUrl")), "imgDesc", t.get("title"), "imgWidth", 640, "imgHeight", 480));
                return BackendServer.m("title", t.get("title"), "activityType", type, "activitySubtype", "0", "actImgs", imgs, "postImgs", imgs,
                        "participants", new ArrayList<>(), "contentJson", "[]", "total", "0", "shareImageUrl", BackendServer.url(r, t.get("imgUrl")));
            }
        throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "专题不存在");
    }

    List<Map<String, Object>> commentsOf(String postId) {
        return comments.computeIfAbsent(postId, k -> new ArrayList<>());
    }

    Object like(BackendServer.Req r, boolean on) throws BackendServer.ApiError {
        return like(r, r.need("targetId"), on);
    }

    Object like(BackendServer.Req r, String postId, boolean on) throws BackendServer.ApiError {
        Map<String, Object> p = post(postId);
        Set<String> who = likers((String) p.get("postId"));
        if (on) who.add((String) r.me().get("uid"));
        else who.remove(r.me().get("uid"));
        p.put("likeCount", who.size());
        return "";
    }

    Map<String, Object> commentView(BackendServer.Req r, Map<String, Object> c) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(c), from = s.store().users.get(c.get("replyUid")),
                to = s.store().users.get(c.get("repliedUid"));
        v.putAll(BackendServer.m("replyUName", from.get("nickName"), "replyUAvatar", BackendServer.url(r, from.get("avatar")),
                "repliedUName", to == null ? "" : to.get("nickName"), "verifiedType", "0", "vipEndTime", 0L));
        return v;
    }

    /** manager.home.vo.UserCardDetails of a post as the viewer sees it. */
    Map<String, Object> cardView(BackendServer.Req r, Map<String, Object> p) {
        Map<String, Object> v = s.postView(r, p), author = s.store().users.get(p.get("uid"));
        List<Object> likeRows = new ArrayList<>(), commentRows = new ArrayList<>(), tagRows = new ArrayList<>();
        for (String uid : likers((String) p.get("postId")))
            likeRows.add(BackendServer.m("uid", uid, "avatar", BackendServer.url(r, s.store().users.get(uid).get("avatar")), "verifiedType", "0"));
        for (Map<String, Object> c : commentsOf((String) p.get("postId"))) commentRows.add(commentView(r, c));
        for (String t : tagsOf(p)) tagRows.add(BackendServer.m("tagId", t, "tagText", t));
        v.putAll(BackendServer.m("id", p.get("postId"), "text", p.get("content"), "userName", author.get("nickName"),
                "imgUrl", v.get("smallUrl"), "imgUrlBig", v.get("bigUrl"), "imgWidth", p.get("width"), "imgHeight", p.get("height"),
                "isLiking", likers((String) p.get("postId")).contains(r.uid()) ? 1 : 0, "likes", likeRows, "comments", commentRows,
                "isFollowing", "1".equals(v.get("isFollowing")) ? 1 : 0, "type", "0", "tags", tagRows,
                "rewardUsers", rewardRows(r, (String) p.get("postId")), "rewardCount", rewards.getOrDefault(p.get("postId"), new ArrayList<>()).size(), "snsShareUrl", v.get("shareLink"), "serverTimestamp", String.valueOf(p.get("timestamp"))));
        return v;
    }
}
