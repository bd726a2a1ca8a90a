/*
 * Hosts the Cocos2d-x Lua game and passes every lifecycle event, new intent and activity result on
 * to SdkHelper, always after the engine's own handling. SdkHelper.onCreate receives the activity
 * itself, and the splash test expects to find it again as SdkHelper.appActivity.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.jalrazo.sdk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs the Lua game, and each lifecycle callback reaches the
 * channel SDK through SdkHelper.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every callback calls super first, so the SDK hears of an event only after the engine has
        // handled it.
        super.onCreate(savedInstanceState);
        SdkHelper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 95270 comes from the overlay settings screen. It reaches the SDK here
        // unchanged, as the lifecycle test checks.
        SdkHelper.onActivityResult(requestCode, resultCode, data);
    }
}
