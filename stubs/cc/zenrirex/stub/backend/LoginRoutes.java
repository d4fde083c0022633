// Backend stand-in: the paths of signing in and registering; installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LoginRoutes {
    private final BackendServer s;

    LoginRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
        // HttpUrl's older account paths (manager.login.ILoginAPI): register, forgotten password, name, first follows
        s.on("POST", "/user/user_reg.php", r -> {
            String who = r.need("emailphone"), key = key(who);
            if (s.store().logins.containsKey(key)) throw new BackendServer.ApiError(BackendServer.REGISTERED, "该账号已注册");
            if (r.p("password") == null || r.p("password").length() < 6)
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "密码至少6位");
            String uid = s.store().createUser(null, null);
            boolean mail = who.contains("@");
            s.store().bindLogin(uid, key, mail ? null : "86", mail ? null : who, mail ? who : null);
            s.store().users.get(uid).put("password", r.p("password"));
            Map<String, Object> v = s.snsView(r, s.store().login(uid), uid);
            v.put("type", "register");
            return v;
        });
        s.on("POST", "/user/forget_password.php", r -> {
            String who = r.need("emailphone");
            s.account(key(who));
            String code = String.format("%04d", s.store().random.nextInt(10000));
            s.store().captchas.put(captchaKey(who), code);
            System.out.println("[backend] captcha for " + captchaKey(who) + ": " + code);
            return "";
        });
        s.on("POST", "/user/forget_password_code.php", r -> {
            String code = s.store().captchaFor(captchaKey(r.need("emailphone")));
            return new BackendServer.Top("checkresult", code != null && code.equals(r.p("code")) ? 1 : 0);
        });
        s.on("POST", "/user/new_password.php", r -> {
            String who = r.need("emailphone"), uid = s.account(key(who));
            if (!s.store().checkCaptcha(captchaKey(who), r.p("code"))) throw new BackendServer.ApiError(BackendServer.BAD_CAPTCHA, "验证码错误");
            if (r.p("password") == null || r.p("password").length() < 6)
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "密码至少6位");
            s.store().users.get(uid).put("password", r.p("password"));
            return s.snsView(r, s.store().login(uid), uid);
        });
        s.on("POST", "/user/user_reg_check_save_name.php", r -> {
            Map<String, Object> u = session(r);
            String name = r.need("userName"), sex = r.p("sex");
            u.put("nickName", name);
            u.put("sex", "male".equals(sex) ? "1" : "female".equals(sex) ? "2" : "0");
            List<Map<String, Object>> recommend = new ArrayList<>();
            for (Map<String, Object> o : s.store().users.values())
                if (!o.get("uid").equals(u.get("uid")) && recommend.size() < 20)
                    recommend.add(BackendServer.m("uid", o.get("uid"), "userName", o.get("nickName"),
                            "avatar", s.url(r, o.get("avatar")), "reason", "", "checked", false));
            return BackendServer.m("uid", u.get("uid"), "recommendUsers", recommend);
        });
        s.on("POST", "/user/user_reg_follow.php", r -> {
            Map<String, Object> u = session(r);
            for (String uid : String.valueOf(r.p("uidlist")).split(","))
                if (s.store().users.containsKey(uid)) s.store().follows.get((String) u.get("uid")).add(uid);
            return "";
        });
    }

    /** The login key of an e-mail or (+86) mobile as the older paths send it. */
    static String key(String who) {
        return who.contains("@") ? "e:" + who : "m:86:" + who;
    }

    static String captchaKey(String who) {
        return who.contains("@") ? who : "86:" + who;
    }

    /** The user of the uid and token the older paths send. */
    private Map<String, Object> session(BackendServer.Req r) throws BackendServer.ApiError {
        Map<String, Object> u = s.user(r.need("uid"));
        if (!String.valueOf(u.get("token")).equals(r.p("token")))
            throw new BackendServer.ApiError(BackendServer.NO_SESSION, "请重新登录");
        return u;
    }
}
