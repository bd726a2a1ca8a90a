/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: it holds the running
 * game activity as the engine's context, and its GL thread is the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        // The engine queues this on its render thread instead.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
