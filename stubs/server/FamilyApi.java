// Stand-in API server (for api.example): families, relatives, admins, patients, a patient's diseases and drugs.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A user belongs to at most one family per type (1 or 2, the two tabs). The member who founded a
 * family is its head ("yijiazhizhu" 1) and an admin ("guanliyuan" 1). Rows are PatientItem beans.
 */
final class FamilyApi {
    private FamilyApi() {}

    static void register(StubServer s) {
        Store st = s.store;

        // uid, type (1/2) -> PL of the user's family of that type, -1 when none
        s.on("Fy/Member/flist", r -> {
            Store.User u = r.user("uid");
            int type = type(r);
            Store.Family f = st.familyOf(u.id, type);
            if (f == null) throw new Fail(-1, "no family of type " + type);
            return J.map("errcode", 1, "list", rows(st, f));
        });

        // uid = elder (head), fuid (a member) -> {"errcode":-1,"list":[...]} (the app reads the list on -1); 0 unknown or not a member
        s.on("Fy/member/jiaren", r -> {
            Store.User elder = r.userOr("uid", 0);
            Store.Family f = familyForElder(st, elder.id);
            if (f == null) throw new Fail(0, "no family");
            Store.User by = r.optUser("fuid");
            if (by != null && f.member(by.id) == null) throw new Fail(0, "not your family");
            return J.map("errcode", -1, "list", rows(st, f));
        });

        // uid (elder or member), page, fuid -> {"errcode":-1,"list":[page of 10]} for an admin; 1 (no list) for others; 0 unknown
        s.on("Fy/member/managelist", r -> {
            Store.User u = r.userOr("uid", 0);
            Store.Family f = familyForElder(st, u.id);
            if (f == null) throw new Fail(0, "no family");
            Store.User by = r.optUser("fuid");
            if (by != null && !isAdmin(f, by.id)) return J.map("errcode", 1, "msg", "not an admin");
            return J.map("errcode", -1, "list", J.page(rows(st, f), r.intOr("page", 1), 10));
        });

        // uid (adder), loginId, pwd, name, birthDay, phone, xnId, relationship, [type] -> E: 1, -1 invalid, -2 taken/already in
        s.on("Fy/Member/addMember", r -> {
            Store.User me = r.user("uid");
            relationship(r, "3", "4", "5", "6");
            addRelative(st, r, me, type(r));
            return J.ok();
        });

        // uid (adder), relationship 1 (me as family head) or 5/6 (+ account fields), [type] -> CE
        s.on("Fy/member/addold", r -> {
            Store.User me = r.user("uid");
            String rel = relationship(r, "1", "5", "6");
            if (rel.equals("1")) {
                int type = r.has("type") ? type(r)
                        : st.familyOf(me.id, 1) == null ? 1 : st.familyOf(me.id, 2) == null ? 2 : 0;
                if (type == 0 || st.familyOf(me.id, type) != null) throw new Fail(-2, "already in a family of that type");
                newFamily(st, me, type);
                return J.map("errcode", 1, "user", AccountApi.login(me));
            }
            Store.User added = addRelative(st, r, me, type(r));
            return J.map("errcode", 1, "user", AccountApi.login(added));
        });

        // uid (the relative), loginId, name, phone, pwd (blank keeps), xnId, birthDay, fuid -> E: 1, -1 loginId taken, 0 other
        s.on("Fy/Member/updateQr", r -> {
            Store.User u = r.relativeOf(r.userOr("uid", 0), 0);
            String birth = AccountApi.birthDay(r);
            if (r.has("loginId")) {
                Store.User other = st.userByLogin(r.str("loginId").trim());
                if (other != null && other != u) throw new Fail(-1, "loginId taken");
                u.loginId = r.str("loginId").trim();
            }
            if (r.has("name")) u.name = r.str("name");
            if (r.str("phone") != null) u.phone = r.str("phone");
            if (r.has("pwd")) u.pwd = r.str("pwd");
            if (r.str("xnId") != null) u.xnId = r.str("xnId");
            if (birth != null) u.birthDay = birth;
            return J.ok();
        });

        // elderId, pid (the other member's row id), id (row id), relationship, fuid -> E: 1, 0 failed
        s.on("Fy/member/updategx", r -> {
            Store.Member m = st.memberById(r.need("id"));
            if (m == null) throw new Fail(0, "no such member row");
            String rel = relationship(r, "3", "4", "5", "6");
            Store.Family f = st.familyOfMember(m);
            if (r.has("elderId") && f.member(r.str("elderId")) == null) throw new Fail(0, "not in that family");
            Store.Member other = st.memberById(r.need("pid"));
            if (other == null || other == m || !f.members.contains(other)) throw new Fail(0, "pid is not another member of that family");
            Store.User by = r.optUser("fuid");
            if (by != null && f.member(by.id) == null) throw new Fail(0, "not your family");
            m.relationship = rel;
            return J.ok();
        });

        // elderId, uid (to remove), fuid (an admin) -> E: 1 removed, 0 failed
        s.on("Fy/member/delFays", r -> {
            Store.Family f = familyForElder(st, r.userOr("elderId", 0).id);
            if (f == null) throw new Fail(0, "no family");
            Store.User u = r.userOr("uid", 0);
            Store.User by = r.optUser("fuid");
            if (by != null && !isAdmin(f, by.id)) throw new Fail(0, "not an admin");
            Store.Member m = f.member(u.id);
            if (m == null || m.head) throw new Fail(0, "not a removable member");
            f.members.remove(m);
            return J.ok();
        });

        // uid (to make admin), elderId, fuid (an admin) -> E: 1 set, 0 failed
        s.on("Fy/member/setManges", r -> {
            Store.Family f = familyForElder(st, r.userOr("elderId", 0).id);
            if (f == null) throw new Fail(0, "no family");
            Store.User u = r.userOr("uid", 0);
            Store.User by = r.optUser("fuid");
            if (by != null && !isAdmin(f, by.id)) throw new Fail(0, "not an admin");
            Store.Member m = f.member(u.id);
            if (m == null) throw new Fail(0, "not a member");
            m.admin = true;
            return J.ok();
        });

        // uid (to remove), fuid -> E: removes uid from the families fuid administers, or from fuid's patients
        s.on("Fy/Member/delFay", r -> {
            Store.User u = r.user("uid");
            Store.User by = r.user("fuid");
            boolean done = false;
            for (Store.Family f : st.familiesOf(by.id)) {
                Store.Member m = f.member(u.id);
                if (m != null && !m.head && isAdmin(f, by.id)) {
                    f.members.remove(m);
                    done = true;
                }
            }
            List<String> p = st.patients.get(by.id);
            if (p != null && p.remove(u.id)) done = true;
            return J.code(done ? 1 : -1);
        });

        // fuid (adder), nikeName, sex, birthDay, loginId, wuliao (password), xnId, qqid -> E: 1, -1
        s.on("Fy/Public/addHuzhe", r -> {
            Store.User by = r.user("fuid");
            String loginId = r.need("loginId");
            String pwd = r.need("wuliao");
            if (st.userByLogin(loginId) != null) throw new Fail(-1, "loginId taken");
            String birth = AccountApi.birthDay(r);
            Store.User u = AccountApi.newUser(st, loginId, pwd);
            u.nikeName = r.str("nikeName");
            u.name = r.str("nikeName");
            u.sex = r.str("sex");
            u.birthDay = birth;
            u.xnId = r.str("xnId");
            u.qqid = r.str("qqid");
            st.patients.computeIfAbsent(by.id, k -> new ArrayList<>()).add(u.id);
            return J.ok();
        });

        // uid -> PL of the patients this user added
        s.on("Fy/Member/huanzhe", r -> {
            Store.User by = r.user("uid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : st.patients.getOrDefault(by.id, List.of())) {
                Store.User u = st.users.get(id);
                if (u != null) out.add(row(st, u, null, 0));
            }
            return J.list(out);
        });

        // uid in the path (Member/getBingYao/uid/{uid}) -> BY: the patient's diseases ("bing") and drugs ("yao")
        s.on("Fy/Member/getBingYao", r -> {
            Store.User u = r.user("uid");
            return J.map("errcode", 1, "bing", names(st, u.id, false), "yao", names(st, u.id, true));
        });
    }

    /** The family tab: 1 (the default) or 2; anything else is errcode -1. */
    private static int type(Req r) {
        int type = r.intOr("type", 1);
        if (type != 1 && type != 2) throw new Fail(-1, "type must be 1 or 2: " + type);
        return type;
    }

    /** The relationship code sent, one of those allowed here; else errcode -1. */
    private static String relationship(Req r, String... allowed) {
        String rel = r.need("relationship");
        for (String a : allowed) if (a.equals(rel)) return rel;
        throw new Fail(-1, "relationship must be one of " + String.join("/", allowed) + ": " + rel);
    }

    /** Adds (or links) the relative described by loginId/pwd/... to me's family of this type. */
    private static Store.User addRelative(Store st, Req r, Store.User me, int type) {
        String rel = r.str("relationship").trim();
        String loginId = r.need("loginId");
        String pwd = r.need("pwd");
        String birth = AccountApi.birthDay(r);
        Store.Family f = st.familyOf(me.id, type);
        Store.User u = st.userByLogin(loginId);
        if (u != null) {
            if (!pwd.equals(u.pwd)) throw new Fail(-2, "loginId taken");
            if (f != null && f.member(u.id) != null) throw new Fail(-2, "already in this family");
        } else {
            u = AccountApi.newUser(st, loginId, pwd);
            u.name = r.str("name");
            u.nikeName = r.str("name");
            u.birthDay = birth;
            u.phone = r.str("phone");
            u.xnId = r.str("xnId");
        }
        if (u == me) throw new Fail(-2, "cannot add yourself");
        if (f == null) f = newFamily(st, me, type);
        Store.Member m = new Store.Member();
        m.id = st.newId();
        m.uid = u.id;
        m.relationship = rel;
        f.members.add(m);
        return u;
    }

    private static Store.Family newFamily(Store st, Store.User head, int type) {
        Store.Family f = new Store.Family();
        f.type = type;
        Store.Member m = new Store.Member();
        m.id = st.newId();
        m.uid = head.id;
        m.relationship = "1";
        m.head = true;
        m.admin = true;
        f.members.add(m);
        st.families.add(f);
        return f;
    }

    /** The family this user heads, else the user's family of type 1, then 2. */
    static Store.Family familyForElder(Store st, String uid) {
        Store.Family f = st.familyHeadedBy(uid);
        if (f == null) f = st.familyOf(uid, 1);
        if (f == null) f = st.familyOf(uid, 2);
        return f;
    }

    static boolean isAdmin(Store.Family f, String uid) {
        Store.Member m = f.member(uid);
        return m != null && (m.admin || m.head);
    }

    static List<Map<String, Object>> rows(Store st, Store.Family f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Member m : f.members) {
            Store.User u = st.users.get(m.uid);
            if (u != null) out.add(row(st, u, m, f.type));
        }
        return out;
    }

    /** The PatientItem bean for a user (m may be null for a patient outside families). */
    static Map<String, Object> row(Store st, Store.User u, Store.Member m, int type) {
        boolean admin = m != null && (m.admin || m.head);
        // a husband's or wife's own family can be entered from the row (the other side of the family)
        boolean spouse = m != null && ("3".equals(m.relationship) || "4".equals(m.relationship));
        List<Map<String, Object>> bing = names(st, u.id, false);
        List<Map<String, Object>> yao = names(st, u.id, true);
        return J.map("id", m == null ? u.id : m.id, "uid", u.id, "name", J.nz(u.name), "nikeName", J.nz(u.display()),
                "face", u.avator, "avator", u.avator, "relationship", m == null ? "" : J.nz(m.relationship),
                "yijiazhizhu", m != null && m.head ? 1 : 0, "guanliyuan", admin ? 1 : 0, "type", type, "isnull", 0,
                "jinrujiating", spouse ? 1 : 0, "tianjiaqinren", admin ? 1 : 0, "yongyaotixing", 1,
                "xnId", J.nz(u.xnId), "phone", J.nz(u.phone), "loginId", u.loginId, "birthDay", J.nz(u.birthDay),
                "sex", J.nz(u.sex), "qqid", J.nz(u.qqid), "address", "", "city", "",
                "jbcount", J.s(bing.size()), "yaocount", J.s(yao.size()), "bing", bing, "yaopin", yao);
    }

    /** [{"name":..}] of the user's diseases, or of their drugs. */
    static List<Map<String, Object>> names(Store st, String uid, boolean drugs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Disease d : st.diseasesOf(uid)) {
            if (!drugs) out.add(J.map("name", d.name));
            else for (Store.Drug g : d.drugs) out.add(J.map("name", g.name));
        }
        return out;
    }
}
