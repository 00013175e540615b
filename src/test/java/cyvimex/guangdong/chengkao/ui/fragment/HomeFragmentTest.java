/*
 * Drives HomeFragment inside AppMainActivity under Robolectric against one shared Backend,
 * reloaded with the default data before every test. setUp also resets the static project name and
 * click flag and seeds a prior login, since those statics outlive each test. Helpers find views
 * and dialogs of the current activity, wait for network replies through AppStart.idleUntil, and
 * walk the enable-project flow to its success dialog or to the next activity started. The tests
 * then check the header, the project grid and its spacing, the cached project info, and retries
 * after failures. They also cover the re-login branches, the WeChat dialogs, EventBus events and
 * teardown.
 */
package cyvimex.guangdong.chengkao.ui.fragment;

import static cyvimex.guangdong.chengkao.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.guangdong.chengkao.AppStart;
import cyvimex.guangdong.chengkao.R;
import cyvimex.guangdong.chengkao.ui.activity.AppMainActivity;
import cyvimex.guangdong.chengkao.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.guangdong.chengkao.ui.activity.FragmentToActivity;
import cyvimex.guangdong.chengkao.ui.activity.LoginActivity;
import cyvimex.guangdong.chengkao.utils.ConfUtils;

import backend.Backend;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shixue.library.commonlib.FileIoUtils;
import com.shixue.library.commonlib.PreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Static and created once, so every test in the class talks to the same Backend. load replaces
     * its data before each test.
     */
    private static Backend backend;
    private ActivityController<AppMainActivity> controller;
    private AppMainActivity activity;
    /**
     * Set by onProjectSaved while this test object is registered with EventBus.
     */
    private String fangxiang;

    @Before
    public void setUp() throws Exception {
        if (backend == null) {
            backend = new Backend(8090);
        }
        backend.load(Backend.DATA);
        // Without these resets, values left by an earlier test would change the next launch: a
        // null project name, for example, makes the home screen ask to enable a project.
        ConfUtils.projectName = "成人高考";
        AppMainActivity.clickProject = false;
        AppStart.loggedIn();
    }

    private HomeFragment launch() {
        // setup runs create, start, resume and makes the activity visible, so HomeFragment is
        // attached and its views exist on return.
        controller = Robolectric.buildActivity(AppMainActivity.class).setup();
        activity = controller.get();
        // AppMainActivity adds HomeFragment under android.R.id.content, so it is found by that id.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The last dialog that this activity showed, or the first with that title.
     */
    private Dialog dialog(String title) {
        Dialog found = null;
        // getShownDialogs keeps dialogs from earlier launches too, so each dialog is matched to
        // this activity through the base context that wraps it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A title match needs a SweetAlertDialog, since only that type carries the title read
            // here. A null title matches every dialog of the activity.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == activity && (title == null || dialog instanceof SweetAlertDialog
                    && title.equals(((SweetAlertDialog) dialog).getTitleText()))) {
                // found is overwritten on each match, so the last matching dialog in shown order
                // is returned.
                found = dialog;
            }
        }
        return found;
    }

    /**
     * Launches the home screen and waits for the project info and the WeChat prompt.
     */
    private HomeFragment launchAndWait() throws Exception {
        HomeFragment home = launch();
        // The confirmation and progress dialogs are SweetAlertDialogs and the WeChat prompt is
        // not. Requiring a non-SweetAlertDialog as the latest dialog therefore waits for the
        // prompt, not just the first dialog.
        idleUntil(() -> text(R.id.tv_projectdetail).length() > 0 && dialog(null) != null
                && !(dialog(null) instanceof SweetAlertDialog));
        return home;
    }

    private void confirmEnable() throws Exception {
        // A null project name makes the launch ask to enable a project, and this helper confirms
        // it.
        ConfUtils.projectName = null;
        launchAndWait();
        dialog("是否确认开启?").findViewById(R.id.confirm_button).performClick();
        // In the re-login branches the flow ends by starting another activity instead of showing
        // the success dialog.
        idleUntil(() -> dialog("启动自学考试成功") != null || shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * EventBus finds this private method by its annotation once a test registers the object. The
     * test expects the event to carry the id of user 1.
     */
    @Subscriber(tag = "fangxiang")
    private void onProjectSaved(String userId) {
        fangxiang = userId;
    }

    @Test
    public void headerAndProjectGrid() {
        // Stored tab-separated. The header joins city parts with a dash and puts the project name
        // before the direction.
        PreferenceHelper.write("mine_city", "广东\t广州");
        PreferenceHelper.write("mine_direct", "专升本");
        launch();
        assertEquals("成人高考", text(R.id.tv_projectname));
        assertEquals("广东-广州", text(R.id.tv_city));
        assertEquals("成人高考-专升本", text(R.id.tv_project));
        ImageView picture = activity.findViewById(R.id.img_switchproject);
        assertEquals(R.drawable.adultcert, shadowOf(picture.getDrawable()).getCreatedFromResId());
        RecyclerView grid = activity.findViewById(R.id.recycler_projecthome);
        // The grid holds two tiles, and the second has its own name and picture.
        assertEquals(2, grid.getChildCount());
        assertEquals("自学考试", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_item_project)).getText());
        ImageView tile = grid.getChildAt(1).findViewById(R.id.img_item_project);
        assertEquals(R.drawable.selfcert, shadowOf(tile.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void otherProjectsShowTheirPictureAndAskToEnable() {
        // The null entry covers no project being set. It gets the last picture, and every case
        // still shows the enable confirmation.
        String[] names = {"网络教育", "开发教育(电大)", "教师资格证", null};
        int[] pictures = {R.drawable.netcert, R.drawable.opencert, R.drawable.teachercert, R.drawable.mandarincert};
        for (int i = 0; i < names.length; i++) {
            ConfUtils.projectName = names[i];
            launch();
            ImageView picture = activity.findViewById(R.id.img_switchproject);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertTrue(dialog("是否确认开启?").isShowing());
        }
    }

    @Test
    public void gridSpacing() {
        HomeFragment home = launch();
        // Overriding getChildAdapterPosition to read the view's tag lets offsets be computed
        // without an adapter or a layout pass.
        RecyclerView parent = new RecyclerView(activity) {
            @Override
            public int getChildAdapterPosition(View child) {
                return (Integer) child.getTag();
            }
        };
        View item = new View(activity);
        // Two columns with 20 pixels of spacing, first without and then with outer edges. home.new
        // is needed because the decoration is an inner class of the fragment.
        HomeFragment.GridSpacingItemDecoration inner = home.new GridSpacingItemDecoration(2, 20, false);
        HomeFragment.GridSpacingItemDecoration edge = home.new GridSpacingItemDecoration(2, 20, true);
        // Each row is left, top, right, bottom. Inner cases: position 0 gets right 10, position 1
        // gets left 10, and position 2 starts the second row, so it gains top 20. Edge cases add
        // the outer 20: position 0 gets left 20, right 10, bottom 20 and, being in the first row,
        // top 20.
        int[][] expected = {{0, 0, 10, 0}, {10, 0, 0, 0}, {0, 20, 10, 0}, {20, 20, 10, 20}, {10, 20, 20, 20}, {20, 0, 10, 20}};
        for (int i = 0; i < expected.length; i++) {
            Rect rect = new Rect();
            // i % 3 gives positions 0, 1 and 2 for each of the two decorations.
            item.setTag(i % 3);
            (i < 3 ? inner : edge).getItemOffsets(rect, item, parent, null);
            assertEquals("case " + i, new Rect(expected[i][0], expected[i][1], expected[i][2], expected[i][3]), rect);
        }
    }

    @Test
    public void projectInfoIsShownAndCached() throws Exception {
        launchAndWait();
        assertEquals("宽进严出,国家承认学历", text(R.id.tv_projectoneword));
        assertEquals("每年四月、十月开考,单科合格累积", text(R.id.tv_projectdetail));
        // The cache file holds the raw project reply, read from the folder FileIoUtils resolves.
        String cached = new String(Files.readAllBytes(Paths.get(FileIoUtils.getCacheDir(), "projectinfo.txt")), "UTF-8");
        assertTrue(cached, cached.contains("\"projectId\":2"));
    }

    private int failures(String tag) {
        // The fragment logs each failed request under its own tag, so the count equals the failed
        // attempts.
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void failedRequestsAreSentAgainAfterAPause() throws Exception {
        String server = ConfUtils.SERVER_USEINFO;
        // A path the server lacks makes both requests fail. finally restores the original because
        // ConfUtils is static.
        ConfUtils.SERVER_USEINFO = ConfUtils.SERVER_URL + "/missing/";
        try {
            launch();
            idleUntil(() -> failures("获取项目信息失败") > 0 && failures("微信公众号失败") > 0);
            // Real time passes while the looper clock stays put, so idle runs only tasks already
            // due. Each count staying at 1 shows no retry fires early.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, failures("获取项目信息失败"));
            assertEquals(1, failures("微信公众号失败"));
            // Advancing the clock three seconds releases the delayed retries, which fail again and
            // raise each count to 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            idleUntil(() -> failures("获取项目信息失败") > 1 && failures("微信公众号失败") > 1);
            assertEquals(2, failures("获取项目信息失败"));
            assertEquals(2, failures("微信公众号失败"));
        } finally {
            ConfUtils.SERVER_USEINFO = server;
        }
    }

    @Test
    public void enablingAProjectSavesItAndLogsInAgain() throws Exception {
        ConfUtils.projectName = null;
        HomeFragment home = launchAndWait();
        // Cancel must close the confirmation without enabling anything.
        dialog("是否确认开启?").findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog("是否确认开启?").isShowing());

        EventBus.getDefault().register(this);
        // openProject shows the confirmation again on demand.
        home.openProject();
        dialog("是否确认开启?").findViewById(R.id.confirm_button).performClick();
        // Confirming shows the fragment's progress dialog until the reply arrives.
        assertTrue(home.dialog.isShowing());
        assertEquals("正在启用...", home.dialog.getTitleText());
        idleUntil(() -> dialog("启动自学考试成功") != null);
        EventBus.getDefault().unregister(this);
        // Once the success dialog appears, the progress dialog is closed and the event has carried
        // user 1. The one-word line has also been copied into ConfUtils.
        assertFalse(home.dialog.isShowing());
        assertEquals("1", fangxiang);
        assertEquals("宽进严出,国家承认学历", ConfUtils.projectOneword);
    }

    @Test
    public void loginAgainStoresTheUser() throws Exception {
        confirmEnable();
        assertTrue(dialog("启动自学考试成功").isShowing());
        // After the second login the stored city, direction and degree match the server's user
        // record, and vip is 0 for the default user.
        assertEquals("广东\t广州", PreferenceHelper.readString("mine_city"));
        assertEquals("专升本\t经济管理类", PreferenceHelper.readString("mine_direct"));
        assertEquals("大专\t毕业生", PreferenceHelper.readString("mine_degree"));
        assertEquals(0, activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("vip", -1));
        // The reply writes projectName back, replacing the null the helper set.
        assertEquals("成人高考", ConfUtils.projectName);
    }

    @Test
    public void loginAgainBranches() throws Exception {
        // Each case changes one field of the first user: an empty city, an empty exam type, a vip
        // date long past, and one ten days after today.
        String[][] users = {{"cityName", ""}, {"examTypeName", ""}, {"vipDate", "2000-01-01"},
                {"vipDate", LocalDate.now().plusDays(10).toString()}};
        for (String[] user : users) {
            // The data file is reread each time, so each case differs from the default in one
            // field only. The copy goes to a temporary file that the backend then loads.
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(Backend.DATA)), "UTF-8")).getAsJsonObject();
            data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty(user[0], user[1]);
            Path file = Files.createTempFile("data", ".json");
            Files.write(file, data.toString().getBytes("UTF-8"));
            backend.load(file.toString());
            // A city is stored first, so the empty-city case can show it being removed.
            PreferenceHelper.write("mine_city", "广东\t深圳");
            confirmEnable();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (user[0].equals("cityName")) {
                // An empty city sends the user to LoginActivity and clears the stored city.
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                assertNull(PreferenceHelper.readString("mine_city", null));
            } else if (user[0].equals("examTypeName")) {
                // An empty exam type opens the direction chooser in login mode.
                assertEquals(ChooseDirectDegreeAcitivty.class.getName(), next.getComponent().getClassName());
                assertTrue(next.getBooleanExtra("islogin", false));
                assertEquals("direct", next.getStringExtra("type"));
            } else {
                // With only the vip date changed, no activity starts. A past date stores vip 2 and
                // 0 days, and a date ten days ahead stores vip 1 and 10 days.
                assertNull(next);
                boolean past = user[1].startsWith("2000");
                assertEquals(past ? 2 : 1, activity.getSharedPreferences("user_info", 0).getInt("vip", -1));
                assertEquals(past ? 0 : 10, activity.getSharedPreferences("user_info", 0).getInt("vipday", -1));
            }
        }
    }

    @Test
    public void projectTileOpensIt() {
        launch();
        RecyclerView grid = activity.findViewById(R.id.recycler_projecthome);
        // Tapping tile 1 opens FragmentToActivity in switch-project mode with that tile's name.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentToActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("switchproject", intent.getStringExtra("who"));
        assertEquals("自学考试", intent.getStringExtra("projectname"));
    }

    @Test
    public void wechatPromptCopiesTheAccount() throws Exception {
        launchAndWait();
        Dialog prompt = dialog(null);
        assertEquals("关注公众号,领取备考资料", ((TextView) prompt.findViewById(R.id.tv_content)).getText());
        // Besides closing the prompt, tv_open copies the account name to the clipboard.
        prompt.findViewById(R.id.tv_open).performClick();
        assertFalse(prompt.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gdchengkao", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void adBarShowsTheWechatAd() throws Exception {
        launchAndWait();
        Dialog prompt = dialog(null);
        // The ad bar opens a new dialog showing ConfUtils.wechatContent, separate from the prompt.
        // Its cancel view closes it.
        activity.findViewById(R.id.linear_ad).performClick();
        Dialog ad = dialog(null);
        assertTrue(ad != prompt && ad.isShowing());
        assertEquals(ConfUtils.wechatContent, ((TextView) ad.findViewById(R.id.tv_content)).getText().toString());
        ad.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ad.isShowing());
    }

    @Test
    public void adTitleEventShowsTheAdUnlessAProjectWasClicked() throws Exception {
        launchAndWait();
        Dialog prompt = dialog(null);
        // With clickProject set, the adtitle event only updates the ad text. The latest dialog is
        // therefore still the prompt.
        AppMainActivity.clickProject = true;
        EventBus.getDefault().post("报名开始", "adtitle");
        assertEquals("报名开始", text(R.id.tv_ad));
        assertSame(prompt, dialog(null));
        AppMainActivity.clickProject = false;
        // With the flag cleared, the same event also opens a new ad dialog.
        EventBus.getDefault().post("报名开始", "adtitle");
        assertTrue(dialog(null) != prompt && dialog(null).isShowing());
    }

    @Test
    public void homeTopEventRefreshesTheHeader() {
        launch();
        PreferenceHelper.write("mine_city", "广东\t深圳");
        PreferenceHelper.write("mine_direct", "高起专");
        // The homeTop event makes the fragment reread the city and direction from the preferences.
        EventBus.getDefault().post(true, "homeTop");
        assertEquals("广东-深圳", text(R.id.tv_city));
        assertEquals("成人高考-高起专", text(R.id.tv_project));
    }

    @Test
    public void leavingUnbindsAndUnregisters() throws Exception {
        HomeFragment home = launchAndWait();
        // Assigning a shown NormalDialog checks that destroy dismisses whatever dialog the field
        // holds.
        home.normalDialog = new NormalDialog(activity);
        home.normalDialog.show();
        controller.destroy();
        // A null tvAd shows that destroy released the view bindings.
        assertNull(home.tvAd);
        assertFalse(home.normalDialog.isShowing());
        // Posting after destroy checks that the fragment no longer handles the event. The test
        // passes as long as nothing throws.
        EventBus.getDefault().post("报名开始", "adtitle");
    }
}
