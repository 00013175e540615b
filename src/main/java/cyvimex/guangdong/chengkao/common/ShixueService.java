/*
 * Relaunches AppMainActivity when started, then stops itself at once. AppTest shows CrashReport
 * starting it after a crash.
 */
package cyvimex.guangdong.chengkao.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cyvimex.guangdong.chengkao.ui.activity.AppMainActivity;

/**
 * Started by the crash report: opens the app again and stops.
 */
public class ShixueService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The new-task flag is needed because a service has no task of its own to start an
        // activity in.
        startActivity(new Intent(this, AppMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
