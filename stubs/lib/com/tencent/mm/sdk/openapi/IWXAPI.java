/* Stand-in for the WeChat SDK in its old package, which no registry serves. */
package com.tencent.mm.sdk.openapi;

/**
 * The SDK's interface also has methods to send requests and handle intents.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean openWXApp();
}
