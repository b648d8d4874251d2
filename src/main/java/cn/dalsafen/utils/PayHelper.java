package cn.dalsafen.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment: hands the signed order info from the server to the Alipay client on a
 * background thread and reports its resultStatus ("9000" paid) on the main thread.
 */
public class PayHelper {

    public interface PayCallback {
        void onPayResult(String resultStatus);
    }

    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String resultStatus = result == null ? null : result.get("resultStatus");
                LogUtils.logLongMessage("支付宝支付结果: " + result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayResult(resultStatus);
                    }
                });
            }
        }).start();
    }
}
