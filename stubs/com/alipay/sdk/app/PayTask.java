// Stands in for com.alipay.sdk.app.PayTask of the Alipay SDK. There is no billing service here,
// so every payment comes back unpaid: resultStatus "4000" (the order was not paid). Main code has
// no way to change that; a test may set the private static field resultStatus by reflection.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Answers the keys resultStatus, result and memo, as the SDK does.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", "");
        answer.put("memo", "");
        return answer;
    }
}
