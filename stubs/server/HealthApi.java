// Stand-in API server (for api.example): diet and sport entries, blood pressure / glucose / lipid readings.
package stubserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Fy/Food, Fy/Sport and Fy/Member add/last readings. */
final class HealthApi {
    private HealthApi() {}

    static void register(StubServer s) {
        Store st = s.store;

        // uid, fuid (the writer, uid or a relative), year (H:mm, time of day), content, lei (3 diet), privacy_code (0/1) -> E
        s.on("Fy/Food/Doadd", r -> add(st, st.foods, r));
        // uid, fuid, year (H:mm), content, lei (2 sport) -> E
        s.on("Fy/Sport/Doadd", r -> add(st, st.sports, r));
        // uid -> DL {"list":[{cTime, morning, privacy_code, time}]}, newest first; privacy is filtered by the app
        s.on("Fy/Food/index", r -> list(st.foods, r));
        s.on("Fy/Sport/index", r -> list(st.sports, r));

        // high, low (numbers), content, uid, time (epoch s), fuid -> E
        s.on("Fy/Member/addYa", r -> addReading(st, st.ya, r, J.number(r, "high"), J.number(r, "low")));
        s.on("Fy/Member/addTang", r -> addReading(st, st.tang, r, J.number(r, "high"), r.has("low") ? J.number(r, "low") : r.str("high")));
        // content, time, uid, value1..value4 (total cholesterol, triglycerides, HDL, LDL) -> E
        s.on("Fy/Member/addZhi", r -> addReading(st, st.zhi, r,
                J.number(r, "value1"), J.number(r, "value2"), J.number(r, "value3"), J.number(r, "value4")));

        // uid -> LT {"list":{"high","low","recordTime","content"}}, -1 when none
        Map.of("Fy/Member/lastYa", st.ya, "Fy/Member/lastTang", st.tang).forEach((route, from) -> s.on(route, r -> {
            Store.Reading x = last(from, r);
            return J.map("errcode", 1, "list", J.map("high", x.values[0], "low", x.values[1], "recordTime", J.s(x.time), "content", J.nz(x.content)));
        }));
        // uid -> LZ {"list":{"recordTime","zhi1".."zhi4"}}, -1 when none
        s.on("Fy/Member/lastZhi", r -> {
            Store.Reading x = last(st.zhi, r);
            return J.map("errcode", 1, "list", J.map("recordTime", J.s(x.time), "zhi1", x.values[0], "zhi2", x.values[1],
                    "zhi3", x.values[2], "zhi4", x.values[3], "content", J.nz(x.content)));
        });

        // uid -> E: nothing is ever stored under Time (its add is never called), so {"errcode":-1,"list":[]}
        s.on("Fy/Time/index", r -> {
            r.user("uid");
            return J.list(List.of());
        });
    }

    private static Object add(Store st, List<Store.Entry> into, Req r) {
        Store.User u = r.relativeOf(r.user("uid"), -1);
        Store.Entry e = new Store.Entry();
        e.id = st.newId();
        e.uid = u.id;
        e.content = r.need("content");
        e.time = r.opt("year", "");
        e.lei = r.intOr("lei", 0);
        e.privacy = r.intOr("privacy_code", 0);
        if (e.privacy != 0 && e.privacy != 1) throw new Fail(-1, "privacy_code must be 0 or 1");
        e.cTime = Store.now();
        if (e.time.matches("\\d{1,2}:\\d{1,2}")) {
            String[] hm = e.time.split(":");
            int h = Integer.parseInt(hm[0]), m = Integer.parseInt(hm[1]);
            if (h < 24 && m < 60)
                e.cTime = LocalDate.now().atTime(LocalTime.of(h, m)).atZone(ZoneId.systemDefault()).toEpochSecond();
        }
        into.add(e);
        return J.ok();
    }

    private static Object list(List<Store.Entry> from, Req r) {
        Store.User u = r.user("uid");
        List<Store.Entry> mine = new ArrayList<>();
        for (Store.Entry e : from) if (e.uid.equals(u.id)) mine.add(e);
        mine.sort(J.newest(e -> e.cTime, e -> e.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Entry e : mine)
            rows.add(J.map("id", e.id, "cTime", J.s(e.cTime), "morning", e.content, "privacy_code", e.privacy, "time", e.time, "lei", e.lei));
        return J.list(rows);
    }

    private static Object addReading(Store st, List<Store.Reading> into, Req r, String... values) {
        Store.User u = r.relativeOf(r.user("uid"), -1);
        Store.Reading x = new Store.Reading();
        x.id = st.newId();
        x.uid = u.id;
        x.content = r.opt("content", "");
        x.values = values;
        x.time = J.time(r.str("time"));
        into.add(x);
        return J.ok();
    }

    private static Store.Reading last(List<Store.Reading> from, Req r) {
        Store.User u = r.user("uid");
        Store.Reading best = null;
        for (Store.Reading x : from)
            if (x.uid.equals(u.id) && (best == null || x.time >= best.time)) best = x;
        if (best == null) throw new Fail(-1, "no reading");
        return best;
    }
}
