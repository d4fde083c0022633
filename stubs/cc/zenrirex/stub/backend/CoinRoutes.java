// Backend stand-in: the paths of coins, VIP, gifts, missions, dress-up (issue 11); installed by BackendServer's route table.
// Orders are kept unpaid: no payment service answers here, so no balance, VIP level or record grows by buying.
package cc.zenrirex.stub.backend;

import static cc.zenrirex.stub.backend.BackendServer.m;
import static cc.zenrirex.stub.backend.BackendServer.parseInt;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CoinRoutes {
    static final int NO_PRODUCT = 62000, NO_DIAMOND = 62001, NO_GIFT = 62020;

    /** The diamond packs in yuan; product codes 1..6. */
    static final int[] PACKS = {6, 30, 68, 128, 328, 648};

    private final BackendServer s;
    /** uid -> wallet: coin (乐拍币), diamond, payAmount, vipLevel. */
    final Map<String, Map<String, Object>> wallets = new HashMap<>();
    /** uid -> coin bills (CoinDetail keys), newest last. */
    final Map<String, List<Map<String, Object>>> bills = new HashMap<>();
    /** Every order asked for, all unpaid: orderId, uid, productCode, channel. */
    final List<Map<String, Object>> orders = new ArrayList<>();
    /** Gifts on sale (GiftBean.ListBean keys, price in diamonds; type 0 small effect, 1 big). */
    final List<Map<String, Object>> gifts = new ArrayList<>();
    /** uid -> gift id -> how many of it the user holds. */
    final Map<String, Map<Integer, Integer>> giftBags = new HashMap<>();
    /** Gifts sent: from, to, giftId, num. */
    final List<Map<String, Object>> sent = new ArrayList<>();
    /** Coin and VIP products (Coin keys): VIP codes 1001..2000, coin codes from 2001. */
    final List<Map<String, Object>> products = new ArrayList<>();

    CoinRoutes(BackendServer s) {
        this.s = s;
        String[][] rows = {{"1001", "18", "一个月会员"}, {"1003", "48", "三个月会员"}, {"1012", "168", "一年会员"},
                {"2001", "6", "60乐拍币"}, {"2002", "30", "300乐拍币"}, {"2003", "98", "980乐拍币"}};
        gifts.add(m("id", 1, "price", 10, "type", 0, "coverUrl", "img/gift1.png", "effectUrl", "img/gift1.png"));
        gifts.add(m("id", 2, "price", 100, "type", 1, "coverUrl", "img/gift2.png", "effectUrl", "img/gift2.png"));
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

    /** Marks an unpaid order paid (as the payment service's notification does): diamonds ten per yuan, coins for coin products. */
    Object paid(String orderId) throws BackendServer.ApiError {
        for (Map<String, Object> o : orders)
            if (o.get("orderId").equals(orderId) && !(Boolean) o.get("paid")) {
                o.put("paid", true);
                Map<String, Object> w = wallet((String) o.get("uid"));
                int code = (int) parseInt((String) o.get("productCode")), yuan = code < 1000 ? PACKS[code - 1] : 0;
                for (Map<String, Object> p : products) if (p.get("code").equals(code)) yuan = (Integer) p.get("amount");
                if (code < 1000) w.put("diamond", (Long) w.get("diamond") + yuan * 10L);
                else if (code > 2000) w.put("coin", (Long) w.get("coin") + yuan * 10L);
                w.put("payAmount", (Integer) w.get("payAmount") + yuan);
                return "success";
            }
        throw new BackendServer.ApiError(NO_PRODUCT, "订单不存在");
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

    void install() {
        // wallet: coins, diamonds, VIP level; bills and records (only paid orders make records: none here)
        s.on("GET", "/api3/user/coin", r -> String.valueOf(wallet(r).get("coin")));
        s.on("GET", "/api3/user/coinbills", r -> {
            List<Map<String, Object>> mine = bills.getOrDefault((String) r.me().get("uid"), new ArrayList<>());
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
        s.on("GET", "/app2/api/mypay/pay/list", r -> m("total", 0, "list", new ArrayList<>()));
        // products and orders (api3: form productCode; app2: JSON OrderRequest)
        s.on("GET", "/api3/pay/products", r -> m("list", new ArrayList<>(products), "total", String.valueOf(products.size())));
        s.on("POST", "/api3/pay/alipay/order", r -> order(r, r.need("productCode"), "alipay"));
        s.on("POST", "/api3/pay/weixin/order", r -> wxOrder(r, r.need("productCode")));
        s.on("POST", "/app2/api/pay/alipay/order", r -> order(r, r.need("productCode"), "alipay"));
        s.on("POST", "/app2/api/pay/weixin/order", r -> wxOrder(r, r.need("productCode")));
        // the payment service's notification (no app path calls it)
        s.on("POST", "/app2/api/pay/notify", r -> paid(r.need("out_trade_no")));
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
        // missions, sign-up week, ad videos, income, shop, moods
        s.on("GET", "/app2/api/user/mission/all", r -> m("total", 0, "list", new ArrayList<>()));
        s.on("GET", "/app2/api/user/home/signup-list", r -> {
            List<Object> days = new ArrayList<>();
            for (int day = 1; day <= 7; day++) days.add(m("signUpTitle", "第" + day + "天", "results", new ArrayList<>()));
            return m("isSignUp", false, "continueSignUpDays", 0, "needSignUpDays", 0, "dayRedPacket", 0,
                    "weekDay", LocalDate.now().getDayOfWeek().getValue(), "redPacketEntrance", 0, "list", days);
        });
        s.on("GET", "/app2/api/user/home/ad-video-list", r -> m("total", 0, "list", new ArrayList<>()));
        s.on("GET", "/app2/api/user/home/cashlist", r -> m("totalAmount", 0L, "balance", 0L, "list", new ArrayList<>()));
        s.on("GET", "/app2/api/user/home/cash-exchange-info", r -> m("balance", 0L, "cashInfo",
                m("amount", 0L, "inOperating", "0", "alipayAccount", ""), "vipInfo", new ArrayList<>(), "diamondInfo", new ArrayList<>()));
        s.on("GET", "/app2/api/product/get-image-resource", r -> m());
        s.on("GET", "/app2/api/product/shop/cat2", r -> m("list", new ArrayList<>(), "total", 0));
        s.on("GET", "/app2/api/user/home/mood-list", r -> m("clockBgDtoList", new ArrayList<>(), "moodDtoList", new ArrayList<>()));
    }
}
