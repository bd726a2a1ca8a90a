/*
 * Stand-in for the channel SDK's sign-in (com.quicksdk), which is not rebuilt here. Login answers
 * with the account that a test has set as the channel's, else as cancelled; logout fails while
 * nobody is logged in; switchAccount plays the channel UI's account switch.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User instance = new User();

    private UserInfo channelAccount;
    private UserInfo loggedIn;

    public static User getInstance() {
        return instance;
    }

    /** Set by a test: the account that the channel's login screen gives, or null for a cancel. */
    public void setChannelAccount(UserInfo account) {
        channelAccount = account;
    }

    /**
     * Shows no login screen, unlike the channel SDK's login, which opens the channel's own sign-in
     * UI.
     */
    public void login(Activity activity) {
        QuickSDK.log("login");
        QuickSDK.answer(() -> {
            loggedIn = channelAccount;
            if (loggedIn == null) {
                QuickSDK.getInstance().loginNotifier.onCancel();
            } else {
                QuickSDK.getInstance().loginNotifier.onSuccess(loggedIn);
            }
        });
    }

    public void logout(Activity activity) {
        QuickSDK.log("logout");
        QuickSDK.answer(() -> {
            if (loggedIn == null) {
                QuickSDK.getInstance().logoutNotifier.onFailed("-1", "nobody is logged in");
            } else {
                loggedIn = null;
                QuickSDK.getInstance().logoutNotifier.onSuccess();
            }
        });
    }

    /** The channel's own UI switches to another account. */
    public void switchAccount(UserInfo account) {
        loggedIn = account;
        QuickSDK.answer(() -> QuickSDK.getInstance().switchAccountNotifier.onSuccess(account));
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
        QuickSDK.log("setGameRoleInfo " + isCreateRole + " " + role);
    }
}
