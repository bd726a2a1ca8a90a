/*
 * Application class that enables MultiDex loading while the base context is attached, then
 * publishes the created instance through the static bApp field.
 */
package com.jalrazo;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.quicksdk.QuickSdkApplication;

public class BaseApplication extends QuickSdkApplication {
    public static BaseApplication bApp;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bApp = this;
    }
}
