/* Stand-in for FlycoDialog, which no registry serves: a plain dialog. */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;

public class NormalDialog extends Dialog {
    public NormalDialog(Context context) {
        super(context);
    }
}
