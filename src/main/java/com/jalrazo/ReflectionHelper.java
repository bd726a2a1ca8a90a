/*
 * Java code reaches the game's Lua through callLua, which queues the call and returns before Lua
 * runs it.
 */
package com.jalrazo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;

import java.util.Arrays;

/**
 * Calls a global Lua function on the engine's GL thread. The Lua bridge takes one string, so the
 * arguments go as one JSON array, which keeps their order, their nulls and their numbers.
 */
public class ReflectionHelper {

    public static void callLua(final String function, Object... args) {
        // Built on the caller's thread; callLua("sdk_pay_cancel", "ext1") sends ["ext1"], and a
        // call with no arguments sends [].
        final String value = new JSONArray(Arrays.asList(args)).toString();
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
            }
        });
    }
}
