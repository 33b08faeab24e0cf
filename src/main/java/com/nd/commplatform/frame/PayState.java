/*
 * Holds one pending payment as static state: the page ID to return to, the purchase info and a
 * result code. reset, which ContentNavigator.destroy calls, sets them back to -1, null and -1.
 */
package com.nd.commplatform.frame;

import com.nd.commplatform.entry.NdBuyInfo;

public class PayState {

    private static int pendingId = -1;
    private static NdBuyInfo buyInfo = null;
    private static int result = -1;

    public static final int STATUS_0 = 0;

    public static final int STATUS_NEG1 = -1;
    
    public static final int STATUS_NEG2 = -2;
    
    public static final int STATUS_NEG3 = -3;

    public static void reset() {
        pendingId = -1;
        buyInfo = null;
        result = -1;
    }

    public static boolean hasPending() {
        // Only a positive ID counts, so both the reset value -1 and 0 mean nothing is pending.
        return pendingId > 0;
    }

    /**
     * Needs a current frame activity, because it writes a boolean extra into that activity's
     * intent. It then stores the page ID and info and sets the result to STATUS_NEG1.
     */
    public static void setPending(int pagePendingId, NdBuyInfo pendingInfo) {
        FrameManager.getCurrentActivity().getIntent().putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
        pendingId = pagePendingId;
        buyInfo = pendingInfo;
        result = STATUS_NEG1;
    }

    public static void setResult(int newResult) {
        result = newResult;
    }

    public static NdBuyInfo getBuyInfo() {
        return buyInfo;
    }

    public static int getResult() {
        return result;
    }

    /**
     * Returns to the pending page through FrameManager.popUntil. pendingId is not cleared, so a
     * second call pops back again.
     */
    public static void resumePayment() {
        if (hasPending()) {
            FrameManager.popUntil(pendingId, null);
        }
    }
}
