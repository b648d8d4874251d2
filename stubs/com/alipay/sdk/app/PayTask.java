// Stand-in for the Alipay SDK's PayTask (payment service): answers unpaid, as when the user leaves the payment without paying.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an order to the payment service. No payment service can be reached here, so every order
 * comes back unpaid: resultStatus "6001" (the user left without paying), never "9000".
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call (run it off the main thread); the map holds resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid: no payment service is available");
        return result;
    }
}
