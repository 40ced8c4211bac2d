// Stand-in API server (for mo.example / api.example): the plain HTML pages the app opens in its WebViews.
package stubserver;

import java.util.Arrays;

/**
 * mo.example AppDrug/Addfy (a patient's diseases and drugs, with a form to add one) and
 * AppDrug/editortofy (the dose plan); the api.example pages of the app's web tab. Each reads
 * uid (and fuid) from the path pairs or the query.
 */
final class PagesApi {
    private PagesApi() {}

    static void register(StubServer s) {
        Store st = s.store;

        // GET: the patient's diseases and drugs and an add form; POST desease, drugs, username: adds one
        s.on("AppDrug/Addfy", r -> {
            Store.User u = r.user("uid");
            StringBuilder b = head("服药");
            String note = "";
            if (r.method.equals("POST")) {
                if (!r.has("desease") || !r.has("drugs")) note = "<p class=err>请填写疾病和药物</p>";
                else {
                    DrugApi.addDisease(st, u, r.str("desease").trim(), Arrays.asList(r.str("drugs").split("[,，]")), r.opt("username", ""));
                    note = "<p class=ok>已添加</p>";
                }
            }
            b.append("<h3>").append(esc(u.display())).append(" 的疾病和药物</h3>").append(note).append("<ul>");
            for (Store.Disease d : st.diseasesOf(u.id)) {
                b.append("<li>").append(esc(d.name)).append("：");
                for (Store.Drug g : d.drugs) b.append(esc(g.name)).append(" ");
                b.append("</li>");
            }
            b.append("</ul><form method=post action=\"index.php?s=/AppDrug/Addfy/uid/").append(esc(u.id));
            if (r.has("fuid")) b.append("/fuid/").append(esc(r.str("fuid")));
            b.append("\">疾病 <input name=desease><br>药物(逗号分隔) <input name=drugs><br>医生 <input name=username><br>")
                    .append("<button type=submit>添加</button></form>");
            return StubServer.Raw.html(b.append("</body></html>").toString());
        });

        // the patient's dose plan per period; POST id (drug), morning, noon, afternoon, evening: changes that drug's doses
        s.on("AppDrug/editortofy", r -> {
            Store.User u = r.user("uid");
            StringBuilder b = head("提醒用药");
            String note = "";
            if (r.method.equals("POST")) {
                Store.Drug g = null;
                for (Store.Disease d : st.diseasesOf(u.id)) if (r.has("id") && d.drug(r.str("id")) != null) g = d.drug(r.str("id"));
                if (g == null) note = "<p class=err>没有这个药物</p>";
                else {
                    g.morning = r.opt("morning", "").trim();
                    g.noon = r.opt("noon", "").trim();
                    g.afternoon = r.opt("afternoon", "").trim();
                    g.evening = r.opt("evening", "").trim();
                    g.time = Store.now();
                    note = "<p class=ok>已保存</p>";
                }
            }
            String action = "index.php?s=/AppDrug/editortofy/uid/" + esc(u.id) + (r.has("fuid") ? "/fuid/" + esc(r.str("fuid")) : "");
            b.append("<h3>").append(esc(u.display())).append(" 的用药提醒</h3>").append(note);
            String[] labels = {"早上", "中午", "下午", "晚上"};
            for (Store.Disease d : st.diseasesOf(u.id))
                for (Store.Drug g : d.drugs) {
                    b.append("<form method=post action=\"").append(action).append("\"><input type=hidden name=id value=\"")
                            .append(esc(g.id)).append("\">").append(esc(d.name)).append(" ").append(esc(g.name));
                    String[] doses = {g.morning, g.noon, g.afternoon, g.evening};
                    for (int i = 0; i < 4; i++)
                        b.append(" ").append(labels[i]).append(" <input name=").append(DrugApi.PERIODS[i])
                                .append(" size=2 value=\"").append(esc(doses[i])).append("\">");
                    b.append(" <button type=submit>保存</button></form>");
                }
            return StubServer.Raw.html(b.append("</body></html>").toString());
        });

        s.on("Kindred/index1", r -> {
            StringBuilder b = head("亲人");
            Store.User u = r.optUser("uid");
            if (u != null) {
                for (Store.Family f : st.familiesOf(u.id)) {
                    b.append("<h3>家庭 ").append(f.type).append("</h3><ul>");
                    for (Store.Member m : f.members) {
                        Store.User x = st.users.get(m.uid);
                        if (x != null) b.append("<li>").append(esc(x.display())).append(m.head ? "（家长）" : "").append("</li>");
                    }
                    b.append("</ul>");
                }
            }
            return StubServer.Raw.html(b.append("</body></html>").toString());
        });

        s.on("Blessing/score1", r -> {
            StringBuilder b = head("祝福评分");
            Store.User u = r.optUser("uid");
            if (u != null) {
                int got = 0, sent = 0, likes = 0;
                for (Store.Post p : st.posts.values()) {
                    if (!p.kind.equals("bless")) continue;
                    if (p.uid.equals(u.id)) { got++; likes += p.zans.size(); }
                    if (p.fuid.equals(u.id)) sent++;
                }
                b.append("<p>收到祝福 ").append(got).append("，送出祝福 ").append(sent).append("，获赞 ").append(likes).append("</p>");
            }
            return StubServer.Raw.html(b.append("</body></html>").toString());
        });

        s.on("Blessing/sharelist2", r -> {
            StringBuilder b = head("健康祝福链").append("<ul>");
            for (Store.Post p : BlessApi.sorted(st)) {
                if (p.shareShi != 1 && p.shareChang != 1) continue;
                Store.User x = st.users.get(p.fuid);
                b.append("<li><b>").append(esc(p.shareTitle)).append("</b> ").append(esc(x == null ? "" : x.display()))
                        .append("：").append(esc(p.content)).append("</li>");
            }
            return StubServer.Raw.html(b.append("</ul></body></html>").toString());
        });

        s.on("Aplication/mydoctor1", r -> orderPage(st, r, "我的医生", "doctor"));
        s.on("Aplication/mycare1", r -> orderPage(st, r, "我的护理", "baomu", "yuesao"));

        s.on("Photo/index1", r -> {
            StringBuilder b = head("相册");
            Store.User u = r.optUser("uid");
            if (u != null)
                for (Store.Post p : BlessApi.sorted(st))
                    if (p.uid.equals(u.id) || p.fuid.equals(u.id))
                        for (Store.Attach a : p.attach)
                            if (a.type == 3) b.append("<img width=160 src=\"").append(esc(a.url)).append("\">");
            return StubServer.Raw.html(b.append("</body></html>").toString());
        });
    }

    private static Object orderPage(Store st, Req r, String title, String... kinds) {
        StringBuilder b = head(title);
        Store.User u = r.optUser("uid");
        if (u != null) {
            b.append("<ul>");
            for (String k : kinds)
                for (Store.Order o : ServiceApi.orders(st, k, u.id))
                    b.append("<li>").append(esc(o.nanny)).append(" ").append(esc(o.title)).append(" ").append(o.price / 100.0).append(" 元</li>");
            b.append("</ul>");
        }
        return StubServer.Raw.html(b.append("</body></html>").toString());
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\"><title>")
                .append(esc(title)).append("</title></head><body>");
    }

    static String esc(String v) {
        if (v == null) return "";
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
