/* Stand-in for the channel SDK's payment callback (com.quicksdk), which is not rebuilt here. */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String extras, String productPrice, String productName);

    void onCancel(String extras);

    void onFailed(String extras, String productPrice, String productName);
}
