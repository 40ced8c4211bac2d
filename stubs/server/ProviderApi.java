// Stand-in API server: the provider side (doctors, nannies, nurses, dentists) that the app's data comes from; the app itself never calls these.
package stubserver;

import java.util.Arrays;
import java.util.Map;

/**
 * Dapi/Provider/*: what the service staff's own system would do. Tests use these to make the
 * orders, records, answers, messages and diseases that the app then shows. Each checks its input
 * like the rest ({"errcode":-1} on a missing or unknown value) and answers the new record's id.
 */
final class ProviderApi {
    private ProviderApi() {}

    static void register(StubServer s) {
        Store st = s.store;

        // uid, kind (doctor|baomu|yuesao), nanny, title, remark, price (fen), fprice (fen), [start_time, end_time] -> {"errcode":1,"id"}
        s.on("Dapi/Provider/addOrder", r -> {
            Store.User u = r.user("uid");
            String kind = r.need("kind");
            if (!Arrays.asList(ServiceApi.KINDS).contains(kind)) throw new Fail(-1, "kind must be doctor, baomu or yuesao");
            Store.Order o = new Store.Order();
            o.id = st.newId();
            o.kind = kind;
            o.uid = u.id;
            o.nanny = r.need("nanny");
            o.title = r.need("title");
            o.remark = r.opt("remark", "");
            o.price = r.needInt("price");
            o.fprice = r.intOr("fprice", o.price);
            if (o.price < 0 || o.fprice < 0) throw new Fail(-1, "negative price");
            o.createTime = Store.now();
            o.startTime = r.has("start_time") ? J.time(r.str("start_time")) : o.createTime;
            o.endTime = r.has("end_time") ? J.time(r.str("end_time")) : o.startTime + 30L * 86400;
            st.orders.put(o.id, o);
            return J.map("errcode", 1, "id", o.id);
        });

        // id (doctor order waiting, status 4), type (1 accept / -1 refuse) -> E
        s.on("Dapi/Provider/accept", r -> {
            Store.Order o = order(st, r);
            int type = r.needInt("type");
            if (!o.status.equals("4")) throw new Fail(-1, "order is not waiting for the doctor");
            if (type != 1 && type != -1) throw new Fail(-1, "type must be 1 or -1");
            o.status = type == 1 ? "1" : "5";
            return J.ok();
        });

        // id (order), content, [title (a doctor's result), remark, time_axis (the day), ser_content_id], files (pictures) -> {"errcode":1,"id"}
        s.on("Dapi/Provider/addRecord", r -> {
            Store.Order o = order(st, r);
            Store.Record rec = new Store.Record();
            rec.id = st.newId();
            rec.title = r.opt("title", "");
            rec.content = r.need("content");
            rec.serContentId = r.str("ser_content_id");
            rec.time = Store.now();
            for (Req.Upload f : r.files) if (f.data().length > 0) rec.pics.add(r.saveUpload(f, "service"));
            String day = r.opt("time_axis", java.time.LocalDate.now().toString());
            Store.Timeline t = null;
            for (Store.Timeline x : o.timeline) if (day.equals(x.timeAxis)) t = x;
            if (t == null) {
                t = new Store.Timeline();
                t.timeAxis = day;
                o.timeline.add(t);
            }
            if (r.has("remark")) t.remark = r.str("remark");
            t.records.add(rec);
            return J.map("errcode", 1, "id", rec.id);
        });

        // pid (record), content, username -> RL of the thread
        s.on("Dapi/Provider/reply", r -> {
            Store.Record rec = st.recordById(r.need("pid"));
            if (rec == null) throw new Fail(-1, "no such record");
            Store.Reply x = new Store.Reply();
            x.id = st.newId();
            x.username = r.need("username");
            x.content = r.need("content");
            x.time = Store.now();
            rec.replies.add(x);
            return ServiceApi.replies(rec);
        });

        // uid, yid (dentist id), doctorName, type (1/2/3), content -> {"errcode":1,"id"}
        s.on("Dapi/Provider/addDentistOrder", r -> {
            Store.User u = r.user("uid");
            Store.DentistOrder o = new Store.DentistOrder();
            o.id = st.newId();
            o.uid = u.id;
            o.yid = r.need("yid");
            o.doctorName = r.need("doctorName");
            o.type = r.need("type");
            if (!o.type.matches("[123]")) throw new Fail(-1, "type must be 1, 2 or 3");
            o.content = r.opt("content", "");
            o.cTime = Store.now();
            st.dentistOrders.put(o.id, o);
            return J.map("errcode", 1, "id", o.id);
        });

        // id (question), reply -> E
        s.on("Dapi/Provider/answer", r -> {
            String id = r.need("id");
            for (Store.Question q : st.questions) {
                if (q.id.equals(id)) {
                    q.reply = r.need("reply");
                    return J.ok();
                }
            }
            throw new Fail(-1, "no such question");
        });

        // uid, title, content -> {"errcode":1,"id"}
        s.on("Dapi/Provider/addMessage", r -> {
            Store.User u = r.user("uid");
            Store.Message m = new Store.Message();
            m.id = st.newId();
            m.uid = u.id;
            m.title = r.need("title");
            m.content = r.opt("content", "");
            m.time = Store.now();
            st.messages.add(m);
            return J.map("errcode", 1, "id", m.id);
        });

        // uid (patient), desease, drugs (comma separated), username (doctor) -> {"errcode":1,"id","drugs":[{id,drug}]}
        s.on("Dapi/Provider/addDisease", r -> {
            Store.User u = r.user("uid");
            Store.Disease d = DrugApi.addDisease(st, u, r.need("desease"), Arrays.asList(r.need("drugs").split("[,，]")), r.opt("username", ""));
            return J.map("errcode", 1, "id", d.id, "drugs", d.drugs.stream().map(g -> (Map<String, Object>) J.map("id", g.id, "drug", g.name)).toList());
        });
    }

    private static Store.Order order(Store st, Req r) {
        Store.Order o = st.orders.get(r.need("id"));
        if (o == null) throw new Fail(-1, "no such order " + r.str("id"));
        return o;
    }
}
