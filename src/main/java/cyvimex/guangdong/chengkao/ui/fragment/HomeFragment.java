/*
 * Shows the home screen for the current exam project. Setting up the view starts a project-info
 * request, whose reply is cached to a file, and a WeChat reminder request. It also fills the
 * header from ConfUtils and PreferenceHelper and lists two projects in a two-column grid whose
 * taps open FragmentToActivity. For most project names it offers to enable the self-study project:
 * confirming saves the user's project on the server, then repeats the login, and that reply
 * rewrites ConfUtils and the stored preferences. projectId, taken from the project-info reply, is
 * the value the save sends. EventBus delivery runs from onCreate to onDestroy for the ad-title and
 * header-refresh events.
 */
package cyvimex.guangdong.chengkao.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.guangdong.chengkao.Model.LoginModel;
import cyvimex.guangdong.chengkao.R;
import cyvimex.guangdong.chengkao.common.BaseFragment;
import cyvimex.guangdong.chengkao.ui.activity.AppMainActivity;
import cyvimex.guangdong.chengkao.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.guangdong.chengkao.ui.activity.FragmentToActivity;
import cyvimex.guangdong.chengkao.ui.activity.LoginActivity;
import cyvimex.guangdong.chengkao.utils.ConfUtils;
import cyvimex.guangdong.chengkao.utils.DialogUtils;
import cyvimex.guangdong.chengkao.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.shixue.library.commonlib.ActivityManager;
import com.shixue.library.commonlib.AppUtils;
import com.shixue.library.commonlib.FileIoUtils;
import com.shixue.library.commonlib.LoggerUtils;
import com.shixue.library.commonlib.PreferenceHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.byteam.superadapter.recycler.BaseViewHolder;
import org.byteam.superadapter.recycler.OnItemClickListener;
import org.byteam.superadapter.recycler.SuperAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.recycler_projecthome)
    RecyclerView recyclerProjecthome;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.img_switchproject)
    ImageView imgSwitchproject;
    @Bind(R.id.tv_projectname)
    TextView tvProjectname;
    @Bind(R.id.linear_ad)
    LinearLayout linearAd;
    @Bind(R.id.tv_ad)
    TextView tvAd;
    @Bind(R.id.tv_projectoneword)
    TextView tvProjectoneword;
    @Bind(R.id.tv_projectdetail)
    TextView tvProjectdetail;
    /**
     * Set only by a successful project-info reply. Until then it keeps Java's default 0, which is
     * what projectRequest sends if the user confirms first.
     */
    int projectId;
    /**
     * Replaced by a new instance on every confirm in openProject. onDestroy dismisses only the
     * latest one, and only if it is still showing.
     */
    NormalDialog normalDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the @Subscriber methods showAd and
        // refreshTop receive tagged events for as long as the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initView() {
        // Both requests are asynchronous: the header below is filled at once, and their callbacks
        // touch the views later when the replies arrive.
        projectinfoRequest();
        wechatRequest();
        // Each project name picks its own icon. The self-study name keeps whatever icon the layout
        // sets. Every name other than the adult-exam and self-study ones also opens the enable
        // prompt from openProject; for example, 教师资格证 sets the teacher icon and then shows the
        // prompt.
        if (TextUtils.equals(ConfUtils.projectName, "成人高考")) {
            imgSwitchproject.setImageResource(R.drawable.adultcert);
        } else if (TextUtils.equals(ConfUtils.projectName, "自学考试")) {
        } else if (TextUtils.equals(ConfUtils.projectName, "网络教育")) {
            imgSwitchproject.setImageResource(R.drawable.netcert);
            openProject();
        } else if (TextUtils.equals(ConfUtils.projectName, "开发教育(电大)")) {
            imgSwitchproject.setImageResource(R.drawable.opencert);
            openProject();
        } else if (TextUtils.equals(ConfUtils.projectName, "教师资格证")) {
            imgSwitchproject.setImageResource(R.drawable.teachercert);
            openProject();
        } else {
            imgSwitchproject.setImageResource(R.drawable.mandarincert);
            openProject();
        }
        tvProjectname.setText(ConfUtils.projectName);
        // The city is stored as province and city separated by a tab (written by LoginRequset) and
        // shown with the tab turned into a dash, so A\tB displays as A-B. An absent value shows an
        // empty string.
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
        // mine_direct is stored as type or type\tdirection; unlike the city, its tab is not
        // replaced here.
        tvProject.setText(ConfUtils.projectName + "-" + PreferenceHelper.readString("mine_direct"));
        recyclerProjecthome.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Two columns with 20 pixels between neighbouring cells and no outer margin (includeEdge
        // false); GridSpacingItemDecoration shows how the offsets are split.
        recyclerProjecthome.addItemDecoration(new GridSpacingItemDecoration(2, 20, false)); //设置item间隔
        recyclerProjecthome.setLayoutManager(gridLayoutManager);
        // A fixed two-item list. Its order must match imgResId, which onBind indexes by the same
        // position.
        final List<String> projectitem = Arrays.asList(new String[]{"成人高考", "自学考试"});
        ProjectHomeAdapter projectHomeAdapter = new ProjectHomeAdapter(getActivity(), projectitem, R.layout.recycler_item_projecthome);
        recyclerProjecthome.setAdapter(projectHomeAdapter);
        projectHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                Intent intent = new Intent(getActivity(), FragmentToActivity.class);
                intent.putExtra("who", "switchproject");
                // position indexes the same list the adapter shows, so the extra carries the
                // tapped project's name.
                intent.putExtra("projectname", projectitem.get(position));
                startActivity(intent);
            }

        });
    }

    /**
     * Icons paired by position with projectitem in initView. A list longer than this array would
     * make onBind throw ArrayIndexOutOfBoundsException.
     */
    int[] imgResId = new int[]{
            R.drawable.adultcert, R.drawable.selfcert
    };

    /**
     * Binds each project name, and the icon at the same index in imgResId, into
     * recycler_item_projecthome cells.
     */
    class ProjectHomeAdapter extends SuperAdapter<String> {

        public ProjectHomeAdapter(Context context, List<String> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(int viewType, BaseViewHolder holder, int position, String item) {
            holder.setText(R.id.tv_item_project, item);
            holder.setImageResource(R.id.img_item_project, imgResId[position]);
        }
    }

    /**
     * 项目信息
     */
    private void projectinfoRequest() {
        RequestParams params = new RequestParams();
        // The request always asks for the self-study project, whatever ConfUtils.projectName
        // holds.
        params.put("projectName", "自学考试");
        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "projectInfo", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("获取项目信息失败", "" + responseString);
                //3秒后重发,视图销毁后不再发送
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        projectinfoRequest();
                    }
                }, 3000);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("获取项目信息成功", "" + responseString);
                // The progress dialog is the same shared one that openProject shows. Here it is
                // dismissed before the status and body are checked.
                dialog.dismiss();
                if (statusCode == 200) {
                    try {
                        //缓存到文件
                        File fp = new File(FileIoUtils.getCacheDir() + File.separator + "projectinfo.txt");
                        if (!fp.exists()) {
                            fp.createNewFile();
                        }
                        FileWriter fw = new FileWriter(fp.getPath());
                        BufferedWriter bw = new BufferedWriter(fw);
                        bw.write(responseString);
                        bw.close();
                        fw.close();
                    } catch (IOException e) {
                        LoggerUtils.logE("创建文件失败", e.toString());
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The expected shape is {data:{code, data:{projectId, projectOneword,
                        // projectDetail}}}. A missing key throws JSONException, which is only
                        // printed, so projectId keeps its previous value and the texts stay as
                        // they were.
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject object = jsonObject.getJSONObject("data").getJSONObject("data");
                            projectId = object.getInt("projectId");
                            //projectOneword,projectDetail
                            tvProjectoneword.setText(object.getString("projectOneword"));
                            tvProjectdetail.setText(object.getString("projectDetail"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    void openProject() {
        // Only the confirm button does any work: it shows the shared progress dialog with a new
        // title and starts projectRequest, whose callbacks dismiss it. Cancel just closes the
        // prompt.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("是否确认开启?")
                .setContentText("开启后将进入《自学考试》学习")
                .setCancelText("取消")
                .setConfirmText("确认开启")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        dialog.setTitleText("正在启用...");
                        dialog.show();
                        normalDialog = new NormalDialog(getActivity());
                        projectRequest();
                    }
                }).show();
    }

    /**
     * switch项目
     */
    private void projectRequest() {
        RequestParams params = new RequestParams();
        // Both values come from state set elsewhere: userid is written by LoginRequset, and
        // projectId by projectinfoRequest.
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("projectId", projectId);
        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "saveUserProject", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("保存项目信息失败", "" + responseString);
                // A failure only hides the progress dialog. Nothing is retried, unlike the two
                // requests started from initView.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("保存项目信息成功", "" + responseString);
                dialog.dismiss();
                if (statusCode == 200) {
                    // Posts the stored user id as a string under the tag fangxiang. The id is read
                    // before LoginRequset runs, so subscribers get the value stored before that
                    // reply rewrites it.
                    EventBus.getDefault().post(String.valueOf(PreferenceHelper.readLong("userid")),"fangxiang");
                    LoginRequset();
                }
            }
        });
    }

    /**
     * 请求微信公众号
     */
    private void wechatRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_USEINFO + "wechat";
        HttpUtils.post(getActivity(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("微信公众号失败", "" + responseString);
                //3秒后重发,视图销毁后不再发送
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wechatRequest();
                    }
                }, 3000);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("微信公众号成功", "" + responseString);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject object = jsonObject.getJSONObject("data").getJSONObject("data");
                            // The popup appears only when both remindContent and wechatId are
                            // present and non-null; only then is ConfUtils.wechatContent
                            // overwritten.
                            if (!object.isNull("remindContent") && !object.isNull("wechatId")) {
                                String remindContent = object.getString("remindContent");
                                ConfUtils.wechatContent = remindContent;
                                final String wechatId = object.getString("wechatId");
                                //弹窗
                                showDialog(remindContent, wechatId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The local dialog shadows the fragment's shared dialog field, so dismissing it never touches
     * the progress dialog used by the project requests.
     */
    private void showDialog(String remindContent, final String wechatId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.RoundDialog);
        dialog.setContentView(R.layout.dialog_wechatadd);
        dialog.setCanceledOnTouchOutside(true);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView open = (TextView) dialog.findViewById(R.id.tv_open);
        TextView close = (TextView) dialog.findViewById(R.id.tv_close);
        // Only the open and cancel buttons stay visible; setCanceledOnTouchOutside(true) also lets
        // a tap outside close the dialog.
        close.setVisibility(View.GONE);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        content.setText(remindContent);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ClipboardManager copy = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The id is copied before WeChat is launched, so it is already on the clipboard,
                // ready to paste, when the WeChat home screen opens.
                ClipData myClip = ClipData.newPlainText("text", wechatId);
                copy.setPrimaryClip(myClip);
                IWXAPI mApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                mApi.registerApp("YOUR_WECHAT_APP_ID");
                mApi.openWXApp(); //跳转微信首页
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the same WeChat ad dialog that showAd can open. The ViewBinder reaches this method
     * through a debouncing click listener on linear_ad.
     */
    @OnClick(R.id.linear_ad)
    public void onClick() {
        DialogUtils.wechatAdDialog(getActivity());
    }

    /**
     * Splits a fixed spacing across the columns of a grid so that every cell gets equal width. The
     * column is the adapter position modulo spanCount, so items are assumed to fill rows left to
     * right, one span each.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, column 0 of 2 at spacing 20 gets left 20 and right 10, and column 1
                // gets left 10 and right 20. So both outer edges and the middle gap come to 20.
                // Multiplying before dividing keeps integer truncation small: 3 columns at 20 give
                // column 1 a left of 20 - 20/3 = 14.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row, including the last, gets bottom
                // spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 of 2 at spacing 20 gets left 0 and right 10, and column
                // 1 gets left 10 and right 0. That makes a gap of 20 between them with the outer
                // sides flush against the list.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get top spacing, which forms the gap between rows; the
                // first row sits against the top of the list.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in onCreate before the base class tears down, so tagged
        // events stop reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (normalDialog != null && normalDialog.isShowing()) {
            normalDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 切换项目
     */
    void switchProject(boolean isSwitch) {
        // Shows a toast and pops whichever activity ActivityManager reports as current; that may
        // not be the one hosting this fragment.
        AppUtils.showToast("切换了");
        Activity activity = ActivityManager.getInstance().currentActivity();
        LoggerUtils.logE("当前activity", "" + activity);
        ActivityManager.getInstance().popActivity(activity);
    }

    /**
     * 登录
     */
    private void LoginRequset() {
        // Repeats the login with the stored mobile and password. A reply with code 0 and non-null
        // data is turned into a LoginModel and leads to one of three outcomes: an empty city
        // clears city and direction and opens LoginActivity; an empty exam type opens
        // ChooseDirectDegreeAcitivty in direct mode; otherwise the profile and membership are
        // stored and a success dialog shows.
        RequestParams params = new RequestParams();
        String url = ConfUtils.SERVER_URL + "/userInfo/newLogin3";
        //pwd,mobile
        params.put("password", PreferenceHelper.readString("pwd", ""));
        params.put("mobile", PreferenceHelper.readString("mobile", ""));
        params.put("equipmentType", 0);
        params.put("equipmentModel", AppUtils.getMobileMode());
        params.put("systemVersion", AppUtils.getSystemVersion());
        params.put("softVersion", "1.0");
        HttpUtils.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is only logged. The progress dialog was already dismissed by
                // projectRequest before this request started.
                Log.e("登录json失败", "statusCode" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        //判断服务器返回的code=0 ?请求成功
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            //判断data是否为空
                            if (!jsonObject.getJSONObject("data").isNull("data")) {
                                JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                LoginModel model = new Gson().fromJson(jsondata.toString(), LoginModel.class);
                                LoggerUtils.logE("用户id", "" + model.getId());
                                ConfUtils.vip = model.getVipFee();
                                ConfUtils.examTypeId = model.getExamTypeId();
                                if (!model.getProjectName().equals("成人高考")) {
                                    ConfUtils.projectName = "成人高考";
                                } else {
                                    ConfUtils.projectName = model.getProjectName();
                                }
                                ConfUtils.projectOneword = model.getProjectOneword();
                                //保存user中用户名,地区
                                ConfUtils.UserId = model.getId();
                                // userid is written before the city check, so all three outcomes
                                // keep the new id.
                                PreferenceHelper.write("userid", model.getId());
                                if (model.getCityName() == null || model.getCityName().equals("")) {
                                    PreferenceHelper.remove("mine_city");
                                    PreferenceHelper.remove("mine_direct");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (model.getExamTypeName() == null || model.getExamTypeName().equals("")) {
                                        Intent intent = new Intent(getActivity(), ChooseDirectDegreeAcitivty.class);
                                        intent.putExtra("islogin", true);
                                        intent.putExtra("type", "direct");
                                        startActivity(intent);
                                    } else {
                                        if (model.getUserName() == null || model.getUserName().equals("")) {
                                            ConfUtils.username = "";
                                        } else {
                                            ConfUtils.username = model.getUserName();
                                        }
                                        ConfUtils.SERVER_DATAURL = model.getAccessUrl();
                                        ConfUtils.sex = model.getSex();
                                        if (model.getExamDirection() == null || model.getExamDirection().equals("")) {
                                            PreferenceHelper.write("mine_direct", model.getExamTypeName());
                                        } else {
                                            // The direction is appended after a tab only when it
                                            // is non-empty. This is the tab-separated form that
                                            // initView and refreshTop put into the header.
                                            PreferenceHelper.write("mine_direct", model.getExamTypeName() + "\t" + model.getExamDirection());
                                        }
                                        // Stored as province\tcity; initView and refreshTop
                                        // display it with the tab turned into a dash.
                                        PreferenceHelper.write("mine_city", model.getProvinceName() + "\t" + model.getCityName());
                                        String degree;
                                        // A userType of 0 is recorded as 在校生 and any other value
                                        // as 毕业生. mine_degree is written only when education is
                                        // non-empty, so an empty education leaves any earlier
                                        // value in place.
                                        if (model.getUserType() == 0) {
                                            degree = "在校生";
                                        } else {
                                            degree = "毕业生";
                                        }
                                        if (model.getEducation() == null || model.getEducation().equals("")) {

                                        } else {
                                            PreferenceHelper.write("mine_degree", model.getEducation() + "\t" + degree);
                                        }
                                        if (model.getOpenSmsRemind() == 0) {
                                            ConfUtils.openSmsRemind = false;
                                        } else {
                                            ConfUtils.openSmsRemind = true;
                                        }
                                        ConfUtils.vipDate = model.getVipDate();
                                        // Membership is stored as vip 0 when there is no date, 2
                                        // when days is negative, and otherwise 1 with vipday set
                                        // to days; for example, 30 days stores vip 1 and vipday
                                        // 30. If either date fails to parse, days stays 0 and is
                                        // stored as vip 1 with vipday 0.
                                        if (model.getVipDate() == null) {//非会员
                                            PreferenceHelper.write("vip", 0);
                                            PreferenceHelper.write("vipday", 0);
                                        } else {
                                            int days = 0;
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                Date date1 = sdf1.parse(model.getVipDate());
                                                Date date2 = sdf2.parse(model.getCurrentDate());
                                                days = AppUtils.getIntervalDays(date1, date2);
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                            }
                                            LoggerUtils.logE("days天数", "" + days);
                                            if (days < 0) {//过期vip
                                                PreferenceHelper.write("vip", 2);
                                                PreferenceHelper.write("vipday", 0);
                                            } else {//真实vip
                                                PreferenceHelper.write("vip", 1);
                                                PreferenceHelper.write("vipday", days);
                                            }
                                        }
                                        // The success dialog appears only on the full-profile
                                        // path, not when the user is sent to LoginActivity or
                                        // ChooseDirectDegreeAcitivty.
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("启动自学考试成功")
                                                .setConfirmText("确定")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Receives the ad title posted under the tag adtitle. It also opens the WeChat ad dialog
     * unless AppMainActivity.clickProject is true.
     */
    @Subscriber(tag = "adtitle")
    private void showAd(String adtitle) {
        tvAd.setText(adtitle);
        if (!AppMainActivity.clickProject) {
            DialogUtils.wechatAdDialog(getActivity());
        }
    }

    /**
     * Re-reads the same values that initView shows, so a homeTop event sent after mine_city or
     * mine_direct has been rewritten refreshes the header, whatever the boolean carries.
     */
    @Subscriber(tag = "homeTop")
    private void refreshTop(boolean refresh) {
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
        tvProject.setText(ConfUtils.projectName + "-" + PreferenceHelper.readString("mine_direct"));
    }
}
