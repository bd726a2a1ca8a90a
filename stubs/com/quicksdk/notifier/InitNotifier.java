/* Stand-in for the channel SDK's init callback (com.quicksdk), which is not rebuilt here. */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
