/*
 * Static bridge between the Lua game code and QuickSDK. onCreate must run first because it stores
 * the AppActivity that almost every call hands to the SDK. setParam then initializes the SDK once,
 * registers notifiers that turn SDK results into ReflectionHelper.callLua events such as
 * sdk_login_ok or sdk_pay_ok, and runs the overlay-permission check. Lua-facing calls (login, pay,
 * role info, extension functions) build SDK objects from strings or JSON, and most failures are
 * reported back to Lua under the "mid.wuqi.i" event with a method-specific tag instead of being
 * thrown.
 */
package com.jalrazo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.ReflectionHelper;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.ShareInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class SdkHelper {

    /**
     * Latches to true on the first setParam call; it is never reset, so the SDK is initialized
     * with only the first code/key pair per process.
     */
    public static boolean IsYetSetParam = false;
    /**
     * Stays "" until setParam runs; the init-failure retry checks for that value and skips
     * re-initializing.
     */
    public static String ProductCode = "";
    /**
     * Besides init, it forms the suffix of the channel key sent to Lua on login, e.g. channel type
     * 7 and key "k" give "7-k".
     */
    public static String ProductKey = "";
    /**
     * Null until onCreate runs; methods that use it before then pass null to the SDK or fail with
     * a NullPointerException.
     */
    public static AppActivity appActivity;

    /**
     * Stores the activity, then forwards creation to the SDK. The screen size is read once and
     * printed on both sides of the SDK call.
     */
    public static void onCreate(AppActivity activity) {
        appActivity = activity;
        DisplayMetrics displayMetrics = appActivity.getBaseContext().getResources().getDisplayMetrics();
        int parentWidth = displayMetrics.widthPixels;
        int parentHeight = displayMetrics.heightPixels;
        Log.d("onCreatePre", "parentWidth=" + parentWidth + ", parentHeight=" + parentHeight);
        Sdk.getInstance().onCreate(appActivity);
        Log.d("onCreatePost", "parentWidth=" + parentWidth + ", parentHeight=" + parentHeight);
    }

    /**
     * Only on channel type 0 and Android 6.0 or later, and only while the app lacks overlay
     * permission, this shows a dialog asking for SYSTEM_ALERT_WINDOW. The message says only the
     * base test package needs it.
     */
    public static void alertWindow() {
        if (getChannelType() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(appActivity)) {
                    try {
                        // Casts the Cocos2dx context to Activity; a failed cast or a failure while
                        // building or showing the dialog is caught below and reported to Lua.
                        new AlertDialog.Builder((Activity) Cocos2dxActivity.getContext()).setTitle("母包需要权限")
                                .setMessage("母包测试需要悬浮窗权限，android.permission.SYSTEM_ALERT_WINDOW，仅仅母包才会需要，子包不会提示。子包可以去除该权限。")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Opens the system overlay settings page for this package,
                                        // using request code 95270.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + appActivity.getPackageName()));
                                        appActivity.startActivityForResult(intent, 95270);
                                    }
                                })
                                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Declining re-runs the whole check, so the dialog
                                        // reappears until permission is granted.
                                        alertWindow();
                                    }
                                })
                                .show();
                    } catch (Throwable e) {
                        ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "alertWindow_exception");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Registers one notifier per SDK event type. Each replaces any earlier one, so calling this
     * again just re-registers the same handlers.
     */
    public static void setQuickNotifier() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
            }

            // On init failure, this shows a "init failed, retrying" tip and re-inits with the
            // stored code and key after 3000 ms. Each further failure schedules another retry, so
            // retries repeat every 3 seconds until init succeeds.
            @Override
            public void onFailed(String code, String message) {
                ReflectionHelper.callLua("sdk_showTip", "初始化失败,重试中...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!"".equals(ProductCode)) {
                            Sdk.getInstance().init(appActivity, ProductCode, ProductKey);
                        }
                    }
                }, 3000);
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            // Failure and cancel both send sdk_login_cancel, so Lua cannot tell them apart.
            public void onFailed(String error, String msg) {
                ReflectionHelper.callLua("sdk_login_cancel");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // Built as "<channel type>-<ProductKey>", e.g. "7-abc" for channel type 7 and
                    // key "abc".
                    String channelKey = Extend.getInstance().getChannelType() + "-" + ProductKey;
                    // Lua receives, in order: uid, token, channel key, user name and the
                    // "channelId" extras value. A null userInfo sends nothing.
                    ReflectionHelper.callLua("sdk_login_ok", userInfo.getUID(), userInfo.getToken(), channelKey, userInfo.getUserName(), getExtrasConfig("channelId"));
                }
            }

            public void onCancel() {
                ReflectionHelper.callLua("sdk_login_cancel");
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            public void onFailed(String error, String msg) {
                ReflectionHelper.callLua("sdk_logout_failed");
                Toast.makeText(Cocos2dxActivity.getContext(), "注销失败!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                ReflectionHelper.callLua("sdk_logout");
            }
        });

        // An account switch is reported to Lua exactly like a fresh login, with the same event and
        // arguments. Switch failure and cancel are ignored.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    String channelKey = Extend.getInstance().getChannelType() + "-" + ProductKey;
                    ReflectionHelper.callLua("sdk_login_ok", userInfo.getUID(), userInfo.getToken(), channelKey, userInfo.getUserName(), getExtrasConfig("channelId"));
                }
            }

            @Override
            public void onFailed(String error, String msg) {
            }

            @Override
            public void onCancel() {
            }
        });

        // Success passes extras, price and product name. Failure and cancel pass only the extras
        // string.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String extras, String productPrice, String productName) {
                ReflectionHelper.callLua("sdk_pay_ok", extras, productPrice, productName);
            }

            @Override
            public void onFailed(String extras, String productPrice, String productName) {
                ReflectionHelper.callLua("sdk_pay_failed", extras);
            }

            @Override
            public void onCancel(String extras) {
                ReflectionHelper.callLua("sdk_pay_cancel", extras);
            }
        });

        // A successful SDK exit only tells Lua through sdk_self_exit; this class does not end the
        // process there.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                //退出处理
                ReflectionHelper.callLua("sdk_self_exit");
            }

            @Override
            public void onFailed(String error, String msg) {

            }
        });
    }

    /**
     * Requires onCreate to have set appActivity. The code and key are stored before init so that
     * the init-failure retry can reuse them, then notifiers are registered and the overlay check
     * runs.
     */
    public static void setParam(String productCode, String productKey) {
        if (!IsYetSetParam) {
            Log.d("productCode=", productCode);
            ProductCode = productCode;
            ProductKey = productKey;
            IsYetSetParam = true;
            // The init notifier is registered by the next call, after this init request has been
            // made.
            Sdk.getInstance().init(appActivity, productCode, productKey);
            setQuickNotifier();
            alertWindow();
        }
    }

    /**
     * Logs the screen size, read once, on both sides of the SDK login call. The result arrives
     * asynchronously through the login notifier.
     */
    public static void login() {
        DisplayMetrics displayMetrics = appActivity.getBaseContext().getResources().getDisplayMetrics();
        int parentWidth = displayMetrics.widthPixels;
        int parentHeight = displayMetrics.heightPixels;
        Log.d("loginPre", "parentWidth=" + parentWidth + ", parentHeight=" + parentHeight);
        User.getInstance().login(appActivity);
        Log.d("loginPost", "parentWidth=" + parentWidth + ", parentHeight=" + parentHeight);
    }

    public static void logout() {
        User.getInstance().logout(appActivity);
    }

    /**
     * If the channel supplies its own exit screen, the SDK handles it and reports through the exit
     * notifier. Otherwise a local confirm dialog is shown.
     */
    public static void exit() {
        // QuickSDK.getInstance().isShowExitDialog() 是否有退出界面.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(appActivity);
        } else {
            new AlertDialog.Builder((Activity) Cocos2dxActivity.getContext()).setTitle("退出")
                    .setMessage("确定退出吗？")
                    .setPositiveButton("退出",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    // "退出" (quit) kills the process at once with System.exit(0).
                                    // The "再玩会" (keep playing) button has a null listener, so it
                                    // only dismisses the dialog.
                                    System.exit(0);
                                }
                            }).setNegativeButton("再玩会", null).show();
        }

    }

    /**
     * payData must be a JSON object with all 16 keys read below. Any missing key or wrong type
     * makes getString, getInt or getDouble throw JSONException, which is caught, so no payment
     * starts.
     */
    public static void pay(String payData) {
        try {
            JSONObject job = new JSONObject(payData);
            GameRoleInfo gameRole = new GameRoleInfo();
            gameRole.setServerID(job.getString("serverIDStr"));
            gameRole.setServerName(job.getString("serverName"));
            gameRole.setGameRoleName(job.getString("gameRoleName"));
            gameRole.setGameRoleID(job.getString("gameRoleID"));
            gameRole.setGameUserLevel(job.getString("gameRoleLevelStr"));
            gameRole.setVipLevel(job.getString("vipLevelStr"));
            gameRole.setGameBalance(job.getString("gameRoleBalanceStr"));
            gameRole.setPartyName(job.getString("partyName"));
            gameRole.setRoleCreateTime(job.getString("roleCreateTimeStr"));

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(job.getString("cpOrderID"));
            orderInfo.setGoodsName(job.getString("goodsName"));
            // The goods description comes from the "baseGoodsName" key, not from a description
            // field.
            orderInfo.setGoodsDesc(job.getString("baseGoodsName"));
            // count must be an integer and amount a number, e.g. {"count":1,"amount":6.0}. A
            // string value that parses as a number is also accepted by JSONObject.
            orderInfo.setCount(job.getInt("count"));
            orderInfo.setAmount(job.getDouble("amount"));
            orderInfo.setGoodsID(job.getString("goodsIDStr"));
            orderInfo.setExtrasParams(job.getString("Ext"));
            Payment.getInstance().pay(appActivity, orderInfo, gameRole);
        } catch (Throwable e) {
            // Errors go to Lua twice: a diagnostic event tagged pay_exception, and a "payment
            // error" tip for the player.
            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "pay_exception");
            ReflectionHelper.callLua("sdk_showTip", "支付异常了...");
            e.printStackTrace();
        }
    }

    /**
     * data must hold all 17 keys read below; any missing key aborts the whole report through the
     * catch.
     */
    public static void setGameRoleInfo(String data, boolean isSendCreateRole) {
        try {
            JSONObject job = new JSONObject(data);
            GameRoleInfo gameRole = new GameRoleInfo();
            gameRole.setServerID(job.getString("serverIDStr"));
            gameRole.setServerName(job.getString("serverName"));
            gameRole.setGameRoleName(job.getString("gameRoleName"));
            gameRole.setGameRoleID(job.getString("gameRoleID"));
            gameRole.setGameBalance(job.getString("gameRoleBalanceStr")); // 当前角色游戏币余额 字符串

            gameRole.setVipLevel(job.getString("vipLevelStr"));
            gameRole.setGameUserLevel(job.getString("gameRoleLevelStr"));
            gameRole.setPartyName(job.getString("partyName"));
            gameRole.setRoleCreateTime(job.getString("roleCreateTimeStr")); // 当前角色创建时间

            gameRole.setPartyId(job.getString("partyId")); // 帮派/家族/军团Id
            gameRole.setGameRoleGender(job.getString("gameRoleGender"));// 角色性别
            gameRole.setGameRolePower(job.getString("gameRolePowerStr")); // 战斗力 字符串
            gameRole.setPartyRoleId(job.getString("partyRoleId")); // 角色在帮派中的Id
            gameRole.setPartyRoleName(job.getString("partyRoleName")); // 角色在帮派中的名称
            gameRole.setProfessionId(job.getString("professionId")); // 角色职业Id
            gameRole.setProfession(job.getString("profession"));// 角色职业名称
            gameRole.setFriendlist(job.getString("friendlist"));//游戏好友关系
            // When isSendCreateRole is true, the role is reported twice: first flagged as a newly
            // created role, then again as an ordinary role update.
            User.getInstance().setGameRoleInfo(appActivity, gameRole, isSendCreateRole);
            if (isSendCreateRole) {
                User.getInstance().setGameRoleInfo(appActivity, gameRole, false);
            }
        } catch (Throwable e) {
            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "setGameRoleInfo_exception");
            e.printStackTrace();
        }

    }

    public static void onInitSDK() {

    }

    /**
     * The lifecycle forwarders below pass the host's events to the SDK together with the stored
     * activity, so they depend on onCreate having run.
     */
    public static void onStart() {
        Sdk.getInstance().onStart(appActivity);
    }

    public static void onRestart() {
        Sdk.getInstance().onRestart(appActivity);
    }

    public static void onPause() {
        Sdk.getInstance().onPause(appActivity);
    }

    public static void onResume() {
        Sdk.getInstance().onResume(appActivity);
    }

    public static void onStop() {
        Sdk.getInstance().onStop(appActivity);
    }

    public static void onDestroy() {
        Sdk.getInstance().onDestroy(appActivity);
    }

    /**
     * Unlike the other forwarders, this one passes only the intent, without the activity.
     */
    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * Every request code is passed through unfiltered, including 95270 from the overlay dialog.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(appActivity, requestCode, resultCode, data);
    }

    /**
     * A value of 0 is the only case that triggers the overlay-permission dialog in alertWindow.
     */
    public static int getChannelType() {
        return Extend.getInstance().getChannelType();
    }

    public static int getParentChannelType() {
        return Extend.getInstance().getParentChannelType();
    }

    /**
     * Takes the stored activity, so it depends on onCreate having run.
     */
    public static String getDeviceID() {
        return Extend.getInstance().getDeviceID(appActivity);
    }

    // 上传数据
    public static void uploadNode(String nodeName, String nodeValue) {
        Extend.getInstance().uploadNode(appActivity, nodeName, nodeValue);
    }

    /**
     * Used by the login and switch notifiers with the key "channelId" to supply the last Lua
     * argument.
     */
    public static String getExtrasConfig(String key) {
        return Extend.getInstance().getExtrasConfig(key);
    }

    // 各种扩展的api

    public static boolean isFunctionSupported(int funcType) {
        // Also used as the guard in callFunctionWithParamsCallBack. The other call* methods here
        // do not check it.
        return Extend.getInstance().isFunctionSupported(funcType);
    }

    // callFunction本质还是调用,只不过是无参版本的方法调用 重载
    public static String callFunction(int funcType) {
        // Returns the SDK's string result directly. It uses the stored activity, while the methods
        // below use the current Cocos2dx context cast to Activity.
        return Extend.getInstance().callFunction(appActivity, funcType);
    }

    /**
     * No try/catch, so a failed cast or an SDK exception reaches the caller, unlike the numbered
     * callFunctionWithParams variants.
     */
    public static void callPlugin(int funcType, String param1, String param2, String param3, String param4) {
        Extend.getInstance().callPlugin((Activity) Cocos2dxActivity.getContext(), funcType, param1, param2, param3, param4);
    }

    /**
     * Also unguarded: exceptions propagate to the caller.
     */
    public static void callFunctionWithParams(int funcType) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), funcType);
    }

    /**
     * This and the 2-, 3- and 4-argument variants differ only in how many objects they pass. Each
     * reports failures to Lua with a tag naming the variant.
     */
    public static void callFunctionWithParams1(int funcType, Object p1) {
        try {
            Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), funcType, p1);
        } catch (Throwable e) {
            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "callFunctionWithParams1_exception");
            e.printStackTrace();
        }
    }

    public static void callFunctionWithParams2(int funcType, Object p1, Object p2) {
        try {
            Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), funcType, p1, p2);
        } catch (Throwable e) {
            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "callFunctionWithParams2_exception");
            e.printStackTrace();
        }
    }

    public static void callFunctionWithParams3(int funcType, Object p1, Object p2, Object p3) {
        try {
            Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), funcType, p1, p2, p3);
        } catch (Throwable e) {
            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "callFunctionWithParams3_exception");
            e.printStackTrace();
        }
    }

    public static void callFunctionWithParams4(int funcType, Object p1, Object p2, Object p3, Object p4) {
        try {
            Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), funcType, p1, p2, p3, p4);
        } catch (Throwable e) {
            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "callFunctionWithParams4_exception");
            e.printStackTrace();
        }
    }

    /**
     * Copies the eight strings into a ShareInfo unchanged, including nulls.
     */
    public static void callFunctionWithParamsShare(String title, String content, String imgPath, String imgUrl, String url, String type, String shareTo, String extenal) {
        try {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setContent(content);
            shareInfo.setImgPath(imgPath);
            shareInfo.setImgUrl(imgUrl);
            shareInfo.setUrl(url);
            shareInfo.setType(type);
            shareInfo.setShareTo(shareTo);
            shareInfo.setExtenal(extenal);
            // The function type is fixed at 108 here, whatever the caller wants.
            Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), 108, shareInfo);
        } catch (Throwable e) {
            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "callFunctionWithParamsShare_exception");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing at all when the function type is unsupported, so Lua gets no callback in that
     * case.
     */
    public static void callFunctionWithParamsCallBack(int funcType) {
        if (Extend.getInstance().isFunctionSupported(funcType)) {
            Extend.getInstance().callFunctionWithParamsCallBack(appActivity, funcType, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    // A null or empty result array sends nothing to Lua. Only the first element is
                    // forwarded, as a string, together with funcType.
                    if (objects != null && objects.length > 0) {
                        try {
                            // A null first element throws NullPointerException from toString,
                            // which is caught and reported with the funcType appended to the tag.
                            ReflectionHelper.callLua("sdk_callFunctionWithParamsCallBack_cb", objects[0].toString(), funcType);
                        } catch (Throwable e) {
                            ReflectionHelper.callLua("mid.wuqi.i", e.getLocalizedMessage(), "callFunctionWithParamsCallBack_exception_" + funcType);
                        }
                    }
                }

                @Override
                public void onFailed(Object... objects) {
                    // Failure is only logged to Lua as a diagnostic; the
                    // sdk_callFunctionWithParamsCallBack_cb event is not sent.
                    ReflectionHelper.callLua("mid.wuqi.i", "callFunctionWithParamsCallBack " + funcType + " onFailed");
                }
            });
        }
    }
}
