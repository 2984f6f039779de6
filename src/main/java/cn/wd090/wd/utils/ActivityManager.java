/*
 * Keeps one process-wide stack of activities. popAllActivityExceptOne finishes every activity
 * pushed before the newest one, then forgets all of them, the newest included.
 */
package cn.wd090.wd.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理打开过的Activity（BaseActivity.onCreate 时压入）
 */
public class ActivityManager {

    private static ActivityManager instance;

    /**
     * Entries are held strongly until popAllActivityExceptOne clears the stack.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 关闭除栈顶（当前界面）以外的所有Activity，然后清空栈；已关闭的跳过
     */
    public void popAllActivityExceptOne() {
        // The loop stops before the last index, so the newest activity keeps running; with zero or
        // one entry nothing is finished.
        for (int i = 0; i < activityStack.size() - 1; i++) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
