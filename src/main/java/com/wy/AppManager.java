/*
 * Keeps one process-wide stack of activities behind a lazily created singleton, so all of them can
 * be finished together. addActivity and removeActivity keep the stack in step with live
 * activities. finishAllActivity finishes every one not already finishing, then empties the stack.
 */
package com.wy;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理: BaseActivity 创建时入栈, 销毁时出栈
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 结束栈中所有 Activity */
    public void finishAllActivity() {
        // 复制一份, finish 后 onDestroy 会改动栈
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here because finish only schedules destruction, and removals from onDestroy may
        // arrive after this loop.
        activityStack.clear();
    }

    /** 退出应用: 结束所有 Activity */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
