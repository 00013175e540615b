/*
 * Checks application-wide wiring under Robolectric. It covers the province and city tables and the
 * launcher entry, and the crash path from the default handler through ShixueService back to
 * AppMainActivity. It also checks that low memory closes every tracked activity, and that Gson
 * fills UserCouponModel from a coupon reply.
 */
package cyvimex.guangdong.chengkao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import cyvimex.guangdong.chengkao.Model.UserCouponModel;
import cyvimex.guangdong.chengkao.common.ShixueApplication;
import cyvimex.guangdong.chengkao.common.ShixueService;
import cyvimex.guangdong.chengkao.ui.activity.AppMainActivity;
import cyvimex.guangdong.chengkao.ui.activity.LoginActivity;
import cyvimex.guangdong.chengkao.ui.fragment.HomeFragment;

import com.google.gson.Gson;
import com.shixue.library.commonlib.ActivityManager;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartFillsTheProvinceAndShowsHome() {
        ShixueApplication app = ShixueApplication.getInstance();
        // The application fills PROVINCE and CITY while starting. CITY row 0 belongs to the only
        // province and has 21 entries, the first of them the city checked next.
        assertEquals("[广东]", app.PROVINCE.toString());
        assertEquals(21, app.CITY.get(0).length);
        assertEquals("广州", app.CITY.get(0)[0]);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry is AppMainActivity, the same class ShixueService reopens after a
        // crash.
        assertEquals(AppMainActivity.class.getName(), launcher.getComponent().getClassName());
        AppMainActivity activity = Robolectric.setupActivity(AppMainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HomeFragment);
    }

    @Test
    public void crashIsReportedAndTheAppRestarted() throws Exception {
        ShixueApplication app = ShixueApplication.getInstance();
        // Calling the default handler directly runs the crash path without a real uncaught throw,
        // so the test thread carries on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The report folder is cyvimex/errorlog under external storage, the one the application
        // gives CrashReport.
        File[] logs = new File(Environment.getExternalStorageDirectory().getPath() + "/cyvimex/errorlog").listFiles();
        String report = new String(Files.readAllBytes(logs[logs.length - 1].toPath()), "UTF-8");
        assertTrue(report, report.contains("IllegalStateException: boom"));
        // Under Robolectric, startService only records the intent. The test therefore drives the
        // service by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ShixueService.class.getName(), service.getComponent().getClassName());
        // startCommand runs onStartCommand, which records the AppMainActivity launch checked next.
        Robolectric.buildService(ShixueService.class, service).create().startCommand(0, 1);
        assertEquals(AppMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lowMemoryClosesEveryActivity() {
        Activity home = Robolectric.setupActivity(AppMainActivity.class);
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // BaseActivity.onCreate pushed both activities, so the one set up last is on top.
        assertEquals(login, ActivityManager.getInstance().currentActivity());
        // The assertions below show that onLowMemory finishes every tracked activity from the top
        // down and leaves the stack empty.
        ShixueApplication.getInstance().onLowMemory();
        assertTrue(home.isFinishing() && login.isFinishing());
        assertNull(ActivityManager.getInstance().currentActivity());
    }

    @Test
    public void couponPayloadFillsTheModel() throws Exception {
        // The reply nests the model inside an outer data object. The inner data key is the model's
        // own field holding the counts and coupon lists.
        String reply = "{\"data\":{\"code\":0,\"data\":{\"allCouponCount\":2,\"usedCouponCount\":1,\"noUsedCouponCount\":1,"
                + "\"disabledCouponCount\":0,\"allCoupons\":[{\"couponId\":1,\"money\":20},{\"couponId\":2,\"money\":50}],"
                + "\"usedCoupons\":[{\"couponId\":1,\"userId\":7,\"money\":20,\"useDate\":\"2026-01-01\"}],"
                + "\"noUsedCoupons\":[{\"couponId\":2,\"money\":50,\"useDate\":\"2026-12-31\",\"description\":\"满减\"}],"
                + "\"disabledCoupons\":[]}}}";
        // JSONObject unwraps the outer object, and only the inner text goes to Gson.
        UserCouponModel model = new Gson().fromJson(new JSONObject(reply).getJSONObject("data").toString(), UserCouponModel.class);
        UserCouponModel.DataEntity data = model.getData();
        assertEquals(2, data.getAllCouponCount());
        assertEquals(0, data.getDisabledCouponCount());
        // Index 1 is the second coupon, whose money is 50.
        assertEquals(50, data.getAllCoupons().get(1).getMoney());
        assertEquals(7, data.getUsedCoupons().get(0).getUserId());
        assertEquals("2026-12-31", data.getNoUsedCoupons().get(0).getUseDate());
        assertEquals("满减", data.getNoUsedCoupons().get(0).getDescription());
        // An empty JSON array becomes an empty list, not null.
        assertEquals(0, data.getDisabledCoupons().size());
    }
}
