/*
 * Stand-in for the channel SDK's billing (com.quicksdk), which is not rebuilt here. A payment
 * answers unpaid (failed) unless a test's own call has set the next one paid or cancelled.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    public static final int FAILED = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;
    private static final Payment instance = new Payment();

    private int nextOutcome = FAILED;

    public static Payment getInstance() {
        return instance;
    }

    /** Set by a test only: the outcome of the next payment. */
    public void setNextOutcome(int outcome) {
        nextOutcome = outcome;
    }

    /**
     * Opens no checkout and charges nothing, unlike the channel SDK's pay, which hands the order
     * to the channel's payment screen.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        QuickSDK.log("pay " + order + " " + role);
        int outcome = nextOutcome;
        nextOutcome = FAILED;
        String price = String.valueOf(order.getAmount());
        QuickSDK.answer(() -> {
            if (outcome == PAID) {
                QuickSDK.getInstance().payNotifier.onSuccess(order.getExtrasParams(), price, order.getGoodsName());
            } else if (outcome == CANCELLED) {
                QuickSDK.getInstance().payNotifier.onCancel(order.getExtrasParams());
            } else {
                QuickSDK.getInstance().payNotifier.onFailed(order.getExtrasParams(), price, order.getGoodsName());
            }
        });
    }
}
