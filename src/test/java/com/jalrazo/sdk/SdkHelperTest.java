/*
 * Drives SdkHelper the way the game's Lua does, one job per test, against the com.quicksdk
 * classes, and checks two logs: tag QuickSDK for what reached the SDK and tag
 * Cocos2dxLuaJavaBridge for what Lua was sent. SdkHelper keeps static state, namely the init
 * guard, the product key and the activity. So setup rebuilds the game, resets the guard and runs a
 * successful init before each test. SDK answers and the Lua calls they lead to arrive on the main
 * looper, so every read idles it first. A test that needs a delay advances the looper's clock
 * instead.
 */
package com.jalrazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Each job as the game's Lua starts it; what Lua receives is read from the Lua bridge's log. */
@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    /**
     * The shared start of the role JSON as Lua builds it, left open after a comma so that
     * ROLE_INFO and PAY each add their own keys and close it. org.json accepts the single quotes
     * and the bare keys. The Str suffixes are Lua's key names; the SDK logs these fields as
     * serverID, gameUserLevel and so on.
     */
    private static final String ROLE = "{serverIDStr:'1', serverName:'S1', gameRoleName:'Ann', gameRoleID:'r1',"
            + " gameRoleLevelStr:'10', vipLevelStr:'2', gameRoleBalanceStr:'50', partyName:'P', roleCreateTimeStr:'1700000000',";
    private static final String ROLE_INFO = ROLE + " partyId:'p1', gameRoleGender:'f', gameRolePowerStr:'900',"
            + " partyRoleId:'pr', partyRoleName:'PR', professionId:'3', profession:'mage', friendlist:''}";
    /**
     * baseGoodsName ends up as the order's goodsDesc and Ext as its extrasParams. The amount 6 is
     * logged, and sent to Lua, as 6.0, a double.
     */
    private static final String PAY = ROLE + " cpOrderID:'o1', goodsName:'Gem', baseGoodsName:'Gems', count:1,"
            + " amount:6, goodsIDStr:'g1', Ext:'ext1'}";

    private ActivityController<AppActivity> game;

    @Before
    public void gameStartsAndSetsItsParams() {
        // A fresh game each time, so SdkHelper holds this test's activity.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // Channel type 24 keeps the overlay prompt out of the way, since only type 0 gets it. The
        // same 24 becomes the first part of the login's "24-key".
        Extend.getInstance().setChannelTypes(24, 0);
        // The guard is static and the previous test left it set, so without this reset setParam
        // would do nothing.
        SdkHelper.IsYetSetParam = false;
        SdkHelper.setParam("code", "key");
        // Lets the init answer arrive. The clear below then drops it along with the lifecycle
        // lines, so each test reads only its own output.
        idle();
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        // Idles first, because SDK answers and the Lua calls they lead to are posted to the main
        // looper; reading without this would miss them.
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> lua() {
        return log("Cocos2dxLuaJavaBridge");
    }

    private static List<String> sdkCalls() {
        // Keeps only the call name, the first word of each line, because the rest holds activity
        // strings that change from run to run.
        return log("QuickSDK").stream().map(call -> call.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void lifecycleCallbacksReachTheSdk() {
        // Built after setup's clear, so its onCreate, onStart and onResume are the first logged
        // calls.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        game.pause().stop().restart().resume().newIntent(new Intent("again"));
        // 95270 is the overlay screen's request code; RESULT_OK is -1.
        shadowOf(game.get()).callOnActivityResult(95270, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult", "onPause", "onStop", "onDestroy"), sdkCalls());
        // Index 9 of the list above is onActivityResult. Its line holds the activity, 95270, -1
        // and the null data, separated by spaces.
        assertTrue(log("QuickSDK").get(9).contains(" 95270 " + Activity.RESULT_OK + " "));
    }

    @Test
    public void setParamInitsOnceWithTheFirstValues() {
        // The second call is ignored while the guard is set. Only code2 and key2 reach init, and
        // ProductKey keeps key2. A successful init tells Lua nothing.
        SdkHelper.IsYetSetParam = false;
        SdkHelper.setParam("code2", "key2");
        SdkHelper.setParam("code3", "key3");
        assertEquals(List.of("init code2 key2"), log("QuickSDK"));
        assertEquals("key2", SdkHelper.ProductKey);
        assertTrue(lua().isEmpty());
    }

    @Test
    public void failedInitRetriesWithTheStoredValuesUnlessProductCodeIsEmpty() {
        SdkHelper.IsYetSetParam = false;
        // An empty product code makes init fail, and Lua gets the retry tip. Yet after 3 s there
        // is still only the one init, so no retry follows in this case.
        SdkHelper.setParam("", "key");
        assertEquals(List.of("sdk_showTip [\"初始化失败,重试中...\"]"), lua());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("init  key"), log("QuickSDK"));

        ShadowLog.clear();
        SdkHelper.IsYetSetParam = false;
        // With a code but an empty key, each failure schedules another init with the stored values
        // 3000 ms later. The first failure arrives at time 0 on idle, so the retry lands at
        // exactly 3000 ms, not at 2999.
        SdkHelper.setParam("code", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(List.of("init code "), log("QuickSDK"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("init code ", "init code "), log("QuickSDK"));
    }

    private static AlertDialog overlayPrompt() {
        // Type 0 is the only channel type that asks for the overlay permission when setParam runs.
        Extend.getInstance().setChannelTypes(0, 0);
        SdkHelper.IsYetSetParam = false;
        SdkHelper.setParam("code", "key");
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void overlayPromptOpensTheOverlaySettings() {
        // Accepting starts the system overlay settings for this package through
        // startActivityForResult, with request code 95270.
        overlayPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult opened = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.intent.getAction());
        assertEquals("package:com.obvoria.quick5", opened.intent.getDataString());
        assertEquals(95270, opened.requestCode);
    }

    @Test
    public void overlayPromptReturnsWhenDeclinedAndIsOnlyForChannelTypeZero() {
        AlertDialog first = overlayPrompt();
        // Declining brings the same prompt back as a new dialog.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());

        again.dismiss();
        Extend.getInstance().setChannelTypes(5, 0);
        // For type 5, alertWindow shows nothing, so the latest dialog is still the one dismissed
        // above.
        SdkHelper.alertWindow();
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginSendsTheAccountToLua() {
        User.getInstance().setChannelAccount(new UserInfo("u1", "t1", "Ann"));
        // Lua gets the uid, the token, the channel type and ProductKey joined as "24-key", the
        // user name, and then the extras config value channelId.
        Extend.getInstance().setExtrasConfig("channelId", "c9");
        SdkHelper.login();
        assertEquals(List.of("sdk_login_ok [\"u1\",\"t1\",\"24-key\",\"Ann\",\"c9\"]"), lua());
    }

    @Test
    public void cancelledLoginSendsCancel() {
        // Null stands for a cancelled login screen; the cancel call to Lua carries no arguments.
        User.getInstance().setChannelAccount(null);
        SdkHelper.login();
        assertEquals(List.of("sdk_login_cancel []"), lua());
    }

    @Test
    public void accountSwitchSendsTheNewAccount() {
        Extend.getInstance().setExtrasConfig("channelId", "c9");
        // An account switch from the channel's own UI reaches Lua as sdk_login_ok, the same as a
        // login.
        User.getInstance().switchAccount(new UserInfo("u2", "t2", "Bob"));
        assertEquals(List.of("sdk_login_ok [\"u2\",\"t2\",\"24-key\",\"Bob\",\"c9\"]"), lua());
    }

    @Test
    public void logoutSendsLogoutAndItsFailureAToast() {
        User.getInstance().setChannelAccount(new UserInfo("u1", "t1", "Ann"));
        SdkHelper.login();
        // The login answer must land first, so that someone is logged in for the first logout.
        idle();
        ShadowLog.clear();
        SdkHelper.logout();
        assertEquals(List.of("sdk_logout []"), lua());
        // Nobody is logged in now, so this second logout fails. Lua hears of the failure and the
        // player sees a toast.
        SdkHelper.logout();
        assertEquals(List.of("sdk_logout []", "sdk_logout_failed []"), lua());
        assertEquals("注销失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payReachesTheSdkAndEachOutcomeLua() {
        // No outcome is set, so this pay fails, and Lua gets only the order's extras, ext1,
        // without price or name.
        SdkHelper.pay(PAY);
        assertEquals(List.of("pay OrderInfo{cpOrderID=o1, goodsName=Gem, goodsDesc=Gems, count=1, amount=6.0, goodsID=g1,"
                + " extrasParams=ext1} GameRoleInfo{serverID=1, serverName=S1, gameRoleName=Ann, gameRoleID=r1,"
                + " gameUserLevel=10, vipLevel=2, gameBalance=50, partyName=P, roleCreateTime=1700000000}"), log("QuickSDK"));
        // Each outcome applies to one payment only, because pay resets it to failed.
        Payment.getInstance().setNextOutcome(Payment.PAID);
        SdkHelper.pay(PAY);
        Payment.getInstance().setNextOutcome(Payment.CANCELLED);
        SdkHelper.pay(PAY);
        // A paid order sends the extras, the amount as the text 6.0 and the goods name; a
        // cancelled one sends the extras alone.
        assertEquals(List.of("sdk_pay_failed [\"ext1\"]", "sdk_pay_ok [\"ext1\",\"6.0\",\"Gem\"]",
                "sdk_pay_cancel [\"ext1\"]"), lua());
    }

    @Test
    public void incompletePayDataSendsNoOrder() {
        // With Ext renamed, the JSON lookup throws "No value for Ext". The message goes to Lua
        // with a pay_exception tag, the player gets a tip, and no order reaches the SDK.
        SdkHelper.pay(PAY.replace("Ext:", "ext:"));
        assertEquals(List.of("mid.wuqi.i [\"No value for Ext\",\"pay_exception\"]", "sdk_showTip [\"支付异常了...\"]"), lua());
        assertTrue(log("QuickSDK").isEmpty());
    }

    @Test
    public void roleInfoReachesTheSdkOnceOrAsCreationThenUpdate() {
        // With false the role goes to the SDK once as an update. With true it goes twice, first as
        // created and then as an update, which makes three calls in all.
        SdkHelper.setGameRoleInfo(ROLE_INFO, false);
        SdkHelper.setGameRoleInfo(ROLE_INFO, true);
        List<String> calls = log("QuickSDK");
        assertEquals(3, calls.size());
        assertTrue(calls.get(0).startsWith("setGameRoleInfo false GameRoleInfo{serverID=1,"));
        assertTrue(calls.get(0).endsWith("profession=mage, friendlist=}"));
        assertEquals(calls.get(0).replace("false", "true"), calls.get(1));
        assertEquals(calls.get(0), calls.get(2));
    }

    @Test
    public void roleInfoWithAMissingKeySendsNothing() {
        // A missing key stops the job before the SDK call; only the exception text and the
        // setGameRoleInfo_exception tag go to Lua.
        SdkHelper.setGameRoleInfo(ROLE_INFO.replace("friendlist", "friends"), false);
        assertEquals(List.of("mid.wuqi.i [\"No value for friendlist\",\"setGameRoleInfo_exception\"]"), lua());
        assertTrue(log("QuickSDK").isEmpty());
    }

    @Test
    public void exitThroughTheChannelScreenTellsLua() {
        // When the channel has its own exit screen, exit goes to the SDK, and the SDK's success
        // answer becomes sdk_self_exit for Lua.
        QuickSDK.getInstance().setShowExitDialog(true);
        SdkHelper.exit();
        assertEquals(List.of("exit"), log("QuickSDK"));
        assertEquals(List.of("sdk_self_exit []"), lua());
    }

    @Test
    public void exitWithoutAChannelScreenAsksLocally() {
        // Without that screen the game shows its own dialog. Choosing the negative button closes
        // it, and nothing reaches the SDK.
        QuickSDK.getInstance().setShowExitDialog(false);
        SdkHelper.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(log("QuickSDK").isEmpty());
    }

    @Test
    public void channelQueriesReturnTheSdkAnswers() {
        Extend.getInstance().setChannelTypes(24, 7);
        Extend.getInstance().setExtrasConfig("k", "v");
        Extend.getInstance().setFunction(5, "r5");
        // getDeviceID reads ANDROID_ID, so writing that setting through Settings.Secure fixes the
        // expected id.
        Settings.Secure.putString(game.get().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        assertEquals(24, SdkHelper.getChannelType());
        assertEquals(7, SdkHelper.getParentChannelType());
        assertEquals("dev1", SdkHelper.getDeviceID());
        assertEquals("v", SdkHelper.getExtrasConfig("k"));
        // Only function types given through setFunction count as supported.
        assertTrue(SdkHelper.isFunctionSupported(5));
        assertFalse(SdkHelper.isFunctionSupported(6));
        assertEquals("r5", SdkHelper.callFunction(5));
        SdkHelper.uploadNode("node", "value");
        // Queries leave no log line; only callFunction and uploadNode are logged.
        assertEquals(List.of("callFunction 5", "uploadNode node value"), log("QuickSDK"));
    }

    @Test
    public void channelExtensionsReachTheSdkWithTheirArguments() {
        // Each wrapper passes its arguments on unchanged. The numbered forms add 0 to 4
        // parameters, and the share form packs its eight strings into a ShareInfo under function
        // type 108.
        SdkHelper.callPlugin(3, "a", "b", "c", "d");
        SdkHelper.callFunctionWithParams(1);
        SdkHelper.callFunctionWithParams1(1, "a");
        SdkHelper.callFunctionWithParams2(1, "a", 2);
        SdkHelper.callFunctionWithParams3(1, "a", 2, "c");
        SdkHelper.callFunctionWithParams4(1, "a", 2, "c", "d");
        SdkHelper.callFunctionWithParamsShare("t", "c", "ip", "iu", "u", "ty", "st", "ex");
        Extend.getInstance().setFunction(9, "done");
        // The call-back form answers on the looper. On success Lua gets the result and the
        // function type, as ["done",9].
        SdkHelper.callFunctionWithParamsCallBack(9);
        assertEquals(List.of("callPlugin 3 [a, b, c, d]", "callFunctionWithParams 1 []", "callFunctionWithParams 1 [a]",
                "callFunctionWithParams 1 [a, 2]", "callFunctionWithParams 1 [a, 2, c]", "callFunctionWithParams 1 [a, 2, c, d]",
                "callFunctionWithParams 108 [ShareInfo{title=t, content=c, imgPath=ip, imgUrl=iu, url=u, type=ty,"
                        + " shareTo=st, extenal=ex}]", "callFunctionWithParamsCallBack 9"), log("QuickSDK"));
        assertEquals(List.of("sdk_callFunctionWithParamsCallBack_cb [\"done\",9]"), lua());
    }

    @Test
    public void callBackFormSendsNothingUnsupportedAndReportsAFailure() {
        // An unsupported type is refused before any SDK call, and Lua hears nothing of it either.
        SdkHelper.callFunctionWithParamsCallBack(404);
        assertTrue(log("QuickSDK").isEmpty());
        // This type is supported but has no result, so the SDK answers with a failure, which
        // reaches Lua as one text naming the type.
        Extend.getInstance().setFunction(10, null);
        SdkHelper.callFunctionWithParamsCallBack(10);
        assertEquals(List.of("mid.wuqi.i [\"callFunctionWithParamsCallBack 10 onFailed\"]"), lua());
    }
}
