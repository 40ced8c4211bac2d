/*
 * Application object that screens reach through static members. onCreate stores the instance and
 * sets up the shared ImageLoader. After that, getInstance, getSpUtil and the static getters and
 * setters give every screen one common place for the logged-in user, the last recorded file path,
 * list categories and the current medication-reminder patient. Most of this state lives in static
 * fields, so there is one copy per process and it lasts only as long as the process. getSpUtil
 * builds its SPUtil from the stored instance, so onCreate must have run first.
 */
package com.bellalor.jiatingfubao;

import android.app.ActivityManager;
import android.content.Context;

import com.bellalor.jiatingfubao.bean.AudioRemindBean;
import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.common.util.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wy.AppContext;

import java.util.List;

/**
 * 应用全局对象: 登录用户和各界面共用的状态
 */
public class CommAppContext extends AppContext {

    /**
     * Set in onCreate; it is null until the system has created the application.
     */
    private static CommAppContext instance;

    /** 当前服药提醒的患者 id, SPUtil 的键以它为后缀 */
    public static String patientId = "";
    /** 生活记录的类别 (1 生活, 2 运动, 3 饮食) */
    public static int type;

    private static Login user;             // 登录用户
    private static String uploadPath = ""; // 最近录制或拍摄的文件路径
    private static int blesstype;          // 祝福列表类别
    private static int patienttype;
    /**
     * Created lazily by getSpUtil and reused after that.
     */
    private static SPUtil spUtil;

    private boolean exist;
    private long opendate;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the image loader is set up and before any screen runs, so getInstance and
        // getSpUtil see a non-null instance from here on.
        instance = this;
        initImageLoader();
    }

    private void initImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton; returning early when it is already set up keeps
        // a second call from replacing its configuration.
        if (loader.isInited()) {
            return;
        }
        // Becomes the default for every displayImage call that passes no options of its own, which
        // covers each call in the adapters here, so their images are cached both in memory and on
        // disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        loader.init(config);
    }

    public static CommAppContext getInstance() {
        return instance;
    }

    public void setUser(Login login) {
        user = login;
    }

    // 没有 getUser(): 它会与 Context.getUser() (返回 UserHandle) 冲突, 登录用户用 getUser_2() 取
    /** setUser 保存的登录用户 */
    public static Login getUser_2() {
        return user;
    }

    public static String getUploadPath() {
        return uploadPath;
    }

    public static void setUploadPath(String path) {
        uploadPath = path;
    }

    public static int getBlesstype() {
        return blesstype;
    }

    public static void setBlesstype(int value) {
        blesstype = value;
    }

    public static void setPatienttype(int value) {
        patienttype = value;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setOpendate(long opendate) {
        this.opendate = opendate;
    }

    /**
     * synchronized so that two threads making the first call at once do not build two SPUtil
     * objects. The first call must come after onCreate, otherwise SPUtil is built with a null
     * context.
     */
    public static synchronized SPUtil getSpUtil() {
        if (spUtil == null) {
            spUtil = new SPUtil(instance);
        }
        return spUtil;
    }

    /** 切换到该患者的服药提醒音频设置 (存于 SPUtil, 键带 patientId) */
    public static AudioRemindBean getAudioRemindBean(String uid) {
        // Overwrites the shared patientId, so it also changes which patient's keys later SPUtil
        // reads use, even for callers that ignore the returned bean. The bean itself only gets its
        // patient id set here.
        patientId = uid;
        AudioRemindBean bean = new AudioRemindBean();
        bean.setPatientId(uid);
        return bean;
    }

    /** 服务 className 是否在运行 (按类名比较) */
    public static boolean isServiceWork(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService may return null; that case is treated as no service running.
        if (manager == null) {
            return false;
        }
        // Asks for at most 100 running services, so a matching service beyond that limit is not
        // found.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares with ComponentName.getClassName(), so className must be given in the same
            // form, normally the fully qualified name.
            if (info.service != null && info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static float dptopx(Context context, float dp) {
        // Adds 0.5 so that a caller casting to int gets the nearest pixel: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, which casts to 5. The float returned here is not itself rounded.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
