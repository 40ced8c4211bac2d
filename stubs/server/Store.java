// Stand-in API server (for the app's API hosts): the data it keeps in memory while it runs.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server stores. Access is serialised by the dispatcher (one request at a time),
 * so plain collections are enough. Ids come from one counter, so an id of one kind never names a
 * record of another kind. Times are epoch seconds.
 */
public final class Store {

    private long nextId = 100;

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ---------------------------------------------------------------- users and families

    public static final class User {
        public String id, loginId, pwd, name, nikeName, birthDay, phone, xnId, sex, qqid, avator, jobTitle;
        public String isRead = "0";
        /** Balance in yuan, as the app shows it. Only a confirmed payment could raise it; none is. */
        public String money = "0";
        /** Push client id and robot id from Api/Tstoken/index. */
        public String cid, cidXnId;

        public String display() {
            if (nikeName != null && !nikeName.isEmpty()) return nikeName;
            if (name != null && !name.isEmpty()) return name;
            return loginId;
        }
    }

    /** A family ("家庭"); type is the tab it shows under (1 or 2). */
    public static final class Family {
        public int type;
        public final List<Member> members = new ArrayList<>();

        public Member member(String uid) {
            for (Member m : members) if (m.uid.equals(uid)) return m;
            return null;
        }
    }

    /** A user's place in a family: id is the PatientItem "id". */
    public static final class Member {
        public String id, uid, relationship;
        public boolean head, admin;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Family> families = new ArrayList<>();
    /** Public/addHuzhe: adder uid -> patient uids. */
    public final Map<String, List<String>> patients = new LinkedHashMap<>();

    public User userByLogin(String loginId) {
        for (User u : users.values()) if (loginId.equals(u.loginId)) return u;
        return null;
    }

    public Family familyOf(String uid, int type) {
        for (Family f : families) if (f.type == type && f.member(uid) != null) return f;
        return null;
    }

    public List<Family> familiesOf(String uid) {
        List<Family> out = new ArrayList<>();
        for (Family f : families) if (f.member(uid) != null) out.add(f);
        return out;
    }

    /** The family this user heads (first found), or null. */
    public Family familyHeadedBy(String uid) {
        for (Family f : families) {
            Member m = f.member(uid);
            if (m != null && m.head) return f;
        }
        return null;
    }

    public Member memberById(String id) {
        for (Family f : families) for (Member m : f.members) if (m.id.equals(id)) return m;
        return null;
    }

    public Family familyOfMember(Member m) {
        for (Family f : families) if (f.members.contains(m)) return f;
        return null;
    }

    /** True when both users share a family (or are the same user). */
    public boolean related(String a, String b) {
        if (a.equals(b)) return true;
        for (Family f : families) if (f.member(a) != null && f.member(b) != null) return true;
        List<String> p = patients.get(a);
        if (p != null && p.contains(b)) return true;
        p = patients.get(b);
        return p != null && p.contains(a);
    }

    // ---------------------------------------------------------------- blessings, life records, comments

    public static final class Attach {
        public int type; // 1 video, 2 audio, 3 image
        public String url;
    }

    /** A blessing (kind "bless": uid received it from fuid) or a life record (kind "life": about uid, posted by fuid). */
    public static final class Post {
        public String id, kind, uid, fuid, content;
        public int type;
        public long addTime;
        public final List<Attach> attach = new ArrayList<>();
        public final Set<String> zans = new LinkedHashSet<>();
        public int rcount;
        public String shareTitle = "";
        public int shareShi, shareChang;
        public long shareTime;
    }

    public static final class Comment {
        public String id, postId, uid, content;
        public long addTime;
    }

    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();

    // ---------------------------------------------------------------- diet, sport, readings

    /** A diet or sport entry: text, chosen time of day, privacy flag. */
    public static final class Entry {
        public String id, uid, content, time;
        public long cTime;
        public int privacy, lei;
    }

    public final List<Entry> foods = new ArrayList<>();
    public final List<Entry> sports = new ArrayList<>();

    /** A blood pressure / glucose / lipid reading. */
    public static final class Reading {
        public String id, uid, content;
        public String[] values;
        public long time;
    }

    public final List<Reading> ya = new ArrayList<>();
    public final List<Reading> tang = new ArrayList<>();
    public final List<Reading> zhi = new ArrayList<>();

    // ---------------------------------------------------------------- diseases, drugs, reminders

    public static final class Drug {
        public String id, name;
        /** Doses per period as text ("" = none). */
        public String morning = "", noon = "", afternoon = "", evening = "";
        public String margin = "0";
        public long time;
    }

    /** A patient's disease with its drugs, set by a doctor (provider side or the AppDrug page). */
    public static final class Disease {
        public String id, uid, name, doctor;
        public long time;
        public final List<Drug> drugs = new ArrayList<>();

        public Drug drug(String idOrName) {
            for (Drug d : drugs) if (d.id.equals(idOrName) || d.name.equals(idOrName)) return d;
            return null;
        }
    }

    public final Map<String, Disease> diseases = new LinkedHashMap<>();

    public List<Disease> diseasesOf(String uid) {
        List<Disease> out = new ArrayList<>();
        for (Disease d : diseases.values()) if (d.uid.equals(uid)) out.add(d);
        return out;
    }

    /** A drug need, margin adjustment, purchase or taking record. */
    public static final class DrugNote {
        public String id, kind, diseaseId, uid, drug, number, address, phone, reason, period;
        public long time;
        public final List<String> pics = new ArrayList<>();
    }

    public final List<DrugNote> drugNotes = new ArrayList<>();

    // ---------------------------------------------------------------- services and orders

    public static final class Reply {
        public String id, uid, username, content;
        public long time;
    }

    /** One entry in a service's timeline. */
    public static final class Record {
        public String id, title, content, serContentId;
        public long time;
        public final List<String> pics = new ArrayList<>();
        public String pStatus = "0", pingjiaContent = "", pingjiaScore = "0";
        public final List<Reply> replies = new ArrayList<>();
    }

    /** A day of a service with its records. */
    public static final class Timeline {
        public String remark, timeAxis;
        public final List<Record> records = new ArrayList<>();
    }

    /** A service order: kind doctor / baomu / yuesao; money in fen. */
    public static final class Order {
        public String id, kind, uid, nanny, title, remark;
        public String status = "0", score = "0", fstatus = "0";
        public int price, fprice, ycprice;
        public long createTime, startTime, endTime;
        public final List<Timeline> timeline = new ArrayList<>();
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();

    public Record recordById(String id) {
        for (Order o : orders.values())
            for (Timeline t : o.timeline)
                for (Record r : t.records) if (r.id.equals(id)) return r;
        return null;
    }

    public Order orderOfRecord(Record r) {
        for (Order o : orders.values())
            for (Timeline t : o.timeline) if (t.records.contains(r)) return o;
        return null;
    }

    public static final class DentistOrder {
        public String id, uid, yid, doctorName, type, content, star = "0", comment;
        public long cTime;
    }

    public final Map<String, DentistOrder> dentistOrders = new LinkedHashMap<>();

    public static final class Question {
        public String id, uid, content, reply;
        public long cTime;
    }

    public final List<Question> questions = new ArrayList<>();

    public static final class Message {
        public String id, uid, title, content;
        public long time;
    }

    public final List<Message> messages = new ArrayList<>();

    /** A payment order handed to the payment SDK; nothing here ever marks one paid. */
    public static final class PayOrder {
        public String orderId, uid, body, subject, ordId, payfrom;
        public int price;
        public long time;
        public boolean paid;
    }

    public final List<PayOrder> payOrders = new ArrayList<>();

    // ---------------------------------------------------------------- files

    public record StoredFile(byte[] data, String contentType) {}

    /** Served files by URL path (uploads and the generated banner images). */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();

    /** Keeps an upload under /Uploads/<dir>/ and returns its URL path. */
    public String saveUpload(Req.Upload u, String dir) {
        String ext = StubServer.extension(u.filename());
        String path = "/Uploads/" + dir + "/" + dir + "_" + newId() + (ext.isEmpty() ? "" : "." + ext);
        files.put(path, new StoredFile(u.data(), StubServer.contentType(path)));
        return path;
    }
}
