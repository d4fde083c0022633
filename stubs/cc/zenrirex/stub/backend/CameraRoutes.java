// Backend stand-in: the paths of camera, editing, stickers, publishing; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CameraRoutes {
    static final int LACK_OF_BALANCE = 500002;
    private final BackendServer s;
    /** The sticker shop: id, title, price (0 = free). */
    final Object[][] stickers = {{1L, "爱心", 0.0}, {2L, "皇冠", 6.0}};
    /** uid:stickerId of the stickers each user has taken. */
    final Set<String> taken = new HashSet<>();

    /** The camera themes (优化): id, name, English name, and the filter (index, strength) its package's template sets. */
    final Object[][] themes = {{1L, "暖阳", "Sunny", 2, 60}, {2L, "黑白", "Mono", 5, 80}};
    /** Per theme id: the store's file id of its package (a zip holding post_theme.json) and the package's MD5. */
    final Map<Long, String[]> themePackages = new HashMap<>();

    CameraRoutes(BackendServer s) {
        this.s = s;
    }

    /** A theme's package as the app unpacks it: post_theme.json, the template CameraTemplate reads. */
    static byte[] themePackage(Object[] theme) {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("post_theme.json"));
            out.write(("{\"filter\":{\"filterId\":" + theme[3] + ",\"filterValue\":" + theme[4] + "}}").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zip.toByteArray();
    }

    /** Movie lines for subtitles: Chinese, English, source. */
    final String[][] subtitles = {{"生活就像一盒巧克力", "Life is like a box of chocolates", "阿甘正传"}};

    /** The stickers below the minPriority cursor (all when it is absent or -1), highest priority first. */
    List<Map<String, Object>> stickerList(BackendServer.Req r, boolean mineOnly) throws BackendServer.ApiError {
        long below = r.p("minPriority") == null ? -1 : BackendServer.parseInt(r.p("minPriority"));
        String uid = mineOnly ? (String) r.me().get("uid") : r.uid();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] st : stickers) {
            boolean mine = taken.contains(uid + ":" + st[0]);
            long priority = 10 - (long) st[0];
            if (mineOnly && !mine || below > 0 && priority >= below) continue;
            String pic = url(r, "img/sticker" + st[0] + ".png");
            list.add(m("stickerId", st[0], "title", st[1], "smallPic", pic, "bigPic", pic, "previewPic", pic,
                    "bigPicWidth", 64, "bigPicHeight", 64, "previewPicWidth", 64, "previewPicHeight", 64,
                    "charge", (double) st[2] > 0, "price", st[2], "pay", mine, "priority", priority, "tag", st[1]));
        }
        return list;
    }

    void install() {
        // publishing a picture: the uploaded file is kept where /files/ serves it and the post joins the store's posts (the feed)
        s.on("POST", "/api3/post/publish", r -> {
            String uid = (String) r.me().get("uid");
            Object[] pic = r.files.get("picFile");
            if (pic == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "请选择图片");
            java.awt.image.BufferedImage img = null;
            try {
                img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream((byte[]) pic[1]));
            } catch (java.io.IOException e) {
                // not an image the server can read: kept without its size
            }
            Map<String, Object> p = s.store().addPost(uid, r.p("text"), "files/" + s.store().putFile((String) pic[0], (byte[]) pic[1]),
                    img == null ? 0 : img.getWidth(), img == null ? 0 : img.getHeight(), r.p("tags"));
            // the @friends (a JSON list of AtUser) and the place, under the names the post's views read (at, venue, address)
            p.putAll(m("ats", r.p("ats"), "at", r.p("ats"), "venue", r.p("locationName"), "locationName", r.p("locationName"),
                    "address", r.p("locationAddress"), "locationAddress", r.p("locationAddress"), "locationDesc", r.p("locationDesc"),
                    "lat", r.p("lat"), "lng", r.p("lng")));
            return m("id", p.get("postId"), "uid", uid, "text", p.get("content"), "imgUrl", url(r, p.get("bigUrl")),
                    "imgUrlBig", url(r, p.get("bigUrl")), "imgWidth", p.get("width"), "imgHeight", p.get("height"),
                    "createTime", p.get("timestamp"), "snsShareUrl", r.base + "post/" + p.get("postId"), "tags", r.p("tags"),
                    "ats", r.p("ats"), "locationName", r.p("locationName"), "locationAddress", r.p("locationAddress"),
                    "locationDesc", r.p("locationDesc"), "lat", r.p("lat"), "lng", r.p("lng"));
        });
        s.on("GET", "/api3/sticker/recommend", r -> m("list", stickerList(r, false)));
        s.on("POST", "/api2/discover/discover_watermark_search.php", r -> {
            String key = r.p("keyword") == null ? "" : r.p("keyword");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (int i = 0; i < subtitles.length; i++)
                if (String.join(" ", subtitles[i]).contains(key))
                    hits.add(m("id", i + 1, "watermarkText", subtitles[i][0], "watermarkAuthor", subtitles[i][1],
                            "watermarkWorkName", subtitles[i][2], "isCollection", 0));
            int from = (int) Math.min(hits.size(), BackendServer.parseInt(r.p("offset")));
            int to = (int) Math.min(hits.size(), from + BackendServer.parseInt(r.p("size")));
            return m("watermarks", hits.subList(from, to));
        });
        s.on("POST", "/api2/discover/discover_new_subtitles.php", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < subtitles.length; i++)
                list.add(m("id", i + 1, "subtitleCN", subtitles[i][0], "subtitleEN", subtitles[i][1], "sourceName", subtitles[i][2],
                        "isCollection", "0", "createTime", 0));
            return m("subtitles", list);
        });
        s.on("POST", "/api2/discover/discover_user_subtitle_collection.php", r -> m("subtitles", List.of()));
        s.on("GET", "/api3/subtitle/categories", r -> m("list", List.of(m("id", "1", "type", "电影")), "total", "1"));
        // the camera themes, all on the first page; each package lies among the store's files, where /files/ serves it
        for (Object[] t : themes) {
            byte[] zip = themePackage(t);
            try {
                themePackages.put((Long) t[0], new String[]{s.store().putFile("application/zip", zip),
                        String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)))});
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        s.on("GET", "/api3/post/camera_theme", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (BackendServer.parseInt(r.p("pageNo")) <= 1)
                for (Object[] t : themes)
                    list.add(m("id", t[0], "name", t[1], "nameTraditional", t[1], "nameEnglish", t[2], "tag", t[1],
                            "coverUrl", url(r, "img/theme" + t[0] + ".png"), "zipUrl", url(r, "files/" + themePackages.get(t[0])[0]),
                            "md5", themePackages.get(t[0])[1], "charge", false));
            return m("list", list, "total", themes.length);
        });
        // a picture saved with a theme: the report is kept with the posted forms
        s.on("POST", "/api3/home/post_theme/{id}/click", r -> "");
        s.on("GET", "/api3/sticker/categories", r -> m("list", List.of(m("categoryId", "1", "categoryName", "热门")), "total", "1"));
        s.on("GET", "/api3/sticker/new_list", r -> m("list", stickerList(r, false), "total", "2"));
        s.on("GET", "/api3/sticker/my_sticker", r -> m("list", stickerList(r, true), "total", "0"));
        // buying a sticker: a free one is added to the user's stickers; a paid one costs its price in the wallet's coins, refused without them
        s.on("POST", "/api3/sticker/vip_sticker_pay", r -> {
            String id = r.need("stickerId");
            for (Object[] st : stickers)
                if (String.valueOf(st[0]).equals(id)) {
                    Map<String, Object> w = s.coins.wallet(r);
                    long price = (long) (double) st[2];
                    if ((Long) w.get("coin") < price) throw new BackendServer.ApiError(LACK_OF_BALANCE, "乐币不足");
                    w.put("coin", (Long) w.get("coin") - price);
                    taken.add(r.me().get("uid") + ":" + id);
                    return "";
                }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "贴纸不存在");
        });
    }
}
