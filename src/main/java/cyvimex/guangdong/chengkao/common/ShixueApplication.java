/*
 * Sets up the whole process. onCreate stores the instance for getInstance, seeds the province and
 * city lists, initializes LitePal and a preference store named user_info, and registers a crash
 * handler tied to ShixueService. onLowMemory closes activities through ActivityManager.
 */
package cyvimex.guangdong.chengkao.common;

import android.app.Application;
import android.os.Environment;

import cyvimex.guangdong.chengkao.R;
import cyvimex.guangdong.chengkao.utils.CrashReport;

import com.shixue.library.commonlib.ActivityManager;
import com.shixue.library.commonlib.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePalApplication;

public class ShixueApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the application has been
     * created.
     */
    static ShixueApplication instance;
    public List<String> ORIENTATION = new ArrayList<>();
    public List<String[]> ORIENTATION_COURSE = new ArrayList<>();
    public List<Integer> examType = new ArrayList<>();
    public List<String> PROVINCE = new ArrayList<>();
    public List<String[]> CITY = new ArrayList<>();
    public HashMap<Integer,Boolean> choiceMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // PROVINCE and CITY are filled together, so index 0 of CITY holds the string array read
        // from R.array.guangdong for the province at index 0 of PROVINCE.
        PROVINCE.add("广东");
        CITY.add(getResources().getStringArray(R.array.guangdong));
        LitePalApplication.initialize(this);
        PreferenceHelper.newInstance(this, "user_info");

        CrashReport catchHandler = CrashReport.getInstance();
        catchHandler.initAndService(getApplicationContext(), ShixueService.class);
        // Error logs are written under the external storage path plus the cyvimex/errorlog
        // folder.
        catchHandler.setParam(1, Environment.getExternalStorageDirectory().getPath() + "/cyvimex/errorlog");
    }

    public static ShixueApplication getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ActivityManager.getInstance().exitActivity();
    }
}
