package com.jalrazo;

import android.support.multidex.MultiDex;

import com.quicksdk.QuickSdkApplication;

/**
 * Application subclass; bApp holds the instance once onCreate has run.
 */
public class BaseApplication extends QuickSdkApplication {
    public static BaseApplication bApp;

    @Override
    public void onCreate() {
        super.onCreate();
        bApp = this;
        MultiDex.install(this);
    }
}
