/*
 * Keeps one process-wide registry of live activities, keyed by integer indexes that callers
 * choose, and finishes them in groups: every instance of one class, all but one activity, a single
 * activity, the oldest surplus of a class, or everything. All members are static, so every caller
 * shares one map. An activity must be registered with addActivity before any finish method can
 * reach it. The finish methods call finish() and also drop the entry.
 */
package cn.dalsafen.utils;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityStack {
    /**
     * Putting an index that is already present replaces the activity stored there, which then
     * drops out of the registry without being finished.
     */
    public static ArrayMap<Integer, Activity> activities = new ArrayMap<>();
    public static int activityCount = 0;

    public static void addActivity(int index, Activity activity) {
        ActivityStack.activities.put(index, activity);
    }

    /**
     * Matches on the exact runtime class, so subclasses of clazz are left alone. Removal goes
     * through the iterator, which the map allows during iteration.
     */
    public static void finishActivitiesOf(Class<?> clazz) {
        Iterator<Map.Entry<Integer, Activity>> iterator = activities.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Activity> entry = iterator.next();
            if (entry.getValue() != null && entry.getValue().getClass().equals(clazz)) {
                entry.getValue().finish();
                iterator.remove();
            }
        }
        System.gc();
    }

    public static void finishOthers(Activity mNowActivity) {
        // Keys are collected first and removed in a second pass, so the map is not changed while
        // its entry set is being walked.
        List<Integer> toRemove = new ArrayList<>();
        for (Map.Entry<Integer, Activity> entry : activities.entrySet()) {
            if (entry.getValue() != mNowActivity) {
                toRemove.add(entry.getKey());
            }
        }
        for (int i : toRemove) {
            Activity act = activities.get(i);
            // Entries whose activity is null or already finishing are skipped here and stay in the
            // map.
            if (act != null && !act.isFinishing()) {
                act.finish();
                activities.remove(i);
            }
        }
    }

    public static void finishActivity(Activity activity) {
        Iterator<Map.Entry<Integer, Activity>> iterator = activities.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Activity> entry = iterator.next();
            if (entry.getValue() == activity) {
                entry.getValue().finish();
                activities.remove(entry.getKey());
            }
        }
        System.gc();
    }


    /**
     * Keeps the countRemain highest-indexed instances of clazz and finishes the rest. For example,
     * with instances at keys 5, 2 and 9 and countRemain 1, the keys sort to 2, 5, 9 and the loop
     * runs 3 - 1 = 2 times, finishing 2 and 5 and keeping 9. With no more than countRemain
     * matches, nothing happens.
     */
    public static void finishExcess(Class<?> clazz, int countRemain) {
        List<Integer> toRemove = new ArrayList<>();
        Iterator<Map.Entry<Integer, Activity>> iterator = activities.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Activity> entry = iterator.next();
            if (entry.getValue() != null && entry.getValue().getClass().equals(clazz)) {
                toRemove.add(entry.getKey());
            }
        }
        if (toRemove.size() > countRemain) {
            List<Integer> toRemoveAfterSort = sortAscending(toRemove);
            for (int i = 0; i < toRemoveAfterSort.size() - countRemain; i++) {
                activities.get(toRemoveAfterSort.get(i)).finish();
                activities.remove(toRemoveAfterSort.get(i));
            }
            System.gc();
        }
    }


    /**
     * Sorts in place by exchange: each outer pass leaves the smallest remaining value at position
     * i, and the same list object is returned.
     */
    public static List<Integer> sortAscending(List<Integer> activitiesToSort) {
        for (int i = 0; i < activitiesToSort.size() - 1; i++) {
            for (int j = i + 1; j < activitiesToSort.size(); j++) {
                int a = activitiesToSort.get(i);
                int b = activitiesToSort.get(j);
                if (a > b) {
                    activitiesToSort.set(i, b);
                    activitiesToSort.set(j, a);
                }
            }
        }
        return activitiesToSort;
    }

    public static boolean hasActivity(Class<?> clazz) {
        boolean has = false;
        for (Map.Entry<Integer, Activity> entry : activities.entrySet()) {
            if (entry.getValue().getClass().equals(clazz)) {
                has = true;
                break;
            }
        }
        return has;

    }

    /**
     * Finishes every non-null activity that is not already finishing, then clears the map so that
     * skipped entries are dropped too.
     */
    public static void finishAll() {
        Iterator<Map.Entry<Integer, Activity>> iterator = activities.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Activity> entry = iterator.next();
            if (entry.getValue() != null && !entry.getValue().isFinishing()) {
                entry.getValue().finish();
                iterator.remove();
            }
        }
        activities.clear();
        System.gc();
    }
}
