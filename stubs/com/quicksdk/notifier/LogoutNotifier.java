/* Stand-in for the channel SDK's logout callback (com.quicksdk), which is not rebuilt here. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String error, String msg);
}
