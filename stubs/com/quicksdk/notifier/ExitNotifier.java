/* Stand-in for the channel SDK's exit callback (com.quicksdk), which is not rebuilt here. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String error, String msg);
}
