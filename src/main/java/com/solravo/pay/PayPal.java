/*
 * Runs a two-step PayPal checkout against a payment server. createOrder posts a new order and
 * hands the server's codeUrl to a listener, and captureOrder then asks the server for the result
 * of that same order. The two steps are linked only through the singleton's stored trade number
 * and order type, so captureOrder does nothing until a createOrder call has stored them, and a
 * later successful createOrder replaces the order it checks. Both methods show a progress dialog,
 * send a JSON body with RxHttp, and move to the main thread through ThreadPoolUtil before closing
 * the dialog or calling the listener.
 */
package com.solravo.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;

import blankj.utilcode.util.AppUtils;
import blankj.utilcode.util.StringUtils;

import com.solravo.appbase.R;
import com.solravo.utils.ThreadPoolUtil;

import java.util.Date;

import rxhttp.RxHttp;

public class PayPal {
    /**
     * Created lazily by getInstance; because the fields below persist between calls, they are what
     * ties captureOrder to the last created order.
     */
    private static PayPal payPalInstance;
    /**
     * Server-issued trade number of the last order stored by createOrder; it is the only value
     * captureOrder sends.
     */
    private String mOutTradNo;
    private String orderType;

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static PayPal getInstance(){
        if(payPalInstance == null){
            synchronized (PayPal.class){
                if(payPalInstance == null){
                    payPalInstance = new PayPal();
                }
            }
        }
        return payPalInstance;
    }

    /**
     * Posts a new order and reports the outcome on the main thread. orderType and the trade number
     * are stored together, only after a successful response with data.
     */
    @SuppressLint("CheckResult")
    public void createOrder(Context context, String token, String desc, int amount, String type, final OrderGenerateListener listener) {
        // Each call has its own dialog, which only its own callbacks dismiss.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Creating order……");
        progressDialog.show();
        // RxHttp.setDebug is static, so this switches request logging for the whole library, on
        // only in debug builds.
        RxHttp.setDebug(AppUtils.isAppDebug());
        String url = "https://api.payserver.example/paypal/v2/create_order";

        // totalFee is the int amount exactly as passed in, with no unit conversion here, and
        // attach is always sent empty.
        JSONObject json = new JSONObject();
        json.put("sessionToken", token);
        json.put("description", desc);
        json.put("attach", "");
        json.put("totalFee", amount);
        json.put("orderType", type);

        // The body is read as a raw string and parsed by hand; each result is posted to the main
        // thread with executeInMain before the dialog or listener is touched.
        RxHttp.postJson(url)
                .addAll(json.toJSONString())
                .asString()
                .subscribe(s -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {

                            if (progressDialog != null) {
                                // Dismissed before parsing, so the dialog closes even when parsing
                                // throws.
                                progressDialog.dismiss();
                            }

                            try {
                                JSONObject resultJson = JSON.parseObject(s);
                                // Both code and msg must be present; if either is missing the
                                // result is "No code response", even when data is there.
                                if (resultJson.containsKey("code") && resultJson.containsKey("msg")) {
                                    Integer code = resultJson.getInteger("code");
                                    String msg = resultJson.getString("msg");
                                    // code is unboxed here, so a present but null code throws a
                                    // NullPointerException, which the catch below reports as a
                                    // failure carrying that exception's message.
                                    if (code == 0) {
                                        if (resultJson.containsKey("data")) {
                                            JSONObject dataJson = resultJson.getJSONObject("data");
                                            String codeUrl = dataJson.getString("codeUrl");
                                            // Stored before the token check, so even a call with a
                                            // null token replaces the order that captureOrder will
                                            // query.
                                            mOutTradNo = dataJson.getString("outTradeNo");
                                            orderType = type;
                                            // With a null token, success is never reported.
                                            if (token != null) {
                                                // codeUrl may be null if the data object lacks it,
                                                // and success is still reported with that null.
                                                listener.onOrderGenerateSuccess(codeUrl);
                                            } else {
                                                listener.onOrderGenerateFailed("No session token");
                                            }
                                        } else {
                                            listener.onOrderGenerateFailed("Has no data");
                                        }
                                    } else {
                                        listener.onOrderGenerateFailed(msg);
                                    }
                                } else {
                                    listener.onOrderGenerateFailed("No code response");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Every parse error ends here, and so does any exception the
                                // listener's own callbacks throw inside the try.
                                listener.onOrderGenerateFailed(e.getMessage());
                            }
                        }
                    });

                }, throwable -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            throwable.printStackTrace();
                            // Network and HTTP errors from RxHttp arrive here, and the dialog is
                            // closed the same way as on a response.
                            listener.onOrderGenerateFailed(throwable.getMessage());
                        }
                    });
                });
    }

    /**
     * 支付结果查询接口
     * @param context 上下文
     * @param listener 会员订单查询监听
     */
    @SuppressLint("CheckResult")
    public void captureOrder(Context context, final VipOrderQueryListener listener) {
        // With no stored order, it fails at once with a localized message and shows no dialog and
        // sends no request.
        if (mOutTradNo == null || orderType == null) {
            listener.onOrderQueryFailed(StringUtils.getString(R.string.wxpay_status_not_ordered));
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Checking payment results……");
        progressDialog.show();
        RxHttp.setDebug(AppUtils.isAppDebug());
        String url = "https://api.payserver.example/paypal/v2/capture_order";

        JSONObject json = new JSONObject();
        // orderType is not sent; it stays local and is handed back to the listener on success.
        json.put("outTradeNo", mOutTradNo);

        RxHttp.postJson(url)
                .addAll(json.toJSONString())
                .asString()
                .subscribe(s -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {
                                JSONObject resultJson = JSON.parseObject(s);
                                if (resultJson.containsKey("code") && resultJson.containsKey("msg")) {
                                    Integer code = resultJson.getInteger("code");
                                    String msg = resultJson.getString("msg");
                                    if (code == 0) {
                                        if (resultJson.containsKey("data")) {
                                            JSONObject dataJson = resultJson.getJSONObject("data");
                                            String payStatus = dataJson.getString("payStatus");
                                            // Only PROCESSED counts as success. PAID_SUCCESS and
                                            // PENDING are reported as failures with explanatory
                                            // text, and any other status, including a missing one
                                            // (null), is passed on as the reason itself.
                                            if (("PROCESSED").equals(payStatus)) {
                                                // paySuccessTime is read as milliseconds since the
                                                // epoch, as Date expects; if the key is missing,
                                                // getLong gives null and the unboxing throws into
                                                // the catch below.
                                                Date paySuccessDate = new Date(dataJson.getLong("paySuccessTime"));
                                                // The stored fields are not cleared here, so calling
                                                // captureOrder again queries the same order.
                                                listener.onOrderPaySuccess(orderType, paySuccessDate);
                                            } else {
                                                if (("PAID_SUCCESS").equals(payStatus)) {
                                                    listener.onOrderQueryFailed("Payment successful, membership is being processed");
                                                } else if (("PENDING").equals(payStatus)) {
                                                    listener.onOrderQueryFailed("Authorization successful, waiting for deduction");
                                                } else {
                                                    listener.onOrderQueryFailed(payStatus);
                                                }
                                            }
                                        } else {
                                            listener.onOrderQueryFailed("Has no data");
                                        }
                                    } else {
                                        listener.onOrderQueryFailed(msg);
                                    }
                                } else {
                                    listener.onOrderQueryFailed("No code response");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onOrderQueryFailed(e.getMessage());
                            }
                        }
                    });

                }, throwable -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            throwable.printStackTrace();
                            listener.onOrderQueryFailed(throwable.getMessage());
                        }
                    });
                });
    }

    /**
     * 订单创建状态监听接口
     */
    public interface OrderGenerateListener {
        /**
         * req receives the server's codeUrl, not a request object, and can be null.
         */
        void onOrderGenerateSuccess(String req);

        void onOrderGenerateFailed(String reason);
    }

    /**
     * 会员订单查询状态监听接口
     */
    public interface VipOrderQueryListener {
        /**
         * type is the orderType stored by the last successful createOrder call.
         */
        void onOrderPaySuccess(String type, Date payDate);

        /**
         * reason may be the server's msg, a fixed English text, a raw pay status or an exception
         * message, and any of these can be null.
         */
        void onOrderQueryFailed(String reason);
    }
}
