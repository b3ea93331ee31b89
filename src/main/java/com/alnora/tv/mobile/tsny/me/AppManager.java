/*
 * Keeps track of open activities in one static map, keyed by class name and kept in insertion
 * order, so it holds at most one activity per class. addActivity creates the map, so it must run
 * before any other method that reads it. The rest finish tracked activities: all of them, all but
 * HomeActivity, one given instance or class, or the tail entry, and AppExit then ends the process.
 * getTail walks the map to stand in for a stack peek.
 */
package com.alnora.tv.mobile.tsny.me;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Activity管理类
 *
 */

public class AppManager
{

    private static String TAG = AppManager.class.getName();
    // 以类名为键保存的Activity栈
    private static LinkedHashMap<String, Activity> activityStack;

    public static Activity mCurrentActivity;

    // 单例
    private static AppManager instance;

    /**
     * 单一实例
     */
    public static AppManager getInstance()
    {
        // The null check is repeated inside the lock so that two threads passing the first check
        // together still create only one instance.
        if (instance == null)
        {
            synchronized (AppManager.class)
            {
                if (instance == null)
                {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 退出全部页面,并且结束程序
     *
     * @param context
     */
    public void AppExit(Context context)
    {
        try
        {
            // Activities are finished first, then background processes for this package are killed
            // and System.exit(0) ends the process; any exception in these steps is swallowed.
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 移除最后添加的页面
     */
    public void ReomoveLastActivity()
    {
        // The tail is the last key first inserted: re-adding an existing class keeps its old
        // position in a LinkedHashMap.
        removeActivity(getTail(activityStack).getValue());
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity)
    {
        if (activityStack == null)
        {
            // The map is created lazily on first add.
            activityStack = new LinkedHashMap<>();
        }
        // A second instance of the same class replaces the first in the map without finishing it.
        activityStack.put(activity.getClass().getName(), activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity()
    {
        for (Map.Entry<String, Activity> entry : activityStack.entrySet())
        {
            Activity activity = entry.getValue();
            activity.finish();
        }
        // The map is cleared after the loop, because removing entries during a for-each over
        // entrySet throws ConcurrentModificationException.
        activityStack.clear();
    }

    /**
     * 结束除去home以外的页面
     */
    public void finishExpectOfMain()
    {
        Set<Map.Entry<String, Activity>> set = activityStack.entrySet();
        Iterator<Map.Entry<String, Activity>> iterator = set.iterator();
        while (iterator.hasNext())
        {
            Activity activity = iterator.next().getValue();
            if (!activity.getClass().getName().equals(HomeActivity.class.getName()))
            {
                activity.finish();
                // Removal goes through the iterator, which is the only way to drop entries
                // mid-iteration.
                iterator.remove();
            }
        }
    }

    /**
     * 获取最后一个，替代stack的peek方法
     */
    public Map.Entry<String, Activity> getTail(LinkedHashMap<String, Activity> map)
    {
        // Walks the whole map to reach the last entry; an empty map returns null.
        Iterator<Map.Entry<String, Activity>> iterator = map.entrySet().iterator();
        Map.Entry<String, Activity> tail = null;
        while (iterator.hasNext())
        {
            tail = iterator.next();
        }
        return tail;
    }

    public Activity getTopActivity()
    {
        return getTail(activityStack).getValue();
    }

    /**
     * 结束指定的Activity
     */
    public void removeActivity(Activity activity)
    {
        if (activity != null)
        {
            LogUtil.e(TAG, activity.getClass().getName());
            activityStack.remove(activity.getClass().getName());
            activity.finish();
        }
    }

    // 按类名结束并移除页面
    public void removeActivity(Class<?> classType)
    {
        // If no activity of that class is tracked, get returns null and the overload does nothing.
        removeActivity(activityStack.get(classType.getName()));
    }

}
