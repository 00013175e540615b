/*
 * Keeps one process-wide stack of live activities. BaseActivity pushes each activity in onCreate
 * and removes it in onDestroy, and currentActivity peeks at the top. exitActivity finishes the
 * activities from newest to oldest until the stack is empty.
 */
package com.shixue.library.commonlib;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's live activities, the newest on top.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public Activity currentActivity() {
        // Returns null when nothing is tracked, rather than letting peek throw
        // EmptyStackException.
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * Closes the activity and stops tracking it.
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops the first equal entry and does nothing when the activity is not
            // tracked.
            activities.remove(activity);
            activity.finish();
        }
    }

    public void exitActivity() {
        // Each pass removes the top through popActivity, so the loop ends once the stack is empty.
        // Peeking afresh each time avoids iterating the Stack while it changes.
        while (!activities.isEmpty()) {
            popActivity(activities.peek());
        }
    }
}
