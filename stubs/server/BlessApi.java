// Stand-in API server (for api.example): blessings, life records, likes, comments, shares, today's interactions.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.function.Predicate;

/**
 * Posts are blessings (Liferecord/addFubao: uid receives from fuid) and life records
 * (Liferecord/Doadd: about uid, posted by fuid). Rows are BlessListItem beans, newest first,
 * 10 per page; an empty page answers {"errcode":-1,"list":[]}.
 */
final class BlessApi {
    private BlessApi() {}

    static final int PAGE = 10;

    static void register(StubServer s) {
        Store st = s.store;

        // uid (recipient), fuid (sender), content, type (3 photos, 2 audio, else text), files file0.. -> E
        s.on("Fy/Liferecord/addFubao", r -> {
            Store.User to = r.user("uid");
            Store.User from = r.user("fuid");
            String content = r.opt("content", "");
            if (content.trim().isEmpty() && r.files.isEmpty()) throw new Fail(-1, "empty blessing");
            if (!st.related(from.id, to.id)) throw new Fail(-1, "not a relative");
            newPost(st, r, "bless", to, from, content, r.intOr("type", 0));
            return J.ok();
        });

        // uid (whose record), fuid (poster), year, time, content, type (1 video 2 audio 3 photo), lei, files file0.. -> E
        s.on("Fy/Liferecord/Doadd", r -> {
            Store.User owner = r.user("uid");
            Store.User by = r.has("fuid") ? r.user("fuid") : owner;
            String content = r.opt("content", "");
            if (content.trim().isEmpty() && r.files.isEmpty()) throw new Fail(-1, "empty record");
            if (r.files.size() > 9) throw new Fail(-1, "at most 9 files");
            Long day = lifeDay(r.opt("year", ""));
            Store.Post p = newPost(st, r, "life", owner, by, content, r.intOr("type", 0));
            if (day != null) p.addTime = day;
            return J.ok();
        });

        // type 11/22 (family tab 1/2), page, uid -> BL of blessings sent or received in that family
        s.on("Fy/Blessing/index", r -> {
            Store.User u = r.user("uid");
            int type = r.intOr("type", 11) == 22 ? 2 : 1;
            Set<String> people = new HashSet<>();
            Store.Family f = st.familyOf(u.id, type);
            if (f != null) for (Store.Member m : f.members) people.add(m.uid);
            else if (type == 1) people.add(u.id);
            return page(st, p -> p.kind.equals("bless") && (people.contains(p.uid) || people.contains(p.fuid)), r);
        });

        // uid (a relative), page, fuid (a relative of uid) -> BL of blessings the relative sent or received
        s.on("Fy/member/blessinglist", r -> {
            Store.User u = r.relativeOf(r.user("uid"), -1);
            return page(st, p -> p.kind.equals("bless") && (u.id.equals(p.uid) || u.id.equals(p.fuid)), r);
        });

        // uid (a relative), page, fuid (a relative of uid) -> the relative's comments as BL rows (id = comment id)
        s.on("Fy/member/mcommentlist", r -> {
            Store.User u = r.relativeOf(r.user("uid"), -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Store.Comment> mine = new ArrayList<>();
            for (Store.Comment c : st.comments) if (c.uid.equals(u.id)) mine.add(c);
            mine.sort(J.newest(c -> c.addTime, c -> c.id));
            for (Store.Comment c : J.page(mine, r.intOr("page", 1), PAGE)) {
                rows.add(J.map("id", c.id, "userId", c.uid, "title", J.nz(u.display()), "content", c.content,
                        "addTime", J.s(c.addTime), "face", u.avator, "rcount", "0", "zan", "0",
                        "attach", List.of(), "pics", List.of(), "postId", c.postId));
            }
            return J.list(rows);
        });

        // id, uid -> E: 1 deleted, -1 unknown or not allowed (author, recipient or their family admin)
        s.on("Fy/member/delBlessing", r -> {
            Store.Post p = post(st, r);
            Store.User u = r.user("uid");
            boolean allowed = u.id.equals(p.fuid) || u.id.equals(p.uid);
            for (Store.Family f : st.familiesOf(p.uid)) if (FamilyApi.isAdmin(f, u.id)) allowed = true;
            if (!allowed) throw new Fail(-1, "not allowed");
            st.posts.remove(p.id);
            st.comments.removeIf(c -> c.postId.equals(p.id));
            return J.ok();
        });

        // id (comment), uid -> E: 1 deleted, -1 unknown or not allowed (commenter, the post's author or
        // recipient, or an admin of the commenter's family)
        s.on("Fy/member/delComment", r -> {
            Store.Comment c = null;
            for (Store.Comment x : st.comments) if (x.id.equals(r.need("id"))) c = x;
            if (c == null) throw new Fail(-1, "no such comment " + r.str("id"));
            Store.User u = r.user("uid");
            Store.Post p = st.posts.get(c.postId);
            boolean allowed = u.id.equals(c.uid) || p != null && (u.id.equals(p.fuid) || u.id.equals(p.uid));
            for (Store.Family f : st.familiesOf(c.uid)) if (FamilyApi.isAdmin(f, u.id)) allowed = true;
            if (!allowed) throw new Fail(-1, "not allowed");
            st.comments.remove(c);
            if (p != null) p.rcount--;
            return J.ok();
        });

        // id, uid -> E: 1 liked, -1 unknown post or already liked
        s.on("Fy/Member/zan", r -> {
            Store.Post p = post(st, r);
            Store.User u = r.user("uid");
            if (!p.zans.add(u.id)) throw new Fail(-1, "already liked");
            return J.ok();
        });

        // id -> SH {"list":{"title","type","type1"}}
        s.on("Fy/Blessing/getShare", r -> {
            Store.Post p = post(st, r);
            return J.map("errcode", 1, "list", J.map("title", p.shareTitle, "type", J.s(p.shareShi), "type1", J.s(p.shareChang)));
        });

        // type (视 0/1), type1 (场 0/1), id, title, uid -> E
        s.on("Fy/Blessing/setShare", r -> {
            Store.Post p = post(st, r);
            r.user("uid");
            int shi = r.intOr("type", 0), chang = r.intOr("type1", 0);
            if ((shi != 0 && shi != 1) || (chang != 0 && chang != 1)) throw new Fail(-1, "type/type1 must be 0 or 1");
            p.shareShi = shi;
            p.shareChang = chang;
            p.shareTitle = r.need("title");
            p.shareTime = Store.now();
            return J.ok();
        });

        // page -> BL of shared posts (either channel), newest share first
        s.on("Fy/Blessing/sharelist", r -> {
            List<Store.Post> shared = new ArrayList<>();
            for (Store.Post p : st.posts.values()) if (p.shareShi == 1 || p.shareChang == 1) shared.add(p);
            shared.sort(J.newest(p -> p.shareTime, p -> p.id));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Post p : J.page(shared, r.intOr("page", 1), PAGE)) rows.add(item(st, p));
            return J.list(rows);
        });

        // id (post), page (0 = all) -> CL, oldest first
        s.on("Fy/Member/commentlist", r -> {
            Store.Post p = post(st, r);
            List<Store.Comment> cs = new ArrayList<>();
            for (Store.Comment c : st.comments) if (c.postId.equals(p.id)) cs.add(c);
            int page = r.intOr("page", 0);
            if (page > 0) cs = J.page(cs, page, 20);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Comment c : cs) {
                Store.User u = st.users.get(c.uid);
                rows.add(J.map("id", c.id, "content", c.content, "userId", c.uid, "addTime", J.s(c.addTime),
                        "nikeName", u == null ? "" : J.nz(u.display())));
            }
            return J.list(rows);
        });

        // id (post), content, uid -> E
        s.on("Fy/Member/comment", r -> {
            Store.Post p = post(st, r);
            Store.User u = r.user("uid");
            Store.Comment c = new Store.Comment();
            c.id = st.newId();
            c.postId = p.id;
            c.uid = u.id;
            c.content = r.need("content");
            c.addTime = Store.now();
            st.comments.add(c);
            p.rcount++;
            return J.ok();
        });

        // uid (patient), page -> BL of everything about the patient (blessings received and life records)
        s.on("Fy/Liferecord/healthy", r -> {
            Store.User u = r.user("uid");
            return page(st, p -> u.id.equals(p.uid), r);
        });

        // uid, page -> BL of the patient's life records
        s.on("Fy/Liferecord/index", r -> {
            Store.User u = r.user("uid");
            return page(st, p -> p.kind.equals("life") && u.id.equals(p.uid), r);
        });

        // uid -> HU: today's blessings to the user, one row per sender {nikeName, face, count, userId, pics}
        s.on("Fy/Member/hudong", r -> {
            Store.User u = r.user("uid");
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            Map<String, Map<String, Object>> bySender = new LinkedHashMap<>();
            for (Store.Post p : sorted(st)) {
                if (!p.kind.equals("bless") || !u.id.equals(p.uid) || p.addTime < dayStart) continue;
                Store.User from = st.users.get(p.fuid);
                Map<String, Object> row = bySender.computeIfAbsent(p.fuid, k -> J.map("userId", k,
                        "nikeName", from == null ? "" : J.nz(from.display()), "face", from == null ? null : from.avator,
                        "count", "0", "pics", new ArrayList<Map<String, Object>>()));
                row.put("count", J.s(Integer.parseInt((String) row.get("count")) + 1));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> pics = (List<Map<String, Object>>) row.get("pics");
                for (Store.Attach a : p.attach) if (a.type == 3) pics.add(J.map("url", a.url));
            }
            return J.list(new ArrayList<>(bySender.values()));
        });
    }

    /** The day a life record is about (year, y-M-d as picked), at the time it is written; null when not given. */
    private static Long lifeDay(String year) {
        if (!year.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return null;
        String[] d = year.split("-");
        try {
            return LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]))
                    .atTime(java.time.LocalTime.now()).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (java.time.DateTimeException e) {
            throw new Fail(-1, "bad year " + year);
        }
    }

    private static Store.Post newPost(Store st, Req r, String kind, Store.User uid, Store.User fuid, String content, int type) {
        Store.Post p = new Store.Post();
        p.id = st.newId();
        p.kind = kind;
        p.uid = uid.id;
        p.fuid = fuid.id;
        p.content = content;
        p.type = type;
        p.addTime = Store.now();
        for (Req.Upload f : r.files) {
            if (f.data().length == 0) continue;
            Store.Attach a = new Store.Attach();
            int t = StubServer.mediaType(f.filename());
            a.type = t != 0 ? t : (type >= 1 && type <= 3 ? type : 3);
            a.url = r.saveUpload(f, kind);
            p.attach.add(a);
        }
        st.posts.put(p.id, p);
        return p;
    }

    private static Store.Post post(Store st, Req r) {
        Store.Post p = st.posts.get(r.need("id"));
        if (p == null) throw new Fail(-1, "no such post " + r.str("id"));
        return p;
    }

    static List<Store.Post> sorted(Store st) {
        List<Store.Post> all = new ArrayList<>(st.posts.values());
        all.sort(J.newest(p -> p.addTime, p -> p.id));
        return all;
    }

    private static Map<String, Object> page(Store st, Predicate<Store.Post> which, Req r) {
        List<Store.Post> hits = new ArrayList<>();
        for (Store.Post p : sorted(st)) if (which.test(p)) hits.add(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Post p : J.page(hits, r.intOr("page", 1), PAGE)) rows.add(item(st, p));
        return J.list(rows);
    }

    /** The BlessListItem bean: userId, title and face are the poster's. */
    static Map<String, Object> item(Store st, Store.Post p) {
        Store.User from = st.users.get(p.fuid);
        Store.User to = st.users.get(p.uid);
        List<Map<String, Object>> attach = new ArrayList<>();
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Store.Attach a : p.attach) {
            attach.add(J.map("type", a.type, "filename", a.url));
            if (a.type == 3) pics.add(J.map("url", a.url));
        }
        return J.map("id", p.id, "userId", p.fuid, "title", from == null ? "" : J.nz(from.display()),
                "content", J.nz(p.content), "addTime", J.s(p.addTime), "face", from == null ? null : from.avator,
                "rcount", J.s(p.rcount), "zan", J.s(p.zans.size()), "attach", attach, "pics", pics,
                "uid", p.uid, "toName", to == null ? "" : J.nz(to.display()), "kind", p.kind, "type", J.s(p.type));
    }
}
