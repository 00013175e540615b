/*
 * Builds dialogs for activities. getInstance records the activity that initDialog later attaches a
 * non-cancelable progress dialog to. wechatAdDialog builds a one-off rounded dialog from
 * dialog_wechatadd that shows ConfUtils.wechatContent. The singleton keeps only the latest
 * activity, so initDialog must follow a getInstance call for the activity that will show the
 * dialog.
 */
package cyvimex.guangdong.chengkao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cyvimex.guangdong.chengkao.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtils {
    private static DialogUtils instance;
    private Activity activity;

    public static DialogUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new DialogUtils();
        }
        // Overwritten on every call, so an earlier caller's activity is replaced even though the
        // instance is shared.
        instance.activity = activity;
        return instance;
    }

    /**
     * The progress dialog of the activity last given to getInstance.
     */
    public static SweetAlertDialog initDialog() {
        // If getInstance was never called, instance is still null and this line throws
        // NullPointerException.
        SweetAlertDialog dialog = new SweetAlertDialog(instance.activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shows the WeChat account ad that ConfUtils.wechatContent keeps.
     */
    public static void wechatAdDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.RoundDialog);
        dialog.setContentView(R.layout.dialog_wechatadd);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(ConfUtils.wechatContent);
        // One listener serves all three views, so tapping any of them only closes the dialog.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.tv_open).setOnClickListener(dismiss);
        dialog.findViewById(R.id.tv_close).setOnClickListener(dismiss);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(dismiss);
        dialog.show();
    }
}
