/*
 * Stand-in for the channel SDK's channel queries and extensions (com.quicksdk), which are not
 * rebuilt here. Channel type (0 by default), parent type, extras config and the supported
 * functions with their results are what a test sets; the device id is the device's ANDROID_ID.
 * Uploads, plugin and extension calls are written to the log.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final Extend instance = new Extend();

    private int channelType;
    private int parentChannelType;
    private final Map<String, String> extrasConfig = new HashMap<>();
    private final Map<Integer, String> functions = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    /** Set by a test: the channel's type and its parent's. */
    public void setChannelTypes(int channelType, int parentChannelType) {
        this.channelType = channelType;
        this.parentChannelType = parentChannelType;
    }

    /** Set by a test: one value of the channel's extras config. */
    public void setExtrasConfig(String key, String value) {
        extrasConfig.put(key, value);
    }

    /** Set by a test: funcType is supported and answers with result. */
    public void setFunction(int funcType, String result) {
        functions.put(funcType, result);
    }

    public int getChannelType() {
        return channelType;
    }

    public int getParentChannelType() {
        return parentChannelType;
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) {
        return extrasConfig.get(key);
    }

    public void uploadNode(Activity activity, String nodeName, String nodeValue) {
        QuickSDK.log("uploadNode " + nodeName + " " + nodeValue);
    }

    public boolean isFunctionSupported(int funcType) {
        return functions.containsKey(funcType);
    }

    public String callFunction(Activity activity, int funcType) {
        QuickSDK.log("callFunction " + funcType);
        return functions.get(funcType);
    }

    public void callPlugin(Activity activity, int funcType, String... params) {
        QuickSDK.log("callPlugin " + funcType + " " + Arrays.toString(params));
    }

    public void callFunctionWithParams(Activity activity, int funcType, Object... params) {
        QuickSDK.log("callFunctionWithParams " + funcType + " " + Arrays.toString(params));
    }

    /** A supported function answers with its result; one without a result fails. */
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        QuickSDK.log("callFunctionWithParamsCallBack " + funcType);
        String result = functions.get(funcType);
        QuickSDK.answer(() -> {
            if (result != null) {
                callBack.onSuccess(result);
            } else {
                callBack.onFailed(funcType);
            }
        });
    }
}
