/*
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua VM or game script here, so each call to a
 * global Lua function is written to the log (tag Cocos2dxLuaJavaBridge) as "function value".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
        // The engine returns the Lua function's result instead.
        return 0;
    }
}
