/*
 * Turns each server call into one blocking HTTP request and returns the reply body as text. A
 * public method picks one of two base URLs plus a path and builds an ordered parameter map with p,
 * bean, withUid or withFuid. It passes that map to get, post or multipart, which open the
 * connection, send the encoded form and read the reply. The logged-in user's uid comes from me on
 * every call, and a null value drops its parameter. Requests block the calling thread, and Android
 * rejects network access on the main thread, so calls belong on a worker thread.
 */
package com.wy.common;

import com.bellalor.jiatingfubao.CommAppConstants;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.bean.AddPatientItem;
import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.bean.RegisterItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器接口。每个方法返回服务器回复的 JSON 文本；网络错误抛出 UncheckedIOException（BaseAsyncTask 捕获）。
 * 参数名用 bean 的 JSON 键；调用方未给 uid 时带上当前登录用户的 uid（目标是别人时当前用户用 fuid）。
 */
public class AppClient {

    /**
     * Paths are joined to both bases by plain concatenation with no separator added, so a base
     * must end exactly where its path segment begins.
     */
    private static final String F = CommAppConstants.URL_API_HOST;      // .../index.php?s=/Fy/
    private static final String D = CommAppConstants.HOST_DOCTOR_BASE;  // .../index.php?s=/Dapi/
    /**
     * Used for URL encoding, for every request body and for decoding every reply.
     */
    private static final String CHARSET = "UTF-8";

    // ---------------- 用户 ----------------

    public static String Login(String name, String pwd) {
        // No uid is added here because nobody is logged in yet; the raw reply text goes back to
        // the caller to parse.
        return post(F + CommAppConstants.LOGIN, p("loginId", name, "pwd", pwd));
    }

    public static String Register(RegisterItem item) {
        // Every non-null field of the bean becomes a form field under its JSON name, and no uid is
        // added.
        return post(F + CommAppConstants.REGISTER, bean(item));
    }

    public static String GetUser() {
        return get(F + CommAppConstants.GETUSERINFO, p("uid", me()));
    }

    /** 是否已有家庭：1 有，-1 没有 */
    public static String GetUserInfo() {
        return get(F + CommAppConstants.USERINFO, p("uid", me()));
    }

    public static String UpdateUser(HashMap<String, Object> map) {
        Map<String, String> params = p("uid", me());
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // The uid is put first, so a uid key in the map replaces it; null values are skipped
            // and the rest are sent through String.valueOf, so Integer 3 goes as 3.
            if (e.getValue() != null) params.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return post(F + CommAppConstants.CHANGEUSERINFO, params);
    }

    /** 上传头像 */
    public static String UploadFile(String path, String uid) {
        // The image goes under the field face; if path is null or not a regular file, the
        // multipart request still goes out with only uid.
        return multipart(F + CommAppConstants.UPLOAD_PHOTO, p("uid", orMe(uid)), files("face", path));
    }

    public static String ChangePwd(String uid, String pwd, String oldPwd) {
        // A null uid falls back to the current user; a null pwd or oldPwd drops that field from
        // the form.
        return post(F + CommAppConstants.CHANGEPWD, p("uid", orMe(uid), "pwd", pwd, "oldPwd", oldPwd));
    }

    /** 绑定机器人号 xnId 到 item.uid */
    public static String BindId(RelationItem item) {
        // fuid is filled with the current user only when the bean leaves it null or empty; uid is
        // taken from the bean as is.
        return post(F + CommAppConstants.BINDID, withFuid(bean(item)));
    }

    // ---------------- 家人 ----------------

    public static String RelationList(int type) {
        // Always lists for the current user; FamilyList sends the same request with a uid the
        // caller chooses.
        return get(F + CommAppConstants.REALATIONLIST, p("uid", me(), "type", type));
    }

    public static String FamilyList(int type, String uid) {
        return get(F + CommAppConstants.REALATIONLIST, p("uid", orMe(uid), "type", type));
    }

    public static String getAllRelat(String elderId) {
        // Here uid names the elder and fuid the viewer, as in the other calls below that act on
        // another person's data.
        return get(F + CommAppConstants.QINREN, p("uid", elderId, "fuid", me()));
    }

    public static String modifyRelation(String elderId, String pid, String id, int relation) {
        return post(F + CommAppConstants.MODIFYREALATION,
                p("elderId", elderId, "pid", pid, "id", id, "relationship", relation, "fuid", me()));
    }

    public static String manageList(int page, String uid) {
        // uid is not defaulted here, so a null uid is simply left out of the query.
        return get(F + CommAppConstants.MANAGELIST, p("uid", uid, "page", page, "fuid", me()));
    }

    public static String AddRelation(RelationItem item) {
        // withUid runs before withFuid and both fill only blank fields; for a bean with uid 12 and
        // no fuid while user 7 is logged in, this sends uid=12 and fuid=7.
        return post(F + CommAppConstants.ADDREALATION, withFuid(withUid(bean(item))));
    }

    public static String EditRelation(RelationItem item) {
        return post(F + CommAppConstants.EditREALATION, withFuid(bean(item)));
    }

    public static String AddFramily(RelationItem item) {
        return post(F + CommAppConstants.ADD_FAMILY, withUid(bean(item)));
    }

    public static String AddPatient(AddPatientItem item) {
        return post(F + CommAppConstants.ADDPATIENT, withFuid(bean(item)));
    }

    public static String GetPatientList() {
        return get(F + CommAppConstants.PATIENTLIST, p("uid", me()));
    }

    public static String Delete(String id) {
        // uid is the person deleted and fuid the current user.
        return post(F + CommAppConstants.DELETE, p("uid", id, "fuid", me()));
    }

    public static String Remove(String olderId, String id) {
        return post(F + CommAppConstants.REMOVE, p("elderId", olderId, "uid", id, "fuid", me()));
    }

    public static String SetAdmin(String id, String olderId) {
        // Takes the person first and the elder second, the reverse of Remove's argument order.
        return post(F + CommAppConstants.SET_ADMIN, p("uid", id, "elderId", olderId, "fuid", me()));
    }

    /** 疾病和药物：uid 在路径里 */
    public static String getYao(String uid) {
        // The uid is URL-encoded into the path itself and the parameter map is empty, so get
        // appends no query string.
        return get(F + CommAppConstants.GETBING + enc(orMe(uid)), p());
    }

    // ---------------- 福报、评论、分享 ----------------

    public static String BlessList(int type, int page, String uid) {
        return get(F + CommAppConstants.BLESS_LIST, p("type", type, "page", page, "uid", orMe(uid)));
    }

    public static String AdminBlessList(String uid, int page) {
        return get(F + CommAppConstants.ADMIN_BLESS_LIST, p("uid", orMe(uid), "page", page, "fuid", me()));
    }

    public static String AdminCommentList(String uid, int page) {
        return get(F + CommAppConstants.ADMIN_COMMENT_LIST, p("uid", orMe(uid), "page", page, "fuid", me()));
    }

    public static String delbless(String id) {
        return post(F + CommAppConstants.DELBLESS, p("id", id, "uid", me()));
    }

    public static String delComment(String id) {
        return post(F + CommAppConstants.DELCOMMENT, p("id", id, "uid", me()));
    }

    public static String Zan(String id) {
        return post(F + CommAppConstants.ZAN, p("id", id, "uid", me()));
    }

    public static String GetShare(String id) {
        return get(F + CommAppConstants.SHAREINFO, p("id", id, "uid", me()));
    }

    /** type1: 分享到"视"(回复键 type)，type2: 分享到"场"(回复键 type1) */
    public static String share(int type1, int type2, String id, String title) {
        // The argument type1 goes out under the key type, and type2 under the key type1.
        return post(F + CommAppConstants.SHARE, p("type", type1, "type1", type2, "id", id, "title", title, "uid", me()));
    }

    public static String shareList(int page) {
        return get(F + CommAppConstants.SHARELIST, p("page", page, "uid", me()));
    }

    public static String CommentList(String id, int page) {
        return get(F + CommAppConstants.COMMENT_LIST, p("id", id, "page", page, "uid", me()));
    }

    public static String Comment(String id, String content) {
        return post(F + CommAppConstants.COMMENT, p("id", id, "content", content, "uid", me()));
    }

    /** uid 收福报的人，fuid 发送人；type 3 图片，2 语音 */
    public static String SendBless(String uid, String fuid, String content, int type, ArrayList<String> files) {
        // fuid falls back to the current user but uid does not. Files go as file0, file1 and so on
        // in list order; null paths are skipped without leaving a gap in the numbers.
        return multipart(F + CommAppConstants.ADD_FUBAO,
                p("uid", uid, "fuid", fuid == null ? me() : fuid, "content", content, "type", type),
                files("file", files));
    }

    public static String healthList(String uid, int page) {
        return get(F + CommAppConstants.HEALTHLIST, p("uid", orMe(uid), "page", page, "fuid", me()));
    }

    public static String GetLifeList(String uid, int page) {
        return get(F + CommAppConstants.LIFELIST, p("uid", orMe(uid), "page", page, "fuid", me()));
    }

    public static String GetHouDong() {
        return get(F + CommAppConstants.HONGDONG, p("uid", me()));
    }

    // ---------------- 生活、饮食、运动 ----------------

    /** item 的键原样发送（type 为媒体类型），type 参数发为 lei */
    public static String AddLife(String uid, RecordItem item, int type, ArrayList<String> files) {
        Map<String, String> params = withFuid(bean(item));
        // Bean keys come first; uid and lei are then put over any same-named bean field, keeping
        // that field's position in the LinkedHashMap order.
        params.put("uid", orMe(uid));
        params.put("lei", String.valueOf(type));
        return multipart(F + CommAppConstants.ADDLIFE, params, files("file", files));
    }

    public static String AddFood(String uid, RecordItem item, int type, int privacy) {
        // Same fields as AddLife plus privacy_code, posted as a plain form with no files.
        Map<String, String> params = withFuid(bean(item));
        params.put("uid", orMe(uid));
        params.put("lei", String.valueOf(type));
        params.put("privacy_code", String.valueOf(privacy));
        return post(F + CommAppConstants.ADDF0OD, params);
    }

    public static String AddSport(String uid, RecordItem item, int type) {
        Map<String, String> params = withFuid(bean(item));
        params.put("uid", orMe(uid));
        params.put("lei", String.valueOf(type));
        return post(F + CommAppConstants.ADDSPORT, params);
    }

    public static String GetDietList(String uid) {
        return get(F + CommAppConstants.FOODLIST, p("uid", orMe(uid), "fuid", me()));
    }

    public static String GetExerList(String uid) {
        return get(F + CommAppConstants.SPORTLIST, p("uid", orMe(uid), "fuid", me()));
    }

    // ---------------- 血压、血糖、血脂 ----------------

    public static String AddYa(String high, String low, String content, String uid, String time) {
        // high and low are passed through as the caller's strings with no parsing, so their format
        // is whatever the caller supplies.
        return post(F + CommAppConstants.ADDYA,
                p("high", high, "low", low, "content", content, "uid", orMe(uid), "time", time, "fuid", me()));
    }

    public static String GetYaList(String uid) {
        return get(F + CommAppConstants.LASTYA, p("uid", orMe(uid)));
    }

    public static String AddTang(String high, String low, String content, String uid, String time) {
        return post(F + CommAppConstants.ADDTANG,
                p("high", high, "low", low, "content", content, "uid", orMe(uid), "time", time, "fuid", me()));
    }

    public static String GetLASTTANG(String uid) {
        return get(F + CommAppConstants.LASTTANG, p("uid", orMe(uid)));
    }

    /** map: value1 总胆固醇, value2 甘油三酯, value3 高密度, value4 低密度 */
    public static String AddZhi(String content, String time, String uid, HashMap<String, String> map) {
        // The fixed fields are put first, so a map key such as uid would override them; entries
        // with null values are skipped, and a null map sends only the fixed fields.
        Map<String, String> params = p("content", content, "time", time, "uid", orMe(uid), "fuid", me());
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getValue() != null) params.put(e.getKey(), e.getValue());
            }
        }
        return post(F + CommAppConstants.ADDZHI, params);
    }

    public static String GetLastZhi(String uid) {
        return get(F + CommAppConstants.LASTZHi, p("uid", orMe(uid)));
    }

    public static String GetFULIST() {
        return get(F + CommAppConstants.FULIST, p("uid", me()));
    }

    // ---------------- 用药、提醒 ----------------

    public static String GetRemindList(String uid) {
        return get(F + CommAppConstants.RemindLIST, p("uid", orMe(uid)));
    }

    public static String AddTxAudio(String path) {
        // The audio file goes under the field name 0, with the current uid as the only text field.
        return multipart(F + CommAppConstants.ADDTXAUDIO, p("uid", me()), files("0", path));
    }

    public static String illDrugSetting(String patientId) {
        // Drug endpoints use the second base URL with a literal path; patientId falls back to the
        // current user.
        return get(D + "Member/illDrugSetting", p("uid", orMe(patientId), "fuid", me()));
    }

    /** 四个时段各为 [{disease,id,drug,count}] 的 JSON（或 "null"） */
    public static String postDiseaseDrug(String morning, String noon, String afternoon, String evening, String patientId) {
        // Each time slot arrives already serialized as text; a null slot is omitted rather than
        // sent.
        return post(D + "Member/postDiseaseDrug", p("morning", morning, "noon", noon, "afternoon", afternoon,
                "evening", evening, "uid", orMe(patientId), "fuid", me()));
    }

    public static String getDrugHistorylist(int page, String uid) {
        return get(D + "Member/getDrugHistorylist", p("page", page, "uid", orMe(uid)));
    }

    public static String getIllHistory(String uid) {
        return get(D + "Member/getIllHistory", p("uid", orMe(uid)));
    }

    public static String drugNeedRecord(String diseaseId, String drug, String count, String address, String phone) {
        // The count argument goes out under the key number.
        return post(D + "Member/drugNeedRecord", p("diseaseId", diseaseId, "drug", drug, "number", count,
                "address", address, "phone", phone, "uid", me()));
    }

    public static String drugMargin(String diseaseId, String drug, String count, String reason, String time) {
        return post(D + "Member/drugMargin", p("diseaseId", diseaseId, "drug", drug, "number", count,
                "reason", reason, "time", time, "uid", me()));
    }

    /** imgs：addRimg 返回的文件名直接相连 */
    public static String drugRecord(String diseaseId, String drug, String count, String address, String time, String imgs) {
        // The address argument goes out under the key stroe, while drugNeedRecord sends it under
        // address.
        return post(D + "Member/drugRecord", p("diseaseId", diseaseId, "drug", drug, "number", count,
                "stroe", address, "time", time, "imgs", imgs, "uid", me()));
    }

    public static String getDrugRecordList(String diseaseId) {
        return get(D + "Member/getDrugRecordList", p("diseaseId", diseaseId, "uid", me()));
    }

    public static String getDrugNeedList(String diseaseId) {
        return get(D + "Member/getDrugNeedList", p("diseaseId", diseaseId, "uid", me()));
    }

    public static String getDrugMarginList(String diseaseId) {
        return get(D + "Member/getDrugMarginList", p("diseaseId", diseaseId, "uid", me()));
    }

    // ---------------- 服务：医生、保姆、月嫂、牙医 ----------------

    public static String GetDocServiceList() {
        return get(D + "Doctor/serviceList", p("uid", me()));
    }

    public static String GetYuesaoServiceList() {
        return get(D + "Yuesao/serviceList", p("uid", me()));
    }

    public static String GetBaomuServiceList() {
        return get(D + "Baomu/serviceList", p("uid", me()));
    }

    public static String payOrder(String id) {
        return post(D + "Baomu/payOrder", p("id", id, "uid", me()));
    }

    public static String finishOrder(String id) {
        return post(D + "Baomu/finishOrder", p("id", id, "uid", me()));
    }

    public static String payYuesaoOrder(String id) {
        return post(D + "Yuesao/payOrder", p("id", id, "uid", me()));
    }

    public static String finishYuesaoOrder(String id) {
        return post(D + "Yuesao/finishOrder", p("id", id, "uid", me()));
    }

    public static String payDoctorOrder(String id) {
        return post(D + "Doctor/payOrder", p("id", id, "uid", me()));
    }

    public static String finishDoctorOrder(String id) {
        return post(D + "Doctor/finishOrder", p("id", id, "uid", me()));
    }

    public static String GetdoctorserviceOrderlist() {
        return get(D + "Doctor/orderList", p("uid", me()));
    }

    public static String GetbaomuserviceOrderlist() {
        return get(D + "Baomu/orderList", p("uid", me()));
    }

    public static String GetyuesaoserviceOrderlist() {
        return get(D + "Yuesao/orderList", p("uid", me()));
    }

    public static String GetDentistserviceOrderlist() {
        return get(D + "Dentist/orderList", p("uid", me()));
    }

    /** type 1 接受，-1 拒绝 */
    public static String confirmDoctorMsg(int type, String id) {
        return post(D + "Doctor/confirm", p("type", type, "id", id, "uid", me()));
    }

    public static String confirmBaomuMsg(int type, String id) {
        return post(D + "Baomu/confirm", p("type", type, "id", id, "uid", me()));
    }

    public static String confirmYuesaoMsg(int type, String id) {
        return post(D + "Yuesao/confirm", p("type", type, "id", id, "uid", me()));
    }

    public static String GetDoctorserviceOrderItem(String id) {
        return get(D + "Doctor/orderItem", p("id", id, "uid", me()));
    }

    public static String GetbaomuserviceOrderItem(String id) {
        return get(D + "Baomu/orderItem", p("id", id, "uid", me()));
    }

    public static String GetYuesaoserviceOrderItem(String id) {
        return get(D + "Yuesao/orderItem", p("id", id, "uid", me()));
    }

    public static String getDoctorReply(String pid) {
        return get(D + "Doctor/replyList", p("pid", pid, "uid", me()));
    }

    public static String getBaomuReply(String pid) {
        return get(D + "Baomu/replyList", p("pid", pid, "uid", me()));
    }

    public static String getYuesaoReply(String pid) {
        return get(D + "Yuesao/replyList", p("pid", pid, "uid", me()));
    }

    public static String ReplyDoctor(String pid, String content) {
        return post(D + "Doctor/reply", p("pid", pid, "content", content, "uid", me()));
    }

    public static String ReplyBaomu(String pid, String content) {
        return post(D + "Baomu/reply", p("pid", pid, "content", content, "uid", me()));
    }

    public static String ReplyYuesao(String pid, String content) {
        return post(D + "Yuesao/reply", p("pid", pid, "content", content, "uid", me()));
    }

    public static String CommentDoctorService(String serContentId, String score, String content, String pid) {
        // The three service-comment calls share the rating helper and differ only in path.
        return post(D + "Doctor/comment", rating(serContentId, score, content, pid));
    }

    public static String CommentService(String serContentId, String score, String content, String pid) {
        return post(D + "Baomu/comment", rating(serContentId, score, content, pid));
    }

    public static String CommentYuesaoService(String serContentId, String score, String content, String pid) {
        return post(D + "Yuesao/comment", rating(serContentId, score, content, pid));
    }

    /** fid 订单 id，did 牙医 id(yid)，uid 订单的用户 */
    public static String pingjiaDentistService(String fid, String did, String uid, String text, float rating) {
        // uid falls back to the current user and fuid is always the current user; rating is a
        // float, so 4.5f is sent as 4.5 and 4f as 4.0.
        return post(D + "Dentist/comment", p("fid", fid, "did", did, "uid", orMe(uid), "content", text,
                "star", rating, "fuid", me()));
    }

    public static String AskDentist(String question) {
        return post(D + "Dentist/ask", p("content", question, "uid", me()));
    }

    public static String getQuestionDentist() {
        return get(D + "Dentist/questionList", p("uid", me()));
    }

    public static String GetPatientMessageList() {
        return get(D + "Message/index", p("uid", me()));
    }

    // ---------------- 支付 ----------------

    /** count 单位为分 */
    public static String GetOrder(int count, String body, String subject) {
        // The int price goes out as its decimal text, so 1999 becomes price=1999; uid is the
        // current user.
        return post(F + CommAppConstants.GETORDERINFO, p("price", count, "body", body, "subject", subject, "uid", me()));
    }

    /** payfrom: 1 医生，2 月嫂，3 保姆 */
    public static String GetServiceOrder(int count, String body, String subject, String ordId, String payfrom) {
        // Same endpoint as GetOrder with ord_id and payfrom added; a null ordId or payfrom is
        // dropped.
        return post(F + CommAppConstants.GETORDERINFO, p("price", count, "body", body, "subject", subject,
                "ord_id", ordId, "payfrom", payfrom, "uid", me()));
    }

    // ================= 内部 =================

    private static Map<String, String> rating(String serContentId, String score, String content, String pid) {
        return p("ser_content_id", serContentId, "score", score, "content", content, "pid", pid, "uid", me());
    }

    /** 当前登录用户的 uid，未登录为 null */
    private static String me() {
        // Looked up on every call rather than cached in this class; a user whose uid is null
        // behaves the same as no user.
        Login user = CommAppContext.getUser_2();
        return user == null ? null : user.getUid();
    }

    private static String orMe(String uid) {
        // Only null falls back; an empty string is kept and sent.
        return uid == null ? me() : uid;
    }

    /** 键值对，值为 null 的不发送 */
    private static Map<String, String> p(Object... kv) {
        // LinkedHashMap keeps the argument order, which becomes the order of form fields and query
        // parameters.
        Map<String, String> m = new LinkedHashMap<String, String>();
        // Reads the arguments as key, value pairs and ignores a trailing key without a value; for
        // example p("page", 2, "uid", null) gives {page=2}.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
        }
        return m;
    }

    /** bean 的 JSON 键和值（Gson 序列化，null 字段省略） */
    private static Map<String, String> bean(Object item) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (item == null) return m;
        // Gson by default leaves null fields out of the tree; a bean that does not serialize to an
        // object yields an empty map.
        JsonElement tree = new Gson().toJsonTree(item);
        if (tree.isJsonObject()) {
            JsonObject o = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) continue;
                // Primitives are sent as plain text, so the number 3 goes as 3 and a string goes
                // without quotes; nested objects and arrays go as their JSON text.
                m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return m;
    }

    private static Map<String, String> withUid(Map<String, String> m) {
        // Null and empty both count as missing; if no user is logged in, the map is returned
        // unchanged.
        if (m.get("uid") == null || m.get("uid").length() == 0) {
            String uid = me();
            if (uid != null) m.put("uid", uid);
        }
        return m;
    }

    private static Map<String, String> withFuid(Map<String, String> m) {
        if (m.get("fuid") == null || m.get("fuid").length() == 0) {
            String uid = me();
            if (uid != null) m.put("fuid", uid);
        }
        return m;
    }

    /** 文件表：一个路径用 name；多个路径用 name0、name1 ... */
    private static Map<String, File> files(String name, String path) {
        Map<String, File> m = new LinkedHashMap<String, File>();
        // Existence is not checked here; multipart later drops paths that are not regular files.
        if (path != null) m.put(name, new File(path));
        return m;
    }

    private static Map<String, File> files(String prefix, List<String> paths) {
        Map<String, File> m = new LinkedHashMap<String, File>();
        if (paths != null) {
            int i = 0;
            for (String path : paths) {
                // The index grows only for non-null paths, so [a, null, b] gives file0=a and
                // file1=b.
                if (path != null) m.put(prefix + (i++), new File(path));
            }
        }
        return m;
    }

    private static String enc(String s) {
        try {
            // Form encoding turns a space into + and non-ASCII characters into UTF-8 percent
            // escapes; the catch covers UnsupportedEncodingException, which is an IOException.
            return URLEncoder.encode(s == null ? "" : s, CHARSET);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String form(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys and values are both encoded; {uid=7, title=a b} gives uid=7&title=a+b.
            if (sb.length() > 0) sb.append('&');
            sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        return sb.toString();
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        // Fifteen seconds to connect and sixty to read; a timeout comes out as an IOException, and
        // so as UncheckedIOException from the public method.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        conn.setUseCaches(false);
        conn.setRequestProperty("Accept", "application/json");
        return conn;
    }

    private static String get(String url, Map<String, String> params) {
        String q = form(params);
        // Joins with & when the URL already contains ?, otherwise with ?; a base a?s=x with page=2
        // gives a?s=x&page=2, and an empty map leaves the URL as is.
        String full = q.length() == 0 ? url : url + (url.indexOf('?') >= 0 ? "&" : "?") + q;
        try {
            return read(open(full, "GET"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String post(String url, Map<String, String> params) {
        try {
            HttpURLConnection conn = open(url, "POST");
            // The body is encoded before writing so its byte length is known; fixed-length
            // streaming then sends a Content-Length header instead of buffering or chunking the
            // body.
            byte[] body = form(params).getBytes(CHARSET);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                // Closed in finally so the stream is released even when a write fails.
                out.close();
            }
            // The reply is read only after the whole body has been written and the stream closed.
            return read(conn);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** multipart/form-data；不存在的本地文件不发送 */
    private static String multipart(String url, Map<String, String> params, Map<String, File> files) {
        // Built from the current time in milliseconds, so calls made in different milliseconds use
        // different boundaries.
        String boundary = "----AppClient" + System.currentTimeMillis();
        try {
            // The whole body, file bytes included, is assembled in memory first so its exact
            // length is known before connecting.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Each text field becomes one part: a boundary line, Content-Disposition with the
                // key, a text/plain header, a blank line, the value and CRLF.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(CHARSET));
                body.write(e.getValue().getBytes(CHARSET));
                body.write("\r\n".getBytes(CHARSET));
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                // Missing paths and directories are skipped silently, so the request still goes
                // out with its text fields.
                if (!file.isFile()) continue;
                // Double quotes are removed from the file name so it cannot close the quoted
                // filename value early.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + file.getName().replace("\"", "")
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, body);
                } finally {
                    in.close();
                }
                body.write("\r\n".getBytes(CHARSET));
            }
            // The final boundary ends with -- to close the multipart body.
            body.write(("--" + boundary + "--\r\n").getBytes(CHARSET));

            // The connection is opened only after the body is complete, so a failure while reading
            // a file throws before any request is sent.
            HttpURLConnection conn = open(url, "POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            byte[] bytes = body.toByteArray();
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return read(conn);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 2xx 时返回正文；否则抛出，界面显示"网络连接失败" */
    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 throws; a 500 reply gives an IOException reading HTTP
            // 500 followed by the URL, and the error body is never read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                // Decoded as UTF-8 whatever charset the server declares.
                return new String(out.toByteArray(), CHARSET);
            } finally {
                in.close();
            }
        } finally {
            // Runs on both the success path and the throw path, so the connection is released
            // either way.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here, because the
        // callers close them.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
    }
}
