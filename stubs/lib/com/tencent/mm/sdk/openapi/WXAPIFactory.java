/* Stand-in for the WeChat SDK in its old package, which no registry serves: WeChat is a host app, so
 * this only opens it where it is installed. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true; the SDK registers the app ID with WeChat and can return false.
                return true;
            }

            @Override
            public boolean openWXApp() {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if (intent == null) {
                    return false;
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
