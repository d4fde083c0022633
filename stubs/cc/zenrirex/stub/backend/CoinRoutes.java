// Backend stand-in: the paths of coins, VIP, gifts, missions, dress-up; installed by BackendServer's route table.
// Orders are kept unpaid: no payment service answers here, so no balance, VIP level or record grows by paying; coins are bought with diamonds the wallet already holds.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CoinRoutes {
    static final int NO_PRODUCT = 62000, NO_DIAMOND = 62001, MISSION_OPEN = 62010, NO_GIFT = 62020, SIGNED = 62030,
            NO_SIGN_UP = 62031, NO_PACKET = 62032, NO_ACCOUNT = 62036, NO_CASH = 62037, CASHING = 62038, NOT_OWNED = 62040;

    /** The diamond packs in yuan; product codes 1..6. */
    static final int[] PACKS = {6, 30, 68, 128, 328, 648};
    /** The red packet of a sign-in by its week day (Monday first), in cents; a make-up sign-in holds none. */
    static final int[] RED_PACKETS = {100, 120, 150, 180, 200, 250, 300};

    private final BackendServer s;
    /** uid -> wallet: coin (乐拍币), diamond, payAmount, vipLevel. */
    final Map<String, Map<String, Object>> wallets = new HashMap<>();
    /** uid -> coin bills (CoinDetail keys) and recharge records (RechargeRecordBean.ListBean keys), newest first. */
    final Map<String, List<Map<String, Object>>> bills = new HashMap<>(), records = new HashMap<>();
    /** Every order asked for, all unpaid: orderId, uid, productCode, channel. */
    final List<Map<String, Object>> orders = new ArrayList<>();
    /** Gifts on sale (GiftBean.ListBean keys, price in diamonds; type 0 small effect, 1 big). */
    final List<Map<String, Object>> gifts = new ArrayList<>();
    /** uid -> gift id -> how many of it the user holds. */
    final Map<String, Map<Integer, Integer>> giftBags = new HashMap<>();
    /** Gifts sent: from, to, giftId, num. */
    final List<Map<String, Object>> sent = new ArrayList<>();
    /** Missions (MissionDetailsBean keys); rewards: type 1 diamonds, type 2 a gift (targetId). */
    final List<Map<String, Object>> missions = new ArrayList<>();
    /** "uid:missionId:day" of every reward claimed. */
    final Set<String> received = new HashSet<>();
    /** uid -> sign-ins: UserSignUpDTO keys (head and card the KS3 keys of the pictures) and the day signed. */
    final Map<String, List<Map<String, Object>>> signUps = new HashMap<>();
    int signUpCount;
    /** The day of sign-ins, missions and red packets. */
    Clock clock = Clock.systemDefaultZone();
    /** uid -> income records (CashListBean.Bean keys, cents): type 0 a red packet, 1 a cash-out (negative); newest first. */
    final Map<String, List<Map<String, Object>>> incomes = new HashMap<>();
    /** Dress-up items: one single a product (id shared), price in diamonds, sku the skeleton slots it fills. */
    final List<Map<String, Object>> dressItems = new ArrayList<>();
    /** uid -> dress-up item ids held; uid -> ids worn. */
    final Map<String, Set<Integer>> wardrobes = new HashMap<>();
    final Map<String, List<Integer>> dressed = new HashMap<>();
    /** The skeleton the avatar pages draw (files/.. of its json and atlas; the texture is img/pet.png). */
    final String[] skeleton = new String[2];
    /** Coin and VIP products (Coin keys): VIP codes 1001..2000, coin codes from 2001. */
    final List<Map<String, Object>> products = new ArrayList<>();

    CoinRoutes(BackendServer s) {
        this.s = s;
        String[][] rows = {{"1001", "18", "一个月会员"}, {"1003", "48", "三个月会员"}, {"1012", "168", "一年会员"},
                {"2001", "6", "60乐拍币"}, {"2002", "30", "300乐拍币"}, {"2003", "98", "980乐拍币"}};
        gifts.add(m("id", 1, "price", 10, "type", 0, "coverUrl", "img/gift1.png", "effectUrl", "img/gift1.png"));
        gifts.add(m("id", 2, "price", 100, "type", 1, "coverUrl", "img/gift2.png", "effectUrl", "img/gift2.png"));
        missions.add(m("id", 1, "groupId", 1, "description", "每日签到", "url", "", "endTime", 0L,
                "results", List.of(m("type", 1, "number", 10, "coverUrl", "img/diamond.png"))));
        missions.add(m("id", 2, "groupId", 2, "description", "发布一张照片", "url", "", "endTime", 0L,
                "results", List.of(m("type", 1, "number", 20, "coverUrl", "img/diamond.png"))));
        missions.add(m("id", 3, "groupId", 2, "description", "送出一个礼物", "url", "", "endTime", 0L,
                "results", List.of(m("type", 2, "targetId", 1, "number", 1, "coverUrl", "img/gift1.png"))));
        Object[][] items = {{101, 1, "白T恤", 0, "shirt", "#ffffff"}, {102, 1, "红裙子", 30, "skirt", "#ff0000"},
                {201, 2, "草帽", 0, "hat", "#f0c040"}};
        for (Object[] d : items)
            dressItems.add(m("id", d[0], "catId", d[1], "name", d[2], "price", d[3], "color", d[5],
                    "sku", "[{\"slot\":\"" + (d[1].equals(1) ? "body" : "head") + "\",\"name\":\"" + d[4] + "\"}]"));
        skeleton[0] = "files/" + s.store().putFile("application/json", ("{\"skeleton\":{\"spine\":\"3.8.99\",\"width\":64,\"height\":64},"
                + "\"bones\":[{\"name\":\"root\"}],\"slots\":[{\"name\":\"body\",\"bone\":\"root\",\"attachment\":\"body\"},"
                + "{\"name\":\"head\",\"bone\":\"root\",\"attachment\":\"head\"}],\"skins\":[{\"name\":\"default\",\"attachments\":{"
                + "\"body\":{\"body\":{\"width\":64,\"height\":32}},\"head\":{\"head\":{\"y\":48,\"width\":64,\"height\":32}}}}],"
                + "\"animations\":{\"idle\":{}}}").getBytes(StandardCharsets.UTF_8));
        skeleton[1] = "files/" + s.store().putFile("text/plain", ("pet.png\nsize: 64,64\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n"
                + "body\n  rotate: false\n  xy: 0, 0\n  size: 64, 32\n  orig: 64, 32\n  offset: 0, 0\n  index: -1\n"
                + "head\n  rotate: false\n  xy: 0, 32\n  size: 64, 32\n  orig: 64, 32\n  offset: 0, 0\n  index: -1\n").getBytes(StandardCharsets.UTF_8));
        for (String[] p : rows) products.add(m("code", Integer.parseInt(p[0]), "amount", Integer.parseInt(p[1]), "name", p[2]));
    }

    Map<String, Object> wallet(BackendServer.Req r) throws BackendServer.ApiError {
        return wallet((String) r.me().get("uid"));
    }

    Map<String, Object> wallet(String uid) {
        return wallets.computeIfAbsent(uid, k -> m("coin", 0L, "diamond", 0L, "payAmount", 0, "vipLevel", 0));
    }

    Map<String, Object> diamondInfo(BackendServer.Req r) throws BackendServer.ApiError {
        Map<String, Object> w = wallet(r);
        return m("uid", parseInt((String) r.me().get("uid")), "amound", w.get("diamond"),
                "endTime", r.me().get("vipEndTime"), "payAmount", w.get("payAmount"), "vipLevel", w.get("vipLevel"));
    }

    /** An unpaid order for a known product; the signed text is what the payment SDK is handed. */
    Map<String, Object> order(BackendServer.Req r, String code, String channel) throws BackendServer.ApiError {
        String uid = (String) r.me().get("uid");
        if (parseInt(code) <= 0) throw new BackendServer.ApiError(NO_PRODUCT, "商品不存在");
        String orderId = "o" + (orders.size() + 1);
        orders.add(m("orderId", orderId, "uid", uid, "productCode", code, "channel", channel, "paid", false));
        return m("orderId", orderId, "signed", "out_trade_no=" + orderId + "&product=" + code);
    }

    Map<String, Object> wxOrder(BackendServer.Req r, String code) throws BackendServer.ApiError {
        Map<String, Object> o = order(r, code, "weixin");
        return m("appid", "", "partnerid", "", "prepayid", o.get("orderId"), "noncestr", s.store().hex(8),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay", "sign", "");
    }

    /** Marks an unpaid order paid (as the payment service's notification does): diamonds or coins ten per yuan,
     *  VIP for (code - 1000) months; the payment is kept as a recharge record, coins also as a coin bill. */
    Object paid(String orderId) throws BackendServer.ApiError {
        for (Map<String, Object> o : orders)
            if (o.get("orderId").equals(orderId) && !(Boolean) o.get("paid")) {
                o.put("paid", true);
                String uid = (String) o.get("uid");
                Map<String, Object> w = wallet(uid);
                int code = (int) parseInt((String) o.get("productCode")), yuan = code < 1000 ? PACKS[code - 1] : 0;
                String name = yuan * 10 + "钻石";
                for (Map<String, Object> p : products)
                    if (p.get("code").equals(code)) {
                        yuan = (Integer) p.get("amount");
                        name = (String) p.get("name");
                    }
                long now = System.currentTimeMillis();
                if (code < 1000) w.put("diamond", (Long) w.get("diamond") + yuan * 10L);
                else if (code > 2000) {
                    w.put("coin", (Long) w.get("coin") + yuan * 10L);
                    List<Map<String, Object>> mine = bills.computeIfAbsent(uid, k -> new ArrayList<>());
                    mine.add(0, m("id", mine.size() + 1, "name", name, "amount", yuan * 10.0, "type", 1, "createTime", now));
                } else {
                    Map<String, Object> u = s.user(uid);
                    u.put("vipEndTime", Math.max(now, (Long) u.get("vipEndTime")) + (code - 1000) * 30L * 86400000L);
                }
                w.put("payAmount", (Integer) w.get("payAmount") + yuan);
                List<Map<String, Object>> mine = records.computeIfAbsent(uid, k -> new ArrayList<>());
                mine.add(0, m("id", mine.size() + 1, "uid", uid, "name", name, "amount", yuan, "amountAndroid", yuan, "amountIos", 0,
                        "deviceType", 1, "event", 0, "eventId", 0, "type", code < 1000 ? 0 : code > 2000 ? 2 : 1, "createTime", now));
                return "success";
            }
        throw new BackendServer.ApiError(NO_PRODUCT, "订单不存在");
    }

    /** The rows with an id below minId ("0" or none: from the newest), newest first. */
    static List<Map<String, Object>> before(List<Map<String, Object>> rows, String minId) {
        long min = parseInt(minId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (min <= 0 || (Integer) row.get("id") < min) out.add(row);
        return out;
    }

    /** Gives the gift to toUid: from the sender's bag (buy false) or bought with diamonds (buy true). */
    Object sendGift(BackendServer.Req r, JsonObject target, boolean buy) throws BackendServer.ApiError {
        String uid = (String) r.me().get("uid"), to = r.need("toUid");
        s.user(to);
        int id = target.get("id").getAsInt(), num = target.get("num").getAsInt();
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) if (g.get("id").equals(id)) gift = g;
        if (gift == null || num <= 0) throw new BackendServer.ApiError(NO_PRODUCT, "礼物不存在");
        Map<Integer, Integer> bag = giftBags.computeIfAbsent(uid, k -> new HashMap<>());
        Map<String, Object> w = wallet(r);
        long cost = (Integer) gift.get("price") * (long) num;
        if (!buy && bag.getOrDefault(id, 0) < num) throw new BackendServer.ApiError(NO_GIFT, "礼物不足");
        if (buy && (Long) w.get("diamond") < cost) throw new BackendServer.ApiError(NO_DIAMOND, "钻石不足");
        if (buy) w.put("diamond", (Long) w.get("diamond") - cost);
        else bag.put(id, bag.get(id) - num);
        sent.add(m("from", uid, "to", to, "giftId", id, "num", num));
        return BackendServer.none();
    }

    /** 0 open, 1 done (reward waiting), 2 reward claimed; the daily sign-in renews each day. */
    int missionStatus(String uid, int id) {
        String today = today().toString();
        if (received.contains(uid + ":" + id + ":" + today)) return 2;
        for (String k : received) if (id != 1 && k.startsWith(uid + ":" + id + ":")) return 2;
        boolean done = false;
        if (id == 1) done = signUp(uid, today()) != null;
        if (id == 2) for (Map<String, Object> p : s.store().posts) done |= uid.equals(p.get("uid"));
        if (id == 3) for (Map<String, Object> g : sent) done |= uid.equals(g.get("from"));
        return done ? 1 : 0;
    }

    void credit(String uid, Map<?, ?> reward) {
        Map<String, Object> w = wallet(uid);
        int n = (Integer) reward.get("number");
        if ((Integer) reward.get("type") == 1) w.put("diamond", (Long) w.get("diamond") + n);
        else giftBags.computeIfAbsent(uid, k -> new HashMap<>()).merge((Integer) reward.get("targetId"), n, Integer::sum);
    }

    Set<Integer> owned(BackendServer.Req r) throws BackendServer.ApiError {
        return wardrobes.computeIfAbsent((String) r.me().get("uid"), k -> new HashSet<>());
    }

    Map<String, Object> dressItem(int id) throws BackendServer.ApiError {
        for (Map<String, Object> p : dressItems) if (p.get("id").equals(id)) return p;
        throw new BackendServer.ApiError(NO_PRODUCT, "商品不存在");
    }

    /** ProductShopCatList.ProductBean of an item, with own/used for the signed-in user. */
    Map<String, Object> productView(BackendServer.Req r, Map<String, Object> p) throws BackendServer.ApiError {
        int id = (Integer) p.get("id");
        boolean own = owned(r).contains(id), used = dressed.getOrDefault((String) r.me().get("uid"), new ArrayList<>()).contains(id);
        String cover = BackendServer.url(r, "img/dress" + id + ".png");
        return m("id", id, "dress", m("id", id, "catId", p.get("catId"), "name", p.get("name"), "price", String.valueOf(p.get("price")),
                "ptype", 0, "status", 1, "vipLevel", 0, "endTime", 0L, "expired", 0, "createTime", 0L),
                "singles", List.of(m("id", id, "productId", id, "color", p.get("color"), "coverUrl", cover, "sku", p.get("sku"),
                        "own", own ? 1 : 0, "used", used ? 1 : 0, "endTime", 0L, "startTime", 0L)));
    }

    /** One page (20) of a category's items passing the filter. */
    Object products(BackendServer.Req r, java.util.function.Predicate<Map<String, Object>> filter) throws BackendServer.ApiError {
        List<Object> list = new ArrayList<>();
        long cat = parseInt(r.p("catId"));
        if (parseInt(r.p("page")) <= 1)
            for (Map<String, Object> p : dressItems)
                if ((cat == 0 || p.get("catId").equals((int) cat)) && filter.test(p)) list.add(productView(r, p));
        return m("list", list, "total", list.size());
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    Map<String, Object> signUp(String uid, LocalDate day) {
        for (Map<String, Object> u : signUps.getOrDefault(uid, new ArrayList<>())) if (u.get("day").equals(day)) return u;
        return null;
    }

    /** The sign-in of the user with the id signUpId. */
    Map<String, Object> signUpOf(BackendServer.Req r) throws BackendServer.ApiError {
        long id = parseInt(r.need("signUpId"));
        for (Map<String, Object> u : signUps.getOrDefault((String) r.me().get("uid"), new ArrayList<>()))
            if ((Integer) u.get("id") == id) return u;
        throw new BackendServer.ApiError(NO_SIGN_UP, "没有这次签到");
    }

    /** Signs the user in on day (fix: a make-up sign-in); answers the sign-in as the app reads it. */
    Map<String, Object> sign(BackendServer.Req r, LocalDate day, boolean fix) throws BackendServer.ApiError {
        String uid = (String) r.me().get("uid");
        Map<String, Object> u = m("day", day, "id", ++signUpCount, "uid", parseInt(uid), "weekNo", day.getDayOfWeek().getValue(),
                "signTime", clock.millis(), "moodId", parseInt(r.p("moodId")), "head", r.p("head"), "card", null,
                "fix", fix, "receive", false, "receiveTime", 0L);
        signUps.computeIfAbsent(uid, k -> new ArrayList<>()).add(u);
        return dto(r, u);
    }

    /** The days signed in the week of day. */
    int signed(String uid, LocalDate day) {
        int signed = 0;
        for (int d = 1; d <= 7; d++) if (signUp(uid, day.plusDays(d - day.getDayOfWeek().getValue())) != null) signed++;
        return signed;
    }

    /** A sign-in in UserSignUpDTO keys: the pictures as URLs, and the days of its week still to sign. */
    Map<String, Object> dto(BackendServer.Req r, Map<String, Object> u) {
        Map<String, Object> v = new HashMap<>(u);
        int signed = signed(String.valueOf(v.get("uid")), (LocalDate) v.remove("day"));
        for (String k : new String[]{"head", "card"}) {
            String file = s.video.objects.get("fpvideo/" + v.get(k));
            v.put(k, file == null ? "" : BackendServer.url(r, "files/" + file));
        }
        v.put("needSignUpDays", 7 - signed);
        return v;
    }

    /** The user's income records; the balance is their sum. */
    List<Map<String, Object>> incomes(BackendServer.Req r) throws BackendServer.ApiError {
        return incomes.computeIfAbsent((String) r.me().get("uid"), k -> new ArrayList<>());
    }

    static long sum(List<Map<String, Object>> rows, boolean earned) {
        long sum = 0;
        for (Map<String, Object> row : rows) if (!earned || (Integer) row.get("type") == 0) sum += (Long) row.get("amount");
        return sum;
    }

    void install() {
        // wallet: coins, diamonds, VIP level; bills and records (only paid orders make records: none here)
        s.on("GET", "/api3/user/coin", r -> String.valueOf(wallet(r).get("coin")));
        s.on("GET", "/api3/user/coinbills", r -> {
            List<Map<String, Object>> mine = before(bills.getOrDefault((String) r.me().get("uid"), new ArrayList<>()), r.p("minId"));
            return m("list", mine, "total", String.valueOf(mine.size()));
        });
        s.on("GET", "/app2/api/user/home/diamond/info", this::diamondInfo);
        s.on("GET", "/app2/api/mypay/home", r -> m("user", diamondInfo(r), "missions", new ArrayList<>()));
        s.on("GET", "/app2/api/mypay/definded", r -> {
            List<Object> diamond = new ArrayList<>(), vip = new ArrayList<>();
            for (int i = 0; i < PACKS.length; i++)
                diamond.add(m("amount", PACKS[i], "coin", PACKS[i] * 10, "coinE", 0, "coinM", 0,
                        "desc", PACKS[i] * 10 + "钻石", "score", "", "value", i + 1));
            for (int level = 0; level <= 8; level++)
                vip.add(m("amount", level * level * 100L, "desc", "VIP" + level, "sale", 1f, "sum", 0, "value", level));
            return m("modelDefinded", m("versionAndroid", 0L, "resourceAndroid", "", "versionIos", 0L, "resourceIos", ""),
                    "diamond", diamond, "vip", vip, "backgroundDressUrls", new ArrayList<>());
        });
        s.on("GET", "/app2/api/mypay/pay/list", r -> {
            List<Map<String, Object>> mine = before(records.getOrDefault((String) r.me().get("uid"), new ArrayList<>()), r.p("id"));
            return m("total", mine.size(), "list", mine);
        });
        // products and orders (api3: form productCode; app2: JSON OrderRequest)
        s.on("GET", "/api3/pay/products", r -> m("list", new ArrayList<>(products), "total", String.valueOf(products.size())));
        s.on("POST", "/api3/pay/alipay/order", r -> order(r, r.need("productCode"), "alipay"));
        s.on("POST", "/api3/pay/weixin/order", r -> wxOrder(r, r.need("productCode")));
        s.on("POST", "/app2/api/pay/alipay/order", r -> order(r, r.need("productCode"), "alipay"));
        s.on("POST", "/app2/api/pay/weixin/order", r -> wxOrder(r, r.need("productCode")));
        // coins bought with diamonds of the wallet, ten a coin (a reward's or a paid effect's swap); nothing is paid
        s.on("POST", "/app2/api/order/coin/buy", r -> {
            Map<String, Object> w = wallet(r);
            long coin = parseInt(r.need("coin"));
            if (coin <= 0) throw new BackendServer.ApiError(NO_PRODUCT, "商品不存在");
            if ((Long) w.get("diamond") < coin * 10) throw new BackendServer.ApiError(NO_DIAMOND, "钻石不足");
            w.put("diamond", (Long) w.get("diamond") - coin * 10);
            w.put("coin", (Long) w.get("coin") + coin);
            return BackendServer.none();
        });
        // gifts: the catalogue with the user's holdings, giving one held, buying one with diamonds
        s.on("GET", "/app2/api/product/shop/gift", r -> {
            Map<Integer, Integer> bag = giftBags.getOrDefault((String) r.me().get("uid"), new HashMap<>());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : gifts) {
                Map<String, Object> v = new HashMap<>(g);
                v.put("number", bag.getOrDefault((Integer) g.get("id"), 0));
                v.put("coverUrl", BackendServer.url(r, g.get("coverUrl")));
                v.put("effectUrl", BackendServer.url(r, g.get("effectUrl")));
                list.add(v);
            }
            return m("list", list);
        });
        s.on("POST", "/app2/api/order/gift/exchange", r -> sendGift(r, r.json.getAsJsonObject().getAsJsonObject("target"), false));
        s.on("POST", "/app2/api/order/gift/buy", r -> sendGift(r,
                r.json.getAsJsonObject().getAsJsonArray("targets").get(0).getAsJsonObject(), true));
        // missions: the list with each one's state for the user, claiming a reward
        s.on("GET", "/app2/api/user/mission/all", r -> {
            String uid = (String) r.me().get("uid");
            List<Object> groups = new ArrayList<>();
            for (String[] g : new String[][]{{"1", "每日任务"}, {"2", "成长任务"}}) {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> ms : missions)
                    if (g[0].equals(String.valueOf(ms.get("groupId")))) {
                        Map<String, Object> v = new HashMap<>(ms);
                        v.put("status", missionStatus(uid, (Integer) ms.get("id")));
                        rows.add(v);
                    }
                groups.add(m("group", m("name", g[1], "coverUrl", ""), "mission", rows));
            }
            return m("total", groups.size(), "list", groups);
        });
        s.on("GET", "/app2/api/user/mission/receive", r -> {
            String uid = (String) r.me().get("uid");
            int id = (int) parseInt(r.need("missionId"));
            if (missionStatus(uid, id) != 1) throw new BackendServer.ApiError(MISSION_OPEN, "任务未完成");
            received.add(uid + ":" + id + ":" + today());
            for (Map<String, Object> ms : missions)
                if (ms.get("id").equals(id)) for (Object reward : (List<?>) ms.get("results")) credit(uid, (Map<?, ?>) reward);
            return BackendServer.none();
        });
        // daily sign-in: the week, signing with a mood, the moods; make-up sign-ins, the card, the red packet
        s.on("GET", "/app2/api/user/home/signup-list", r -> {
            String uid = (String) r.me().get("uid");
            LocalDate today = today(), monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            List<Object> days = new ArrayList<>();
            boolean missed = false;
            for (int d = 0; d < 7; d++) {
                Map<String, Object> u = signUp(uid, monday.plusDays(d));
                missed |= u == null && monday.plusDays(d).isBefore(today);
                days.add(m("signUpTitle", "第" + (d + 1) + "天", "results", new ArrayList<>(), "userSignUpDTO", u == null ? null : dto(r, u)));
            }
            Map<String, Object> mine = signUp(uid, today);
            int streak = 0;
            for (LocalDate day = mine == null ? today.minusDays(1) : today; signUp(uid, day) != null; day = day.minusDays(1)) streak++;
            // isSignUp: no day of the week before today is left to make up; dayRedPacket: today's red packet is still to be had;
            // redPacketEntrance (the income entry): the user has signed in
            return m("isSignUp", !missed, "continueSignUpDays", streak, "needSignUpDays", 7 - signed(uid, today),
                    "dayRedPacket", mine == null || !(Boolean) mine.get("receive") ? 1 : 0, "weekDay", today.getDayOfWeek().getValue(),
                    "redPacketEntrance", signUps.containsKey(uid) ? 1 : 0, "list", days);
        });
        s.on("POST", "/app2/api/user/home/signup", r -> {
            if (signUp((String) r.me().get("uid"), today()) != null) throw new BackendServer.ApiError(SIGNED, "今天已签到");
            return sign(r, today(), false);
        });
        s.on("POST", "/app2/api/user/home/supplement-signup", r -> {
            LocalDate today = today();
            for (LocalDate day = today.minusDays(today.getDayOfWeek().getValue() - 1); day.isBefore(today); day = day.plusDays(1))
                if (signUp((String) r.me().get("uid"), day) == null) return sign(r, day, true);
            throw new BackendServer.ApiError(NO_SIGN_UP, "没有可补签的日子");
        });
        s.on("POST", "/app2/api/user/home/signup-card", r -> {
            signUpOf(r).put("card", r.need("cardUrl"));
            return true;
        });
        s.on("POST", "/app2/api/user/home/red-packet-award", r -> {
            Map<String, Object> u = signUpOf(r);
            if ((Boolean) u.get("fix") || (Boolean) u.get("receive")) throw new BackendServer.ApiError(NO_PACKET, "没有可领的红包");
            long cents = RED_PACKETS[(Integer) u.get("weekNo") - 1];
            u.put("receive", true);
            u.put("receiveTime", clock.millis());
            incomes(r).add(0, m("timestamp", clock.millis(), "amount", cents, "type", 0));
            return cents;
        });
        s.on("GET", "/app2/api/user/home/mood-list", r -> m("clockBgDtoList", new ArrayList<>(), "moodDtoList",
                List.of(m("id", 1, "mood", 1, "action", "happy", "name", "开心", "url", BackendServer.url(r, "img/mood1.png")))));
        // income (red packets) and cash-out of the whole balance to a bound Alipay account (amounts in cents)
        s.on("GET", "/app2/api/user/home/cashlist", r -> m("totalAmount", sum(incomes(r), true), "balance", sum(incomes(r), false),
                "list", incomes(r)));
        s.on("GET", "/app2/api/user/home/cash-exchange-info", r -> {
            Map<String, Object> w = wallet(r);
            long balance = sum(incomes(r), false);
            return m("balance", balance, "cashInfo", m("amount", balance, "inOperating", w.containsKey("cashing") ? "0" : "1",
                    "alipayAccount", w.get("alipayAccount")), "vipInfo", new ArrayList<>(), "diamondInfo", new ArrayList<>());
        });
        s.on("POST", "/app2/api/user/home/bind-payaccount", r -> {
            Map<String, Object> w = wallet(r);
            for (String k : new String[]{"account", "name", "idCard"}) r.need(k);
            // the ID card's two sides, put by the KS3 client before the bind (VideoRoutes keeps the objects)
            List<String> cards = new ArrayList<>();
            for (String k : new String[]{"cardAfterKey", "cardPreKey"}) {
                String file = s.video.objects.get("fpvideo/" + r.need(k));
                if (file == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "身份证照片未上传");
                cards.add(file);
            }
            w.put("alipayAccount", r.p("account"));
            w.put("idCards", cards);
            return true;
        });
        // the cash-out takes the whole balance, the income not yet cashed out, of at least 1 yuan; it stays under review
        s.on("POST", "/app2/api/user/home/exchange-cash", r -> {
            Map<String, Object> w = wallet(r);
            long amount = sum(incomes(r), false);
            if (w.get("alipayAccount") == null) throw new BackendServer.ApiError(NO_ACCOUNT, "请绑定账号");
            if (w.containsKey("cashing")) throw new BackendServer.ApiError(CASHING, "提现审核中");
            if (amount < 100) throw new BackendServer.ApiError(NO_CASH, "余额不足");
            w.put("cashing", amount);
            incomes(r).add(0, m("timestamp", clock.millis(), "amount", -amount, "type", 1));
            return m("balance", 0L);
        });
        s.on("GET", "/app2/api/product/get-image-resource", r -> m("pet", List.of(
                m("fileName", "pet.json", "fileUrl", BackendServer.url(r, skeleton[0])),
                m("fileName", "pet.atlas", "fileUrl", BackendServer.url(r, skeleton[1])),
                m("fileName", "pet.png", "fileUrl", BackendServer.url(r, "img/pet.png")))));
        // dress-up: categories, products with the user's holdings, buying with diamonds, dressing
        s.on("GET", "/app2/api/product/shop/cat2", r -> m("list", List.of(
                m("id", 1, "name", "衣服", "catType", "1", "coverUrl", BackendServer.url(r, "img/cat1.png")),
                m("id", 2, "name", "帽子", "catType", "2", "coverUrl", BackendServer.url(r, "img/cat2.png"))), "total", 2));
        s.on("GET", "/app2/api/product/shop/cat/all3", r -> products(r, p -> true));
        s.on("GET", "/app2/api/product/shop/cat/frees2", r -> products(r, p -> (Integer) p.get("price") == 0));
        s.on("GET", "/app2/api/product/shop/cat/nonfrees2", r -> products(r, p -> (Integer) p.get("price") > 0));
        s.on("GET", "/app2/api/user/product/cat2", r -> {
            Set<Integer> mine = owned(r);
            return products(r, p -> mine.contains(p.get("id")));
        });
        s.on("GET", "/app2/api/user/product/dressed2", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : dressItems)
                if (dressed.getOrDefault(r.need("targetUid"), new ArrayList<>()).contains(p.get("id"))) list.add(productView(r, p));
            return m("list", list, "total", list.size());
        });
        s.on("GET", "/user/api/user/{uid}/following/search1", r -> {
            List<Object> list = new ArrayList<>();
            if (parseInt(r.p("page")) <= 1)
                for (String uid : s.store().follows.getOrDefault(r.v("uid"), new HashSet<>())) {
                    Map<String, Object> u = s.user(uid);
                    list.add(m("uid", uid, "userName", u.get("nickName"), "sex", u.get("sex"),
                            "avatar", BackendServer.url(r, u.get("avatar")), "avatarSmall", BackendServer.url(r, u.get("avatar"))));
                }
            return m("list", list, "total", list.size());
        });
        // the pet home's own user: diamonds, background, and the side bar's entries (SideRecyclerAdapter's links: camera, ad videos, pet share)
        s.on("GET", "/app2/api/user/home", r -> m("userDiamond", wallet(r).get("diamond"), "resourceLinkUrl", BackendServer.url(r, r.me().get("skin")),
                "sideBarList", List.of(m("content", "zenrirex://imageSourceSelect", "coverUrl", BackendServer.url(r, "img/side-camera.png")),
                        m("content", "zenrirex://diamondindex", "coverUrl", BackendServer.url(r, "img/side-ads.png")),
                        m("content", "zenrirex://sharepet", "coverUrl", BackendServer.url(r, "img/side-share.png")))));
        s.on("GET", "/app2/api/user/home/list-sticker-default", r -> m("list", List.of(m("id", 1, "actionId", 1, "action", "happy",
                "name", "开心", "width", 128, "height", 128, "imageUrl", BackendServer.url(r, "img/sticker1.png"), "stickerUrl", "")), "total", 1));
        s.on("GET", "/app2/api/product/shop/detail2", r -> {
            for (Map<String, Object> p : dressItems) if (p.get("id").equals((int) parseInt(r.need("dressId")))) return productView(r, p);
            throw new BackendServer.ApiError(NO_PRODUCT, "商品不存在");
        });
        s.on("POST", "/app2/api/order/dress/buy", r -> {
            Map<String, Object> w = wallet(r);
            long cost = 0;
            List<Integer> ids = new ArrayList<>();
            for (Object t : r.json.getAsJsonObject().getAsJsonArray("targets")) {
                int id = ((JsonObject) t).get("id").getAsInt();
                Map<String, Object> p = dressItem(id);
                cost += (Integer) p.get("price");
                ids.add(id);
            }
            if ((Long) w.get("diamond") < cost) throw new BackendServer.ApiError(NO_DIAMOND, "钻石不足");
            w.put("diamond", (Long) w.get("diamond") - cost);
            owned(r).addAll(ids);
            return "";
        });
        s.on("POST", "/app2/api/user/product/dress2", r -> {
            List<Integer> ids = new ArrayList<>();
            for (Object t : r.json.getAsJsonArray()) ids.add(((com.google.gson.JsonElement) t).getAsInt());
            for (Integer id : ids) {
                dressItem(id);
                if (!owned(r).contains(id)) throw new BackendServer.ApiError(NOT_OWNED, "未拥有该服饰");
            }
            dressed.put((String) r.me().get("uid"), ids);
            return "";
        });
    }
}
