// Stand-in for the Alipay SDK PayTask. There is no Alipay app or cashier here, so pay() answers unpaid,
// as when the user leaves the payment without paying: the result string in the SDK's
// "resultStatus={..};memo={..};result={..}" form with resultStatus 6001 (user cancelled).
// setNextResult is test-only: only a test's own call may set another answer (e.g. a paid one, 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Test-only: the answer of the next pay() call (one call only; later calls answer unpaid again). */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    /** The result string of the payment; the order is never charged here. */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            // orderInfo, showLoading and the constructor's activity go unused here, while the SDK
            // uses them to run the cashier.
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }
}
