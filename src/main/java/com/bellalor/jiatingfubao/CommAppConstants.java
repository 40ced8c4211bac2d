/*
 * Gathers the app's server endpoint names, URL pieces, storage directories, preference keys,
 * broadcast actions and message codes in one class extending AppConstants, so other code refers to
 * them by name. Most values are compile-time constants, but the storage directories, splash file
 * name, voice setting key and APPVERSION are plain mutable statics. On first load the field
 * initializers run in order and set the directory defaults. The static block then reads the app's
 * manifest meta-data, replaces each directory that is configured and shows an error toast for each
 * one that is not. AppContext must already hold a context before anything touches this class.
 */
package com.bellalor.jiatingfubao;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.entity.AppVersion;
import com.wy.AppConstants;
import com.wy.AppContext;
import com.wy.widget.AppToast;

/**
 * 常量借口类
 */

public class CommAppConstants extends AppConstants {

    public static final String ADDLIFE = "Liferecord/Doadd";      // 添加生活指导数据
    public static final String FOODLIST = "Food/index";            // 获取饮食-必选菜谱数据
    public static final String PATIENTLIST = "Member/huanzhe";      // 获取体检列表
    public static final String ADDPATIENT = "Public/addHuzhe";      // 添加体检患者
    public static final String DELETE = "Member/delFay";            // 删除体检患者 删除亲人
    public static final String EditPATIENT = "Member/updateHuanzhe";// 编辑检测人
    /**
     * The trailing slash leaves room for a value to follow as the last path segment, as with the
     * other paths here that end in a slash.
     */
    public static final String GETBING = "Member/getBingYao/uid/";  // 获取Ya,Zhi,Tang 病历相关的数据 获取病历相关数据
    public static final String LASTYA = "Member/lastYa";            // 搜集血压数据
    public static final String LASTTANG = "Member/lastTang";        // 搜集血糖数据
    public static final String LASTZHi = "Member/lastZhi";          // 搜集血脂数据
    public static final String ADDYA = "Member/addYa";              // 提交血压数据
    public static final String ADDTANG = "Member/addTang";          // 提交血糖数据
    public static final String ADDZHI = "Member/addZhi";            // 提交血脂数据
    public static final String MANAGELIST = "member/managelist";    //用于判断是否是管理员
    public static final String QINREN = "member/jiaren";            //用于获取亲人列表
    /**
     * Unlike the short names around it, this and the other values starting with "/index.php?s=/"
     * already contain the server route, so HTTP + HOST is the base that matches them; URL_API_HOST
     * would repeat the route.
     */
    public static final String RELATIVE = "/index.php?s=/Kindred/index1/";
    public static final String ADD_FAMILY = "member/addold";        //添加亲人
    public static final String MODIFYREALATION = "member/updategx";
    public static final String ADMIN_COMMENT_LIST = "member/mcommentlist";      //管理员的评论列表
    public static final String SET_ADMIN = "member/setManges";                  //设置管理员
    public static final String ADMIN_BLESS_LIST = "member/blessinglist";        //管理员祝福列表
    public static final String BLESS_LIST = "Blessing/index";
    public static final String DELBLESS = "member/delBlessing";                 //删除祝福
    public static final String DELCOMMENT = "member/delComment";                //删除评论

    public static final String ZAN = "Member/zan";                            // 朋友圈-点赞功能
    public static final String HuList = "Member/hudong";                        //插叙当日亲友对他的祝福数目和图片
    public static final String REGISTER = "Public/addFy";
    public static final String SHARELIST = "Blessing/sharelist";              // 朋友圈-分享列表
    public static final String SHAREINFO = "Blessing/getShare";               // 朋友圈-分享信息获取
    public static final String COMMENT_LIST = "Member/commentlist";             // 朋友圈-获取评论列表
    public static final String COMMENT = "Member/comment";                      // 朋友圈-评论
    public static final String SHARE = "Blessing/setShare";                   // 朋友圈-分享
    public static final String LOGIN = "Public/login";                      // 我的登录
    public static final String UPLOADFILE = "Member/addAudio";
    public static final String SPORTLIST = "Sport/index";
    public static final String LIFELIST = "Liferecord/index";
    public static final String HEALTHLIST = "Liferecord/healthy";
    public static final String REALATIONLIST = "Member/flist";                 // 获取亲人列表
    public static final String ADDREALATION = "Member/addMember";              // 添加亲人
    public static final String EditREALATION = "Member/updateQr";              // 编辑亲人
    public static final String ADDF0OD = "Food/Doadd";
    public static final String ADDSPORT = "Sport/Doadd";
    /**
     * Same path as HuList, so either name reaches the same endpoint.
     */
    public static final String HONGDONG = "Member/hudong";
    public static final String USERINFO = "member/fyexist";
    public static final String UPLOAD_PHOTO = "Member/uploadFace";             // 上传个人头像
    public static final String UPLOAD_ADDDRUGPICS = "Member/addRimg";             //提交检测指数图片
    public static final String CHANGEUSERINFO = "Member/updateUser";            // 修改当前用户个人信息
    public static final String CHANGEPWD = "Member/updatepw";                   // 修改当前用户密码
    public static final String DATALIST = "Member/getdatalist";
    public static final String ADDTXAUDIO = "Member/addTxAudio";
    public static final String ADDTIME = "Time/index";
    public static final String FULIST = "Time/index";
    public static final String SETTIME = "Liferecord/jqadd";

    public static final String ADD_FUBAO = "Liferecord/addFubao";

    public static final String FU_INFO = "Member/getFuyao/";          // 根据id获取覆药详情

    public static final String HTTP = "http://";                              // 请求头标志
    public static final String HOST = "api.example";                           // json请求域名
    /**
     * A complete base URL with its own host, unlike URL_API_HOST, which is assembled from HTTP,
     * HOST and a route.
     */
    public static final String HOST_DOCTOR_BASE = "http://doctor.example/index.php?s=/Dapi/";
    public static final String REQUEST_PATH = "/index.php?s=/Fy/";              // Android端API对应路径
    public static final String REQUEST_PATH1 = "/index.php?s=/Api/";
    public static final String URL_API_HOST = HTTP + HOST + REQUEST_PATH;
    public static final String URL_API_HOST1 = HTTP + HOST + REQUEST_PATH1;
    public static final String VOICE_FILE_EXTENTION = ".amr";                   // 语音文件扩展名
    public static final String URL_SPLITTER = "/";
    public static final String APP = "/index.php?s=/Aplication/index1";
    public static final String ALBUM = "/index.php?s=/Photo/index1/";
    public static final String KBS = "/index.php?s=/Aplication/mydoctor1/";
    public static final String JHS = "/index.php?s=/Aplication/mycare1/";
    public static final String TIMER = "/index.php?s=/Time/index1";
    public static final String PLEASURE_INDEX = "/index.php?s=/Blessing/score1/";                //祝福评分
    public static final String SHARESQUARE = "/index.php?s=/Blessing/sharelist2/";               //健康祝福链
    /**
     * Non-final so the static block can replace the defaults; the three directories below were
     * concatenated once at load, so changing WY_MAIN_PATH_DIR later does not update them.
     */
    public static String WY_MAIN_PATH_DIR = "/railwayHX";                       // APP工作目录
    /**
     * Default resolves to "/railwayHX/VOICE/" unless the manifest supplies wy_voice_path_dir.
     */
    public static String WY_VOICE_PATH_DIR = WY_MAIN_PATH_DIR + "/VOICE/";      // 语音文件保存目录
    public static String WY_PORTRAIT_DIR = WY_MAIN_PATH_DIR + "/PORTRAIT/";     // 头像图片保存目录
    public static String WY_IMAGE_DIR = WY_MAIN_PATH_DIR + "/IMAGE/";           // 图片保存目录
    public static String WY_FILE_SHANPING = "shanping.png";                     // 闪屏页名
    public static String VOICE_SETTING = "APP_VOICE_SETTING";
    /**
     * One shared instance created at load, so a change to its fields is seen by every reader of
     * APPVERSION.
     */
    public static AppVersion APPVERSION = new AppVersion();                     // Android应用版本

    /**
     * These seven values are distinct, FAILED included at 1002, so a switch over them can hold one
     * case per code.
     */
    public static final int APPCILENT_TYPE_SESSION_LOST = 1000;
    public static final int APPCILENT_TYPE_COUNT = 1001;
    public static final int APPCILENT_TYPE_DETAIL = 1009;
    public static final int APPCILENT_TYPE_ADEPT = 1010;
    public static final int APPCILENT_TYPE_CUSTOMERS = 3001;
    public static final int APPCILENT_TYPE_CHANGE_STATUS = 3002;
    public static final int FAILED = 1002;
    public static final String REMOVE = "member/delFays";
    public static final String BINDID = "member/updateSb";                                //上个api申请设备号
    public static final String GETORDERINFO = "Pays/subPay";
    public static final String IDLIFE = "Liferecord/jqadd";
    public static final String SET_TIXING = "/index.php?s=/AppDrug/editortofy";
    public static final String TANG_LIST = "/index.php?s=/AppDrug/apixuetanglist";//血糖列表
    public static final String Ya_LIST = "/index.php?s=/AppDrug/apixueyalist";//血压列表
    public static final String ZHI_LIST = "/index.php?s=/AppDrug/apixuezhilist";//血脂列表
    public static final String Yao_LIST = "/index.php?s=/AppDrug/druglist";//获取提醒列表

    public static final String LIFEBLESSLIST = "member/blessinglist";
    public static final String TIXING = "/index.php?s=/AppDrug/addtofy";//添加提醒
    public static final String RemindLIST = "Member/getYaoMblist";

    /**
     * Request codes 1 and 2 differ, so a result callback can match each to its own request.
     */
    public static final int ZXING_RESULT = 0x1;
    public static final int REQUEST_ZXING = 0x2;
    public static final String DEVICE_TYPE_ANDROID = "Adr";
    public static final String VERSIONGET = "version/Get.aspx";                    // 下载新版本APP地址
    public static final String STORE_USER_SNO = "STORE_USER_SNO";
    public static final String STORE_USER_USERNAME = "STORE_USER_USERNAME";
    public static final String STORE_USER_PASSWORD = "STORE_USER_PASSWORD";
    public static final String GETUSERINFO = "Member/nowUser";                       // 获取当前用户个人信息
    public static final String GETCITY = "Member/getCity";
    public static final String STORE_PASSWORD = "APP_STORE_PASSWORD";
    public static final String ADD_YAO = "/index.php?s=/AppDrug/Addfy";
    public static final String CHANGEPASSWORD = "account/ChangePassword.aspx";//密码修改
    public static final String UPDATE = "account/Update.aspx";
    /**
     * In decimal 0x378 is 888 and 0xf9f is 3999, both outside the 1000–3002 APPCILENT values
     * above.
     */
    public static final int GET_ORDERLIST = 0x378;
    public static final int TYPE_NET_FAILED = 0xf9f;             // 断网服务
    /**
     * 0x3f3 through 0x3f9 equal 1011 through 1017, just above APPCILENT_TYPE_ADEPT at 1010 and
     * below 3001.
     */
    public static final int TYPE_LAST_YA = 0x3f3;                // 获取血压最后上传的数据
    public static final int TYPE_LAST_ZHI = 0x3f4;               // 获取血脂最后的数据
    public static final int TYPE_LAST_TANG = 0x3f5;               // 获取血糖最后的上传数据
    public static final int TYPE_LAST_FU = 0x3f6;               // 获取健康指数最后的上传数据
    public static final int TYPE_LAST_GETUSER = 0x3f6;         // 拿到我的个人信息
    public static final int TYPE_INFO_GETPROVINCE = 0x3f7;     // 获取省份列表
    public static final int TYPE_INFO_GETCITY = 0x3f8;         // 获取城市列表
    public static final int TYPE_INFO_UPLOAD = 0x3f9;
    /**
     * The three action strings differ only in their final digit, so a receiver must register for
     * the exact one it handles.
     */
    public static final String UPLOAD_ACTION1 = "android.bless.upload1";
    public static final String UPLOAD_ACTION2 = "android.bless.upload2";
    public static final String UPLOAD_ACTION3 = "android.bless.upload3";
    public static final String ACTION_GET_CLIENT_ID = "ACTION_GET_CLIENT_ID";
    public static final String ACTION_RECEIVERED_MSG = "ACTION_RECEIVERED_MSG";
    public static final String ACTION_SHOW_NEW_MSG = "ACTION_SHOW_NEW_MSG";
    public static final String ACTION_REFLUSH_MSGLIST = "ACTION_REFLUSH_MSGLIST";
    public static final String CLIENTID = "CLIENT_ID";
    public static final String ON = "ON";
    public static final String OFF = "OFF";
    public static final String INSTALLED = "INSTALLED";

    static {
        // Runs once, after every static field initializer above, so the defaults already exist
        // before any override is tried.
        try {
            PackageManager pkgManager = AppContext.getContext().getPackageManager();
            // GET_META_DATA is needed for appInfo.metaData to hold the <meta-data> entries from
            // AndroidManifest.xml; NameNotFoundException, thrown when the package isn't found, is
            // the only exception caught here.
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is absent or holds another type, and the
            // checks below treat that as unconfigured.
            String voicePathDir = appInfo.metaData.getString("wy_voice_path_dir");
            String portraitDir = appInfo.metaData.getString("wy_portrait_dir");
            String imageDir = appInfo.metaData.getString("wy_image_dir");

            // A value counts as configured only when StringUtils.isNotBlank accepts it and it
            // isn't the literal text "null"; otherwise the initializer default stays and a toast
            // asks for the manifest entry. Each directory is checked on its own, so one missing
            // entry doesn't stop the others from being applied.
            if (StringUtils.isNotBlank(voicePathDir) && !"null".equals(voicePathDir)) {
                // 音频保存目录
                WY_VOICE_PATH_DIR = voicePathDir;
            } else {
                AppToast.makeText(AppContext.getContext(), "请在AndroidManifest.xml文件配置音频保存目录！", R.raw.error).show();
            }
            if (StringUtils.isNotBlank(portraitDir) && !"null".equals(portraitDir)) {
                // 头像保存目录
                WY_PORTRAIT_DIR = portraitDir;
            } else {
                AppToast.makeText(AppContext.getContext(), "请在AndroidManifest.xml文件配置头像保存目录！", R.raw.error).show();
            }

            if (StringUtils.isNotBlank(imageDir) && !"null".equals(imageDir)) {
                // 图片保存目录
                WY_IMAGE_DIR = imageDir;
            } else {
                AppToast.makeText(AppContext.getContext(), "请在AndroidManifest.xml文件配置音频保存目录！", R.raw.error).show();
            }

            // Prints the directories now in effect, overridden or default, to standard output.
            System.out.println("音频保存目录:" + WY_VOICE_PATH_DIR);
            System.out.println("头像保存目录:" + WY_PORTRAIT_DIR);
            System.out.println("图片保存目录:" + WY_IMAGE_DIR);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the lookup fails before any override, so all three directories keep
            // their defaults.
            AppToast.makeText(AppContext.getContext(), "请在AndroidManifest.xml文件配置文件保存目录！", R.raw.error).show();
        }
    }
}
