/*
 * Keeps the server URLs and the current user's details in mutable static fields that screens read
 * and write. Nothing here resets them, so tests restore the fields they change.
 */
package cyvimex.guangdong.chengkao.utils;

/**
 * What the app keeps in memory about the server and the logged-in user.
 */
public class ConfUtils {
    /**
     * The backend; this machine's stand-in server from stubs/ by default.
     */
    public static String SERVER_URL = "http://127.0.0.1:8090";
    /**
     * Built once when the class loads, so changing SERVER_URL later leaves this value on the old
     * base.
     */
    public static String SERVER_USEINFO = SERVER_URL + "/userInfo/";
    public static String SERVER_DATAURL;

    public static String projectName = "成人高考";
    public static String projectOneword;
    public static long UserId;
    public static String username;
    public static int sex;
    public static int vip;
    public static int examTypeId;
    public static String vipDate;
    public static boolean openSmsRemind;
    public static String wechatContent;
}
