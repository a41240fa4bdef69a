/*
 * One shared instance whose single method calls the caller's pay-page-gone callback. When that
 * callback is null, it logs an error and does nothing else.
 */
package com.lorvera.rhsdk.pay;

import com.lorvera.rhsdk.MNWLogger;
import com.lorvera.rhsdk.verify.interfaces.IPayStateByGone;

public class PayOrderTast {
    private static final PayOrderTast instance = new PayOrderTast();

    public static PayOrderTast getInstance() {
        return instance;
    }

    /**
     * Tells the caller that the pay page is gone.
     */
    public void getIPayStateCallback(IPayStateByGone payStateByGone) {
        if (payStateByGone == null) {
            MNWLogger.getInstance().e("PayOrderTast --> IPayStateByGone is null");
            return;
        }
        payStateByGone.onPayPageGone();
    }
}
