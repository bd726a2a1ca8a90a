/*
 * Splash screen that, when the SDK splash stops, opens the game activity and closes itself. A VIEW
 * intent's val1, val2 and val3 query values are sent to Lua as a deep link 2.5 seconds later. Any
 * later splash in the same process just closes.
 */
package com.jalrazo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    /**
     * Static, so it outlives a single splash instance: once set, every later splash in the process
     * takes the onBackPressed branch instead of starting another AppActivity.
     */
    private static boolean isRunning;

    private void jumpGame() {
        if (isRunning) {
            onBackPressed();
        } else {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    final String val1 = uri.getQueryParameter("val1");
                    final String val2 = uri.getQueryParameter("val2");
                    final String val3 = uri.getQueryParameter("val3");
                    // getQueryParameter yields null for an absent key, so Lua can receive nulls.
                    // The Handler is bound to the calling thread's looper, and the call runs 2500
                    // ms later, after AppActivity has been started below.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ReflectionHelper.callLua("game.deeplink", val1, val2, val3);
                        }
                    }, 2500);
                }
            }
            // Set before startActivity so that a re-entry of jumpGame, even one racing this
            // launch, goes back instead of opening a second game activity.
            isRunning = true;
            Intent intent = new Intent(this, AppActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 10);
    }

    @Override
    public void onSplashStop() {
        jumpGame();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

}
