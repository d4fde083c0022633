// Backend stand-in: the paths of video upload and status, music; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;
import static cc.zenrirex.stub.backend.BackendServer.url;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VideoRoutes {
    private final BackendServer s;
    /** Objects the KS3 client put ("bucket/key") and the Qiniu client put (its key) -> file id in the Store. */
    final Map<String, String> objects = new HashMap<>();
    /** The music catalogue (MusicItem keys plus "category"); the tracks and lyrics are Store files. */
    final List<Map<String, Object>> music = new ArrayList<>();

    VideoRoutes(BackendServer s) {
        this.s = s;
        String[][] songs = {{"1", "Morning Walk", "ZenriRex Band"}, {"1", "Night Drive", "Lumen"}, {"2", "Sea Breeze", "Lumen"}};
        for (int i = 0; i < songs.length; i++) {
            String track = s.store().putFile("audio/mpeg", new byte[2048]);
            String lyric = s.store().putFile("text/plain", ("[ti:" + songs[i][1] + "]\n[00:00.50]" + songs[i][1]
                    + "\n[00:02.00]by " + songs[i][2] + "\n").getBytes(StandardCharsets.UTF_8));
            music.add(m("id", (long) i + 1, "category", songs[i][0], "name", songs[i][1], "author", songs[i][2],
                    "imgUrl", "img/music" + i + ".png", "musicUrl", "files/" + track, "lyricUrl", "files/" + lyric,
                    "musicSize", 2048, "isNew", i == 0, "provider", "", "providerUrl", "", "newTime", ""));
        }
    }

    void install() {
        // KS3 signatures: any signed-in user gets one for its own objects
        for (String kind : new String[]{"imu", "lp", "cmu", "up", "puto"})
            s.on("GET", "/api3/ks3/signature/" + kind, r -> {
                r.me();
                return m("Date", r.p("date"), "Authorization", "KSS " + s.store().hex(8), "resource", r.p("resource"),
                        "Content-MD5", r.p("contentMd5"), "Content-Type", "application/octet-stream", "x-kss-acl", "public-read");
            });
        // the KS3 and Qiniu clients' object put (stubs/com/ksyun, stubs/com/qiniu): kept as a file served at /files/{id}
        s.on("POST", "/upload/{object}", r -> {
            String object = URLDecoder.decode(r.v("object"), StandardCharsets.UTF_8);
            objects.put(object, s.store().putFile(object.endsWith(".jpg") ? "image/jpeg" : object.endsWith(".png") ? "image/png" : "video/mp4", r.body));
            return "";
        });
        s.on("POST", "/api3/video/publish", r -> {
            String uid = (String) r.me().get("uid");
            String video = objects.get("fpvideo" + r.need("videoPath")), cover = objects.get("fpvideo" + r.need("coverPath"));
            if (video == null || cover == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "视频未上传");
            Map<String, Object> p = s.store().addPost(uid, r.p("text"), "files/" + cover,
                    (int) parseInt(r.p("videoWidth")), (int) parseInt(r.p("videoHeight")), r.p("tags"));
            p.putAll(m("postType", "video", "vpId", p.get("postId"), "path", "files/" + video, "coverPath", "files/" + cover,
                    "duration", r.p("videoDuration"), "size", r.p("videoSize"), "ats", r.p("ats"), "activityId", r.p("activityId")));
            return published(r, p);
        });
        s.on("GET", "/api3/video/{id}", r -> {
            Map<String, Object> p = video(r.v("id")), author = s.store().users.get(p.get("uid"));
            return m("id", p.get("postId"), "videoId", p.get("postId"), "uid", p.get("uid"), "userName", author.get("nickName"),
                    "userAvatar", url(r, author.get("avatar")), "vipEndTime", author.get("vipEndTime"), "verifiedType", "0",
                    "videoPath", url(r, p.get("path")), "coverPath", url(r, p.get("coverPath")), "videoText", p.get("content"),
                    "width", p.get("width"), "height", p.get("height"), "size", p.get("size"), "tags", p.get("tags"),
                    "ats", p.get("ats"), "duration", p.get("duration"), "createTime", p.get("timestamp"), "viewCount", p.get("viewCount"),
                    "likeNum", p.get("likeCount"), "commentNum", p.get("commentCount"), "rewardCount", 0L,
                    "isLike", s.home().likers(r.v("id")).contains(r.uid()), "isFollowing", "1".equals(s.postView(r, p).get("isFollowing")),
                    "isRecommended", false, "locationAddress", "", "locationDesc", "",
                    "locationName", "", "userAvatarSmall", url(r, author.get("avatar")), "likeUsers", likeUsers(r, r.v("id")), "rewardUsers", List.of());
        });
        // a video post's like (RestApi videoLike, unVideoLike), kept with the posts' likes
        s.on("POST", "/api3/video/like", r -> s.home().like(r, r.need("vpId"), true));
        s.on("DELETE", "/api3/video/like", r -> s.home().like(r, r.need("vpId"), false));
        // a video post's delete (RestApi deleteVideoPost), by its owner; after the like paths, which the same pattern matches
        s.on("DELETE", "/api3/video/{id}", r -> {
            Map<String, Object> p = video(r.v("id"));
            if (!p.get("uid").equals(r.me().get("uid"))) throw new BackendServer.ApiError(BackendServer.NOT_YOURS, "无权删除");
            s.store().posts.remove(p);
            return BackendServer.none();
        });
        // music: recommendations, categories, a category's songs, search by name or author
        s.on("GET", "/api3/music/recommend", r -> m("list", songs(r, x -> true)));
        s.on("GET", "/api3/music/category/all", r -> m("list", List.of(m("id", "1", "name", "流行"), m("id", "2", "name", "轻音乐"))));
        s.on("GET", "/api3/music/category/{id}/music", r -> m("list", songs(r, x -> r.v("id").equals(x.get("category")))));
        s.on("GET", "/api3/music/search", r -> {
            String key = r.need("key").toLowerCase();
            return m("list", songs(r, x -> (x.get("name") + " " + x.get("author")).toLowerCase().contains(key)));
        });
    }

    static boolean isVideo(Map<String, Object> p) {
        return "video".equals(p.get("postType"));
    }

    /** A video post in a feed (PostData.VideoPostEntity). */
    static Map<String, Object> feedView(BackendServer s, BackendServer.Req r, Map<String, Object> p) {
        Map<String, Object> author = s.store().users.get(p.get("uid"));
        return m("vpId", p.get("postId"), "uid", p.get("uid"), "nickName", author.get("nickName"),
                "avatar", url(r, author.get("avatar")), "path", url(r, p.get("path")), "coverPath", url(r, p.get("coverPath")),
                "content", p.get("content"), "at", p.get("ats"), "duration", p.get("duration"), "width", p.get("width"),
                "height", p.get("height"), "createTime", p.get("timestamp"), "likeNum", p.get("likeCount"),
                "commentNum", p.get("commentCount"), "viewCount", p.get("viewCount"), "isLike", "0", "isRecommend", "0",
                "verifiedType", "0", "vipEndTime", author.get("vipEndTime"), "commentList", List.of());
    }

    /** PublishResponse of the video post p. */
    private Map<String, Object> published(BackendServer.Req r, Map<String, Object> p) {
        return m("id", p.get("postId"), "uid", p.get("uid"), "videoText", p.get("content"), "videoPath", url(r, p.get("path")),
                "coverPath", url(r, p.get("coverPath")), "width", p.get("width"), "height", p.get("height"),
                "duration", parseInt((String) p.get("duration")), "size", parseInt((String) p.get("size")),
                "tags", p.get("tags"), "ats", p.get("ats"), "isRecommended", false);
    }

    /** manager.home.vo.Like rows of the post's likers. */
    private List<Object> likeUsers(BackendServer.Req r, String id) {
        List<Object> rows = new ArrayList<>();
        for (String uid : s.home().likers(id))
            rows.add(m("uid", uid, "avatar", url(r, s.store().users.get(uid).get("avatar")), "verifiedType", "0",
                    "vipEndTime", s.store().users.get(uid).get("vipEndTime")));
        return rows;
    }

    private Map<String, Object> video(String id) throws BackendServer.ApiError {
        for (Map<String, Object> p : s.store().posts)
            if (id.equals(p.get("postId")) && "video".equals(p.get("postType"))) return p;
        throw new BackendServer.ApiError(HomeRoutes.POST_DELETE, "视频不存在");
    }

    private List<Map<String, Object>> songs(BackendServer.Req r, java.util.function.Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> x : music) {
            if (!which.test(x)) continue;
            Map<String, Object> row = new HashMap<>(x);
            for (String k : new String[]{"imgUrl", "musicUrl", "lyricUrl"}) row.put(k, url(r, x.get(k)));
            rows.add(row);
        }
        return rows;
    }
}
