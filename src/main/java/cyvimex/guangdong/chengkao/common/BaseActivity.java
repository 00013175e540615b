/*
 * Registers each activity with ActivityManager after the framework's onCreate and drops it before
 * the framework's onDestroy. ActivityManager.currentActivity is therefore the newest activity
 * still tracked.
 */
package cyvimex.guangdong.chengkao.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.shixue.library.commonlib.ActivityManager;

/**
 * Tracks every activity of the app in ActivityManager while it lives.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
