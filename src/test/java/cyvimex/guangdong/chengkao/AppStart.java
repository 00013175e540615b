/*
 * Runs the app end to end in Robolectric against a local Backend on port 8090. It loads the
 * backend data and seeds the preferences a previous login would leave. It then launches
 * AppMainActivity and pumps the main looper until the project line and a dialog appear. Finally it
 * prints every visible text of the screen and its open dialogs. HomeFragmentTest reuses loggedIn
 * and idleUntil, so any change to them affects both.
 */
package cyvimex.guangdong.chengkao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvimex.guangdong.chengkao.ui.activity.AppMainActivity;

import backend.Backend;

import com.shixue.library.commonlib.PreferenceHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, under Robolectric as the host: starts the stand-in server, launches the app for a user
 * of its data that has logged in before, runs the main looper while the replies come in, and prints
 * what the screen shows. The README's start command runs it; the tests leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * What a login left in the preferences for user 1 of the server's data.
     */
    public static void loggedIn() {
        PreferenceHelper.write("mobile", "13800000000");
        PreferenceHelper.write("pwd", "123456");
        // The L suffix picks the long overload of write. A value stored through putInt could not
        // be read back through PreferenceHelper.readLong.
        PreferenceHelper.write("userid", 1L);
    }

    /**
     * Runs the main looper, its clock keeping pace with real time as on a device, until done answers
     * true, for ten seconds at most.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // One idle first runs everything already due, so a condition that is already met costs no
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The real 20 ms sleep lets the HTTP threads deliver replies. idleFor then advances
            // the paused looper clock by the same 20 ms, so posted delays pass as they would on a
            // device.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(8090);
        try {
            backend.load(Backend.DATA);
            loggedIn();
            // Fields are tab-separated. HomeFragmentTest shows the header joining them with a
            // dash.
            PreferenceHelper.write("mine_city", "广东\t广州");
            PreferenceHelper.write("mine_direct", "专升本\t经济管理类");
            final Activity activity = Robolectric.setupActivity(AppMainActivity.class);
            // The wait ends when the one-word project line has text and some dialog has been
            // shown, or after ten seconds. The screen is printed either way.
            idleUntil(() -> !TextUtils.isEmpty(((TextView) activity.findViewById(R.id.tv_projectoneword)).getText())
                    && ShadowDialog.getLatestDialog() != null);
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // getShownDialogs also lists dialogs already closed, so only those still showing are
            // printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView());
                }
            }
        } finally {
            // Stopping in finally frees the backend's port even when the launch or the printing
            // fails.
            backend.stop();
        }
    }

    private static void print(View view) {
        // Only shown text views with text are printed. Other leaf views are skipped, and groups
        // are walked depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
