// Stand-in API server (for api.example / push.example): login, register, profile, password, avatar, robot id, push token.
package stubserver;

import java.util.Map;

/** Account endpoints under Fy/Public, Fy/Member and Api/Tstoken. */
final class AccountApi {
    private AccountApi() {}

    static void register(StubServer s) {
        Store st = s.store;

        // loginId, pwd -> CE: 1 + user, -1 no such user, -2 wrong password
        s.on("Fy/Public/login", r -> {
            String loginId = r.need("loginId");
            String pwd = r.need("pwd");
            Store.User u = st.userByLogin(loginId);
            if (u == null) throw new Fail(-1, "no such user");
            if (!pwd.equals(u.pwd)) throw new Fail(-2, "wrong password");
            return J.map("errcode", 1, "user", login(u));
        });

        // xnId, loginId, name, birthDay, phone, pwd -> CE: 1 + user, -1 invalid, -2 loginId taken
        s.on("Fy/Public/addFy", r -> {
            String loginId = r.need("loginId");
            String pwd = r.need("pwd");
            if (st.userByLogin(loginId) != null) throw new Fail(-2, "loginId taken");
            String birth = birthDay(r);
            Store.User u = newUser(st, loginId, pwd);
            u.name = r.str("name");
            u.nikeName = r.str("name");
            u.birthDay = birth;
            u.phone = r.str("phone");
            u.xnId = r.str("xnId");
            return J.map("errcode", 1, "user", login(u));
        });

        // uid -> U
        s.on("Fy/Member/nowUser", r -> J.map("errcode", 1, "user", userInfo(r.user("uid"))));

        // uid -> 1 when the user belongs to a family, else -1
        s.on("Fy/member/fyexist", r -> {
            Store.User u = r.user("uid");
            return J.code(st.familiesOf(u.id).isEmpty() ? -1 : 1);
        });

        // uid + any of nikeName, name, pwd, xnId, qqid, birthDay, sex, is_read, phone, jobTitle -> E
        s.on("Fy/Member/updateUser", r -> {
            Store.User u = r.user("uid");
            String isRead = r.str("is_read");
            if (isRead != null && !isRead.isEmpty() && !isRead.equals("0") && !isRead.equals("1"))
                throw new Fail(-1, "is_read must be 0 or 1");
            String birth = birthDay(r);
            if (r.has("nikeName")) u.nikeName = r.str("nikeName");
            if (r.has("name")) u.name = r.str("name");
            if (r.has("pwd")) u.pwd = r.str("pwd");
            if (r.str("xnId") != null) u.xnId = r.str("xnId");
            if (r.str("qqid") != null) u.qqid = r.str("qqid");
            if (birth != null) u.birthDay = birth;
            if (r.has("sex")) u.sex = r.str("sex");
            if (isRead != null && !isRead.isEmpty()) u.isRead = isRead;
            if (r.str("phone") != null) u.phone = r.str("phone");
            if (r.str("jobTitle") != null) u.jobTitle = r.str("jobTitle");
            return J.ok();
        });

        // uid + file "face" -> E plus the avatar URL
        s.on("Fy/Member/uploadFace", r -> {
            Store.User u = r.user("uid");
            Req.Upload f = r.file("face");
            if (f == null) throw new Fail(-1, "no file");
            u.avator = r.saveUpload(f, "face");
            return J.map("errcode", 1, "avator", u.avator);
        });

        // uid, pwd (new), oldPwd -> E: 1, -1 invalid, -2 wrong old password
        s.on("Fy/Member/updatepw", r -> {
            Store.User u = r.user("uid");
            String pwd = r.need("pwd");
            String old = r.need("oldPwd");
            if (!old.equals(u.pwd)) throw new Fail(-2, "wrong old password");
            u.pwd = pwd;
            return J.ok();
        });

        // uid (whose robot), xnId, fuid (who binds) -> CE: 1 + user, -1 invalid
        s.on("Fy/member/updateSb", r -> {
            Store.User u = r.user("uid");
            String xnId = r.need("xnId");
            r.relativeOf(u, -1);
            u.xnId = xnId;
            return J.map("errcode", 1, "user", login(u));
        });

        // uid, cid (push client id), xnId -> E (stored for the push service)
        s.on("Api/Tstoken/index", r -> {
            Store.User u = r.user("uid");
            u.cid = r.need("cid");
            u.cidXnId = r.str("xnId");
            return J.ok();
        });
    }

    static Store.User newUser(Store st, String loginId, String pwd) {
        Store.User u = new Store.User();
        u.id = st.newId();
        u.loginId = loginId;
        u.pwd = pwd;
        st.users.put(u.id, u);
        return u;
    }

    /** The Login bean: uid and xnId, left out when the user has no robot (the app checks null), and a few more. */
    static Map<String, Object> login(Store.User u) {
        return J.map("uid", u.id, "xnId", J.nz(u.xnId).isEmpty() ? null : u.xnId, "loginId", u.loginId, "name", J.nz(u.name),
                "nikeName", J.nz(u.display()));
    }

    /** The UserInfoItem bean. */
    static Map<String, Object> userInfo(Store.User u) {
        return J.map("id", u.id, "nikeName", J.nz(u.display()), "name", J.nz(u.name), "jobTitle", J.nz(u.jobTitle),
                "birthDay", J.nz(u.birthDay), "avator", u.avator, "xnId", J.nz(u.xnId), "money", u.money,
                "phone", J.nz(u.phone), "sex", J.nz(u.sex), "loginId", u.loginId, "qqid", J.nz(u.qqid),
                "is_read", u.isRead);
    }

    /** birthDay as y-M-d (three numeric parts) if given, else null; anything else is errcode -1. */
    static String birthDay(Req r) {
        String b = r.str("birthDay");
        if (b == null || b.trim().isEmpty() || b.equals("null")) return null;
        b = b.trim();
        if (!b.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw new Fail(-1, "birthDay must be yyyy-M-d: " + b);
        return b;
    }
}
