// Stand-in for the Alipay SDK's PayTask (billing). There is no Alipay here, and the billing check
// stays in force: payV2 always answers unpaid, with resultStatus "4000" (payment failed)
// and a memo saying why.
//
// Test hook: the package-private static paidInTests makes payV2 answer paid
// (resultStatus "9000"). Only code in package com.alipay.sdk.app can set it, that is test code
// placed in that package under src/test; production code can't reach it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set only by tests (same package, under src/test): payV2 then answers paid. */
    static volatile boolean paidInTests;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order string; blocks until done, so callers run it off the UI thread. The
     * answer carries resultStatus, result and memo.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "empty order string");
            return result;
        }
        if (paidInTests) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "paid (test hook)");
            return result;
        }
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available in this build; the order was not paid");
        return result;
    }
}
