// Stand-in API server (for doctor.example / api.example): doctor, nanny and maternity-nurse services, dentist, messages, payment orders.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Orders are made on the provider side (ProviderApi); the app lists them, accepts or refuses,
 * finishes, pays from the amount topped up on the order (ycprice, fen), rates records and replies.
 * Order status: -1 refused, 0 new, 4 waiting for the doctor, 5 doctor refused, 1 running, 2 done, 3 paid.
 * Payment orders (Fy/Pays/subPay) are only recorded: nothing here marks one paid.
 */
final class ServiceApi {
    private ServiceApi() {}

    static final String[] KINDS = {"doctor", "baomu", "yuesao"};

    static void register(StubServer s) {
        Store st = s.store;
        for (String kind : KINDS) {
            String c = "Dapi/" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "/";

            // uid -> SV of the user's current order of this kind (running, done or paid)
            s.on(c + "serviceList", r -> {
                Store.User u = r.user("uid");
                Store.Order o = null;
                for (Store.Order x : orders(st, kind, u.id))
                    if (x.status.equals("1") || x.status.equals("2") || x.status.equals("3")) { o = x; break; }
                if (o == null) return J.map("errcode", -1, "status", 0, "serviceId", "", "price", "0", "list", List.of());
                return service(o, false);
            });

            // uid -> SO of the user's orders of this kind, newest first
            s.on(c + "orderList", r -> {
                Store.User u = r.user("uid");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Store.Order o : orders(st, kind, u.id)) rows.add(orderRow(o));
                return J.list(rows);
            });

            // type (1 accept, -1 refuse), id, uid -> E; only a new order (status 0)
            s.on(c + "confirm", r -> {
                Store.Order o = own(st, r, kind);
                int type = r.needInt("type");
                if (type != 1 && type != -1) throw new Fail(-1, "type must be 1 or -1");
                if (!o.status.equals("0")) throw new Fail(-1, "order is not new");
                o.status = type == -1 ? "-1" : o.kind.equals("doctor") ? "4" : "1";
                return J.ok();
            });

            // id, uid -> SI (SV plus fscore and ycprice)
            s.on(c + "orderItem", r -> service(own(st, r, kind), true));

            // id, uid -> E: a running order (1) becomes done (2)
            s.on(c + "finishOrder", r -> {
                Store.Order o = own(st, r, kind);
                if (!o.status.equals("1")) throw new Fail(-1, "order is not running");
                o.status = "2";
                o.endTime = Math.max(o.startTime, Store.now());
                return J.ok();
            });

            // id, uid -> E: a done order (2) becomes paid (3) when the amount topped up covers the price
            s.on(c + "payOrder", r -> {
                Store.Order o = own(st, r, kind);
                if (!o.status.equals("2")) throw new Fail(-1, "order is not done");
                if (o.ycprice == 0 || o.ycprice < o.price) throw new Fail(-1, "not enough paid in");
                o.status = "3";
                o.fstatus = "1";
                return J.ok();
            });

            // pid (record id), uid -> RL {"list":[{id,content,username,create_time}]} (1 even when empty)
            s.on(c + "replyList", r -> replies(record(st, r, kind)));

            // pid, content, uid -> RL of the whole thread
            s.on(c + "reply", r -> {
                Store.Record rec = record(st, r, kind);
                Store.User u = r.user("uid");
                Store.Reply x = new Store.Reply();
                x.id = st.newId();
                x.uid = u.id;
                x.username = u.display();
                x.content = r.need("content");
                x.time = Store.now();
                rec.replies.add(x);
                return replies(rec);
            });

            // ser_content_id, score (above 0 up to 5, e.g. "4.0"), content, pid (record id), uid -> E; rates the record once
            s.on(c + "comment", r -> {
                Store.Record rec = record(st, r, kind);
                Store.Order o = st.orderOfRecord(rec);
                double score;
                try {
                    score = Double.parseDouble(r.need("score"));
                } catch (NumberFormatException e) {
                    throw new Fail(-1, "score not a number");
                }
                if (score <= 0 || score > 5) throw new Fail(-1, "score out of range");
                if (rec.pStatus.equals("1")) throw new Fail(-1, "already rated");
                rec.pStatus = "1";
                rec.pingjiaScore = String.valueOf((float) score);
                rec.pingjiaContent = r.opt("content", "");
                if (r.has("ser_content_id")) rec.serContentId = r.str("ser_content_id");
                double sum = 0;
                int n = 0;
                for (Store.Timeline t : o.timeline)
                    for (Store.Record x : t.records)
                        if (x.pStatus.equals("1")) { sum += Double.parseDouble(x.pingjiaScore); n++; }
                o.score = J.s((int) Math.round(sum / n)); // the order's stars: mean of its rated records
                return J.ok();
            });
        }

        // uid -> DO {"list":[{id,uid,yid,doctorName,type,content,cTime,star}]}
        s.on("Dapi/Dentist/orderList", r -> {
            Store.User u = r.user("uid");
            List<Store.DentistOrder> mine = new ArrayList<>();
            for (Store.DentistOrder o : st.dentistOrders.values()) if (o.uid.equals(u.id)) mine.add(o);
            mine.sort(J.newest(o -> o.cTime, o -> o.id));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.DentistOrder o : mine)
                rows.add(J.map("id", o.id, "uid", o.uid, "yid", o.yid, "doctorName", J.nz(o.doctorName), "type", o.type,
                        "content", J.nz(o.content), "cTime", J.s(o.cTime), "star", o.star, "comment", o.comment));
            return J.list(rows);
        });

        // fid (order), did (dentist = yid), uid (order's user), content, star (rating) -> E; once per order
        s.on("Dapi/Dentist/comment", r -> {
            Store.DentistOrder o = st.dentistOrders.get(r.need("fid"));
            if (o == null) throw new Fail(-1, "no such order");
            Store.User u = r.user("uid");
            if (!o.uid.equals(u.id)) throw new Fail(-1, "not your order");
            if (r.has("did") && !r.str("did").equals(o.yid)) throw new Fail(-1, "not this dentist");
            double star;
            try {
                star = Double.parseDouble(r.need("star"));
            } catch (NumberFormatException e) {
                throw new Fail(-1, "star not a number");
            }
            if (star <= 0 || star > 5) throw new Fail(-1, "star out of range");
            if (!o.star.equals("0")) throw new Fail(-1, "already rated");
            o.star = J.s((int) Math.max(1, Math.round(star)));
            o.comment = r.opt("content", "");
            return J.ok();
        });

        // content, uid -> E
        s.on("Dapi/Dentist/ask", r -> {
            Store.User u = r.user("uid");
            Store.Question q = new Store.Question();
            q.id = st.newId();
            q.uid = u.id;
            q.content = r.need("content");
            q.cTime = Store.now();
            st.questions.add(q);
            return J.ok();
        });

        // uid -> QD {"list":[{id,content,reply,cTime}]}, oldest first
        s.on("Dapi/Dentist/questionList", r -> {
            Store.User u = r.user("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Question q : st.questions)
                if (q.uid.equals(u.id)) rows.add(J.map("id", q.id, "content", q.content, "reply", q.reply, "cTime", J.s(q.cTime)));
            return J.list(rows);
        });

        // uid -> MS {"list":[{id,title,content,create_time}]}, newest first
        s.on("Dapi/Message/index", r -> {
            Store.User u = r.user("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                Store.Message m = st.messages.get(i);
                if (m.uid.equals(u.id))
                    rows.add(J.map("id", m.id, "title", m.title, "content", m.content, "create_time", J.s(m.time)));
            }
            return J.list(rows);
        });

        // price (fen), body, subject, uid, [ord_id, payfrom 1 doctor / 2 yuesao / 3 baomu] -> PO {"list":{subject,body,price,orderId}}
        s.on("Fy/Pays/subPay", r -> {
            Store.User u = r.user("uid");
            int price = r.needInt("price");
            if (price <= 0) throw new Fail(-1, "price must be positive");
            Store.PayOrder p = new Store.PayOrder();
            if (r.has("ord_id")) {
                Store.Order o = st.orders.get(r.str("ord_id"));
                if (o == null || !o.uid.equals(u.id)) throw new Fail(-1, "no such order of yours");
                String pf = r.need("payfrom");
                String kind = pf.equals("1") ? "doctor" : pf.equals("2") ? "yuesao" : pf.equals("3") ? "baomu" : null;
                if (kind == null) throw new Fail(-1, "payfrom must be 1, 2 or 3");
                if (!kind.equals(o.kind)) throw new Fail(-1, "payfrom does not match the order");
                if (!o.status.equals("1") && !o.status.equals("2")) throw new Fail(-1, "order is not running or done");
                p.ordId = o.id;
                p.payfrom = pf;
            }
            p.orderId = "P" + Store.now() + st.newId();
            p.uid = u.id;
            p.price = price;
            p.body = r.opt("body", "");
            p.subject = r.opt("subject", "");
            p.time = Store.now();
            st.payOrders.add(p);
            return J.map("errcode", 1, "list", J.map("subject", p.subject, "body", p.body, "price", J.s(p.price), "orderId", p.orderId));
        });
    }

    /** The user's orders of a kind, newest first. */
    static List<Store.Order> orders(Store st, String kind, String uid) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : st.orders.values()) if (o.kind.equals(kind) && o.uid.equals(uid)) out.add(o);
        out.sort(J.newest(o -> o.createTime, o -> o.id));
        return out;
    }

    /** The order named by id, which must be the requesting user's and of this kind. */
    private static Store.Order own(Store st, Req r, String kind) {
        Store.Order o = st.orders.get(r.need("id"));
        if (o == null || !o.kind.equals(kind)) throw new Fail(-1, "no such " + kind + " order " + r.str("id"));
        Store.User u = r.user("uid");
        if (!o.uid.equals(u.id)) throw new Fail(-1, "not your order");
        return o;
    }

    /** The record named by pid, of an order of this kind that is the requesting user's. */
    private static Store.Record record(Store st, Req r, String kind) {
        Store.Record rec = st.recordById(r.need("pid"));
        Store.Order o = rec == null ? null : st.orderOfRecord(rec);
        if (o == null || !o.kind.equals(kind)) throw new Fail(-1, "no such " + kind + " record " + r.str("pid"));
        if (!o.uid.equals(r.user("uid").id)) throw new Fail(-1, "not your service");
        return rec;
    }

    static Map<String, Object> replies(Store.Record rec) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Reply x : rec.replies)
            rows.add(J.map("id", x.id, "content", x.content, "username", J.nz(x.username), "create_time", J.s(x.time)));
        return J.map("errcode", 1, "list", rows);
    }

    /** SO row. */
    static Map<String, Object> orderRow(Store.Order o) {
        return J.map("id", o.id, "nanny", J.nz(o.nanny), "title", J.nz(o.title), "remark", J.nz(o.remark),
                "price", J.s(o.price), "score", o.score, "fprice", J.s(o.fprice), "status", o.status,
                "ycprice", J.s(o.ycprice), "fstatus", o.fstatus, "create_time", J.s(o.createTime),
                "start_time", J.s(o.startTime), "end_time", J.s(o.endTime));
    }

    /** SV (and SI with the order's score and top-up). */
    static Map<String, Object> service(Store.Order o, boolean item) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (Store.Timeline t : o.timeline) {
            List<Map<String, Object>> recs = new ArrayList<>();
            for (Store.Record rec : t.records) {
                List<Map<String, Object>> pics = new ArrayList<>();
                for (String url : rec.pics) pics.add(J.map("url", url));
                recs.add(J.map("id", rec.id, "title", J.nz(rec.title), "content", J.nz(rec.content),
                        "create_time", J.s(rec.time), "pics", pics, "p_status", rec.pStatus,
                        "pingjia_content", rec.pingjiaContent, "pingjia_score", rec.pingjiaScore,
                        "ser_content_id", rec.serContentId == null ? rec.id : rec.serContentId));
            }
            days.add(J.map("remark", J.nz(t.remark), "time_axis", J.nz(t.timeAxis), "record", recs));
        }
        int status;
        try {
            status = Integer.parseInt(o.status);
        } catch (NumberFormatException e) {
            status = 0;
        }
        Map<String, Object> m = J.map("errcode", 1, "status", status, "serviceId", o.id, "price", J.s(o.price), "list", days);
        if (item) {
            m.put("fscore", o.score);
            m.put("ycprice", J.s(o.ycprice));
            m.put("fprice", J.s(o.fprice));
        }
        return m;
    }
}
