// Stand-in API server (for api/remind/upload/doctor .example): reminders, reminder audio, diseases, drug plans and records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A patient's diseases and drugs come from the doctor side (ProviderApi, or the AppDrug page).
 * The app sets doses per period (Dapi/Member/postDiseaseDrug), which make the reminder list
 * (Fy/Member/getYaoMblist) and the taking records; it also records needs, margins and purchases.
 */
final class DrugApi {
    private DrugApi() {}

    static final String[] PERIODS = {"morning", "noon", "afternoon", "evening"};
    private static final Pattern RIMG = Pattern.compile("rimg_\\d+(?:\\.[a-z0-9]+?)?(?=rimg_|$)");

    static void register(StubServer s) {
        Store st = s.store;

        // uid -> RI {"title","zaoshang","shangwu","xiawu","wanshang"} (each [{bname,drug,num,type}]); -1 when no doses
        s.on("Fy/Member/getYaoMblist", r -> {
            Store.User u = r.user("uid");
            List<List<Map<String, Object>>> byPeriod = new ArrayList<>();
            boolean any = false;
            for (int i = 0; i < 4; i++) byPeriod.add(new ArrayList<>());
            for (Store.Disease d : st.diseasesOf(u.id)) {
                for (Store.Drug g : d.drugs) {
                    String[] doses = {g.morning, g.noon, g.afternoon, g.evening};
                    for (int i = 0; i < 4; i++) {
                        if (doses[i] == null || doses[i].isEmpty() || doses[i].equals("0")) continue;
                        byPeriod.get(i).add(J.map("bname", d.name, "drug", g.name, "num", doses[i], "type", "片"));
                        any = true;
                    }
                }
            }
            return J.map("errcode", any ? 1 : -1, "title", J.nz(u.display()) + "的用药提醒",
                    "zaoshang", byPeriod.get(0), "shangwu", byPeriod.get(1), "xiawu", byPeriod.get(2), "wanshang", byPeriod.get(3));
        });

        // multipart: files morning/afternoon/evening -> RP {"list":{"morning","afternoon","evening"}};
        // any other single file (field "0") -> {"errcode":1,"list":"<url>"}; each URL is on the host asked (the robot fetches its path there).
        s.on("Fy/Member/addTxAudio", r -> {
            if (r.files.isEmpty()) throw new Fail(-1, "no file");
            boolean plan = r.file("morning") != null || r.file("afternoon") != null || r.file("evening") != null;
            if (plan) {
                Map<String, Object> list = J.map();
                for (String period : new String[]{"morning", "afternoon", "evening"}) {
                    Req.Upload f = r.file(period);
                    if (f == null || f.data().length == 0) continue;
                    list.put(period, r.saveUpload(f, "remind"));
                }
                if (list.isEmpty()) throw new Fail(-1, "empty files");
                return J.map("errcode", 1, "list", list);
            }
            Req.Upload f = r.files.get(0);
            if (f.data().length == 0) throw new Fail(-1, "empty file");
            return J.map("errcode", 1, "list", r.saveUpload(f, "remind"));
        });

        // multipart uploadfile, fuid -> {"errcode":1,"file":"rimg_<n>.<ext>"} (names are later joined with no separator)
        s.on("Dapi/Member/addRimg", r -> {
            r.user("fuid");
            Req.Upload f = r.file("uploadfile");
            if (f == null || f.data().length == 0) throw new Fail(-1, "no file");
            String path = st.saveUpload(f, "rimg");
            return J.map("errcode", 1, "file", path.substring(path.lastIndexOf('/') + 1), "url", r.baseUrl() + path);
        });

        // uid (patient) -> DS {"list":[{"id","desease","list":[{"drug","id"}]}]}
        s.on("Dapi/Member/illDrugSetting", r -> {
            Store.User u = r.user("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Disease d : st.diseasesOf(u.id)) {
                List<Map<String, Object>> drugs = new ArrayList<>();
                for (Store.Drug g : d.drugs) drugs.add(J.map("drug", g.name, "id", g.id));
                rows.add(J.map("id", d.id, "desease", d.name, "list", drugs));
            }
            return J.list(rows);
        });

        // morning, noon, afternoon, evening: each [{"disease","id"(drug id),"drug","count"}] or "null"; uid (patient), fuid -> E
        s.on("Dapi/Member/postDiseaseDrug", r -> {
            Store.User u = r.user("uid");
            List<Store.Disease> ds = st.diseasesOf(u.id);
            // parse and check everything before changing anything
            List<Object[]> sets = new ArrayList<>();
            for (int p = 0; p < 4; p++) {
                String text = r.str(PERIODS[p]);
                if (text == null || text.trim().isEmpty() || text.trim().equals("null")) continue;
                JsonElement parsed;
                try {
                    parsed = new JsonParser().parse(text);
                } catch (RuntimeException e) {
                    throw new Fail(-1, PERIODS[p] + " is not JSON");
                }
                if (!parsed.isJsonArray()) throw new Fail(-1, PERIODS[p] + " is not a JSON array");
                for (JsonElement el : (JsonArray) parsed) {
                    if (!el.isJsonObject()) throw new Fail(-1, "bad drug item");
                    JsonObject o = el.getAsJsonObject();
                    String id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : null;
                    String count = o.has("count") && !o.get("count").isJsonNull() ? o.get("count").getAsString() : "";
                    Store.Drug g = null;
                    Store.Disease owner = null;
                    for (Store.Disease d : ds) if (id != null && d.drug(id) != null) { g = d.drug(id); owner = d; }
                    if (g == null) throw new Fail(-1, "no such drug for this patient: " + id);
                    sets.add(new Object[]{p, owner, g, count});
                }
            }
            if (sets.isEmpty()) throw new Fail(-1, "nothing set");
            long now = Store.now();
            for (Store.Disease d : ds) for (Store.Drug g : d.drugs) { g.morning = ""; g.noon = ""; g.afternoon = ""; g.evening = ""; }
            for (Object[] x : sets) {
                int p = (Integer) x[0];
                Store.Disease d = (Store.Disease) x[1];
                Store.Drug g = (Store.Drug) x[2];
                String count = (String) x[3];
                switch (p) {
                    case 0 -> g.morning = count;
                    case 1 -> g.noon = count;
                    case 2 -> g.afternoon = count;
                    default -> g.evening = count;
                }
                g.time = now;
                Store.DrugNote n = note(st, "take", d.id, u.id);
                n.drug = g.name;
                n.number = count;
                n.period = PERIODS[p];
                n.time = now;
            }
            return J.ok();
        });

        // page, uid -> DR {"list":[{"desease","drug","number","create_time","period"}]} newest first, 10 per page
        s.on("Dapi/Member/getDrugHistorylist", r -> {
            Store.User u = r.user("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.DrugNote n : J.page(notes(st, "take", null, u.id), r.intOr("page", 1), 10)) {
                Store.Disease d = st.diseases.get(n.diseaseId);
                rows.add(J.map("id", n.id, "desease", d == null ? "" : d.name, "drug", n.drug, "number", n.number,
                        "create_time", J.s(n.time), "period", n.period));
            }
            return J.list(rows);
        });

        // uid -> DH {"list":[{"id","desease","drug":[{drug,margin,username,monring,noon,afternoon,night,create_time}]}]}
        s.on("Dapi/Member/getIllHistory", r -> {
            Store.User u = r.user("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Disease d : st.diseasesOf(u.id)) {
                List<Map<String, Object>> drugs = new ArrayList<>();
                for (Store.Drug g : d.drugs)
                    drugs.add(J.map("id", g.id, "drug", g.name, "margin", g.margin, "username", J.nz(d.doctor),
                            "monring", g.morning, "noon", g.noon, "afternoon", g.afternoon, "night", g.evening,
                            "create_time", J.s(g.time)));
                rows.add(J.map("id", d.id, "desease", d.name, "drug", drugs));
            }
            return J.list(rows);
        });

        // diseaseId, drug, number, address, phone, uid -> E
        s.on("Dapi/Member/drugNeedRecord", r -> {
            Store.Disease d = disease(st, r);
            Store.User u = r.user("uid");
            String drug = r.need("drug"), number = J.number(r, "number"), address = r.need("address"), phone = r.need("phone");
            Store.DrugNote n = note(st, "need", d.id, u.id);
            n.drug = drug;
            n.number = number;
            n.address = address;
            n.phone = phone;
            n.time = Store.now();
            return J.ok();
        });

        // diseaseId, drug, number (count left), reason, time, uid -> E; sets the drug's margin
        s.on("Dapi/Member/drugMargin", r -> {
            Store.Disease d = disease(st, r);
            Store.User u = r.user("uid");
            String drug = r.need("drug"), number = J.number(r, "number");
            Store.DrugNote n = note(st, "margin", d.id, u.id);
            n.drug = drug;
            n.number = number;
            n.reason = r.opt("reason", "");
            n.time = J.time(r.str("time"));
            Store.Drug g = d.drug(n.drug);
            if (g != null) g.margin = n.number;
            return J.ok();
        });

        // diseaseId, drug, number, stroe (where bought), time, imgs (addRimg names joined), uid -> E; adds to the margin
        s.on("Dapi/Member/drugRecord", r -> {
            Store.Disease d = disease(st, r);
            Store.User u = r.user("uid");
            String drug = r.need("drug"), number = J.number(r, "number");
            List<String> pics = new ArrayList<>();
            Matcher m = RIMG.matcher(r.opt("imgs", ""));
            while (m.find()) {
                String path = "/Uploads/rimg/" + m.group();
                if (!st.files.containsKey(path)) throw new Fail(-1, "unknown image " + m.group());
                pics.add(r.baseUrl() + path);
            }
            Store.DrugNote n = note(st, "record", d.id, u.id);
            n.drug = drug;
            n.number = number;
            n.address = r.opt("stroe", "");
            n.time = J.time(r.str("time"));
            n.pics.addAll(pics);
            Store.Drug g = d.drug(n.drug);
            if (g != null) {
                try {
                    g.margin = J.s(Math.round(Double.parseDouble(g.margin) + Double.parseDouble(n.number)));
                } catch (NumberFormatException ignored) {
                    g.margin = n.number;
                }
            }
            return J.ok();
        });

        // diseaseId -> RD {"list":[{"create_time","desease","drug","number","stroe","pic":[url]}]}
        s.on("Dapi/Member/getDrugRecordList", r -> {
            Store.Disease d = disease(st, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.DrugNote n : notes(st, "record", d.id, null))
                rows.add(J.map("id", n.id, "create_time", J.s(n.time), "desease", d.name, "drug", n.drug, "number", n.number,
                        "stroe", J.nz(n.address), "pic", n.pics));
            return J.list(rows);
        });

        // diseaseId -> ND {"list":[{"drug","number","address","phone","create_time"}]}
        s.on("Dapi/Member/getDrugNeedList", r -> {
            Store.Disease d = disease(st, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.DrugNote n : notes(st, "need", d.id, null))
                rows.add(J.map("id", n.id, "desease", d.name, "drug", n.drug, "number", n.number, "address", n.address,
                        "phone", n.phone, "create_time", J.s(n.time)));
            return J.list(rows);
        });

        // diseaseId -> MD {"list":[{"drug","margin","reason","create_time"}]}
        s.on("Dapi/Member/getDrugMarginList", r -> {
            Store.Disease d = disease(st, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.DrugNote n : notes(st, "margin", d.id, null))
                rows.add(J.map("id", n.id, "desease", d.name, "drug", n.drug, "margin", n.number, "reason", n.reason,
                        "create_time", J.s(n.time)));
            return J.list(rows);
        });
    }

    private static Store.Disease disease(Store st, Req r) {
        Store.Disease d = st.diseases.get(r.need("diseaseId"));
        if (d == null) throw new Fail(-1, "no such disease " + r.str("diseaseId"));
        return d;
    }

    private static Store.DrugNote note(Store st, String kind, String diseaseId, String uid) {
        Store.DrugNote n = new Store.DrugNote();
        n.id = st.newId();
        n.kind = kind;
        n.diseaseId = diseaseId;
        n.uid = uid;
        st.drugNotes.add(n);
        return n;
    }

    /** Notes of a kind for a disease (or, with diseaseId null, for a patient), newest first. */
    private static List<Store.DrugNote> notes(Store st, String kind, String diseaseId, String patientUid) {
        List<Store.DrugNote> out = new ArrayList<>();
        for (Store.DrugNote n : st.drugNotes) {
            if (!n.kind.equals(kind)) continue;
            if (diseaseId != null && !n.diseaseId.equals(diseaseId)) continue;
            if (patientUid != null) {
                Store.Disease d = st.diseases.get(n.diseaseId);
                if (d == null || !d.uid.equals(patientUid)) continue;
            }
            out.add(n);
        }
        out.sort(J.newest(n -> n.time, n -> n.id));
        return out;
    }

    /** Adds a disease with drugs for a patient (doctor side). */
    static Store.Disease addDisease(Store st, Store.User patient, String name, List<String> drugs, String doctor) {
        Store.Disease d = new Store.Disease();
        d.id = st.newId();
        d.uid = patient.id;
        d.name = name;
        d.doctor = doctor;
        d.time = Store.now();
        for (String g : drugs) {
            if (g.trim().isEmpty()) continue;
            Store.Drug x = new Store.Drug();
            x.id = st.newId();
            x.name = g.trim();
            x.time = d.time;
            d.drugs.add(x);
        }
        st.diseases.put(d.id, d);
        return d;
    }
}
