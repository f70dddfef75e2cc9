package com.obrinex.fraud.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用里存活的 Activity（InitApp 为每个 Activity 注册），最近恢复的在栈顶。
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Guarded by this object's lock; every method that touches the list is synchronized.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** 栈顶未在结束的 Activity，没有时为 null */
    public synchronized Activity getTopActivity() {
        // Scans from the end, so the most recently resumed live activity wins. Finishing
        // activities are skipped but stay in the list until destroyed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public synchronized void removeActivity(Class<?> clazz) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            // Matches the exact class only, so subclasses of clazz stay. Removing an entry does
            // not finish the activity.
            if (iterator.next().getClass() == clazz) {
                iterator.remove();
            }
        }
    }

    public synchronized boolean hasActivity(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Moved to the end on each resume, so the order follows the last resume, not creation.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
