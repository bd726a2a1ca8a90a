/*
 * Stand-in for the channel SDK's core (com.quicksdk), which is not rebuilt here: init fails for an
 * empty product code or key, exit is the player leaving through the channel's exit screen, and the
 * lifecycle calls are written to the log.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.log("init " + productCode + " " + productKey);
        QuickSDK.answer(() -> {
            if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
                QuickSDK.getInstance().initNotifier.onFailed("-1", "empty product code or key");
            } else {
                QuickSDK.getInstance().initNotifier.onSuccess();
            }
        });
    }

    public void exit(Activity activity) {
        QuickSDK.log("exit");
        QuickSDK.answer(() -> QuickSDK.getInstance().exitNotifier.onSuccess());
    }

    public void onCreate(Activity activity) { QuickSDK.log("onCreate " + activity); }
    public void onStart(Activity activity) { QuickSDK.log("onStart " + activity); }
    public void onRestart(Activity activity) { QuickSDK.log("onRestart " + activity); }
    public void onPause(Activity activity) { QuickSDK.log("onPause " + activity); }
    public void onResume(Activity activity) { QuickSDK.log("onResume " + activity); }
    public void onStop(Activity activity) { QuickSDK.log("onStop " + activity); }
    public void onDestroy(Activity activity) { QuickSDK.log("onDestroy " + activity); }
    public void onNewIntent(Intent intent) { QuickSDK.log("onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QuickSDK.log("onActivityResult " + activity + " " + requestCode + " " + resultCode + " " + data);
    }
}
