/*
 * Wraps the VIP server calls: checking a machine code, activating, generating register codes and
 * cash vouchers, and redeeming vouchers. Each static method posts a form with RxHttp and reads the
 * reply as one string. It parses that string as a JSON object carrying code, msg and an optional
 * data object. Both the reply handler and the error handler go through
 * ThreadPoolUtil.executeInMain before any listener method runs. Four methods need a logged-in
 * LCUser and send its session token. Without one they show a toast and return without touching the
 * listener. The subscription returned by subscribe is not kept, so a request started here can't be
 * cancelled from this class.
 */
package com.solravo.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.annotation.SuppressLint;

import blankj.utilcode.util.ToastUtils;

import cn.leancloud.LCUser;

import com.solravo.AppChannel;
import com.solravo.appbase.R;
import com.solravo.utils.ThreadPoolUtil;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import rxhttp.RxHttp;

public class VipCloudFunction {

    @SuppressLint("CheckResult")
    public static void checkMachineCode(String encryptMachineCode, OnMachineCodeCheckListener codeCheckListener) {
        // Without a logged-in user, the not_log_in toast is shown and the listener is never
        // called.
        if (LCUser.getCurrentUser() == null) {
            ToastUtils.showShort(R.string.not_log_in);
            return;
        }
        String link = "https://api.vendor.example/v1/vip/check_machine_code";
        RxHttp.postForm(link)
                .add("sessionToken", LCUser.getCurrentUser().getSessionToken())
                .add("encryptMachineCode", encryptMachineCode)
                .asString()
                .subscribe(response -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Parsing and every field read share one try block. Malformed
                                // JSON, a null data object, or a null code or needPay that fails
                                // to unbox all end in onCheckFailed with the exception's message,
                                // which may be null.
                                JSONObject jsonObject = JSON.parseObject(response);
                                // Both code and msg must be present. A reply lacking either is
                                // reported as "No code response" without looking at data.
                                if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                    Integer code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    // Zero is the only success code; for any other, the server's
                                    // msg is passed on unchanged. Example:
                                    // {"code":3,"msg":"expired"} gives onCheckFailed("expired").
                                    if (code == 0) {
                                        if (jsonObject.containsKey("data")) {
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            String original = dataObj.getString("original");
                                            String cloud = dataObj.getString("cloud");
                                            String status = dataObj.getString("status");
                                            boolean needPay = dataObj.getBoolean("needPay");
                                            // status is the one data field that must be non-null;
                                            // original and cloud may be null. Example: data
                                            // {"original":"a","cloud":"b","status":"s","needPay":false}
                                            // gives onCheckSuccess("a","b","s",false).
                                            if (status != null) {
                                                codeCheckListener.onCheckSuccess(original, cloud, status, needPay);
                                            } else {
                                                codeCheckListener.onCheckFailed("Has no status");
                                            }
                                        } else {
                                            codeCheckListener.onCheckFailed("Has no data");
                                        }
                                    } else {
                                        codeCheckListener.onCheckFailed(msg);
                                    }
                                } else {
                                    codeCheckListener.onCheckFailed("No code response");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                codeCheckListener.onCheckFailed(exception.getMessage());
                            }
                        }
                    });
                }, t -> {
                    // Transport and HTTP errors raised by RxHttp land here and are reported with
                    // the throwable's message, again through executeInMain.
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            t.printStackTrace();
                            codeCheckListener.onCheckFailed(t.getMessage());
                        }
                    });
                });
    }

    /**
     * Takes no session token and does no login check, so it works without a signed-in user. It
     * sends the plain machine code, the register code and AppChannel.customChannel, and reads only
     * code and msg from the reply.
     */
    @SuppressLint("CheckResult")
    public static void activateSurveyor(String originalMachineCode, String registerCode, OnActivateListener onActivateListener) {
        String link = "https://api.vendor.example/v1/vip/activate_surveyor";
        RxHttp.postForm(link)
                .add("machineCode", originalMachineCode)
                .add("registerCode", registerCode)
                .add("channel", AppChannel.customChannel)
                .asString()
                .subscribe(response -> {
                            ThreadPoolUtil.executeInMain(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(response);
                                        if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                            Integer code = jsonObject.getInteger("code");
                                            String msg = jsonObject.getString("msg");
                                            // Code 0 calls onActivateSuccess with no data. Any
                                            // other code passes the server's msg to
                                            // onActivateFailed, e.g. {"code":1,"msg":"used"} gives
                                            // onActivateFailed("used").
                                            if (code == 0) {
                                                onActivateListener.onActivateSuccess();
                                            } else {
                                                onActivateListener.onActivateFailed(msg);
                                            }
                                        } else {
                                            onActivateListener.onActivateFailed("No code response");
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        onActivateListener.onActivateFailed(exception.getMessage());
                                    }
                                }
                            });
                        }, t -> {
                            ThreadPoolUtil.executeInMain(new Runnable() {
                                @Override
                                public void run() {
                                    t.printStackTrace();
                                    onActivateListener.onActivateFailed(t.getMessage());
                                }
                            });
                        }
                );
    }

    /**
     * Has the same login guard, form fields and envelope handling as checkMachineCode. On code 0
     * the data object must carry a non-null registerCode, and that string goes to
     * onGenerateSuccess.
     */
    @SuppressLint("CheckResult")
    public static void generateRegisterCode(String encryptMachineCode, OnRegisterCodeGenerateListener generateListener) {
        if (LCUser.getCurrentUser() == null) {
            ToastUtils.showShort(R.string.not_log_in);
            return;
        }
        String link = "https://api.vendor.example/v1/vip/generate_register_code";
        RxHttp.postForm(link)
                .add("sessionToken", LCUser.getCurrentUser().getSessionToken())
                .add("encryptMachineCode", encryptMachineCode)
                .asString()
                .subscribe(response -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                    Integer code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    if (code == 0) {
                                        if (jsonObject.containsKey("data")) {
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            String registerCode = dataObj.getString("registerCode");
                                            // Example: data {"registerCode":"R1"} gives
                                            // onGenerateSuccess("R1"). A data object without that
                                            // field goes to onGenerateFailed instead.
                                            if (registerCode != null) {
                                                generateListener.onGenerateSuccess(registerCode);
                                            } else {
                                                generateListener.onGenerateFailed("Has no status");
                                            }
                                        } else {
                                            generateListener.onGenerateFailed("Has no data");
                                        }
                                    } else {
                                        generateListener.onGenerateFailed(msg);
                                    }
                                } else {
                                    generateListener.onGenerateFailed("No code response");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                generateListener.onGenerateFailed(exception.getMessage());
                            }
                        }
                    });
                }, t -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            t.printStackTrace();
                            generateListener.onGenerateFailed(t.getMessage());
                        }
                    });
                });
    }

    /**
     * Makes the same request and parsing as generateRegisterCode against a different endpoint, and
     * shares its listener type. The registerCode field from data is passed on without change.
     */
    @SuppressLint("CheckResult")
    public static void generateIntlCode(String encryptMachineCode, OnRegisterCodeGenerateListener generateListener) {
        if (LCUser.getCurrentUser() == null) {
            ToastUtils.showShort(R.string.not_log_in);
            return;
        }
        String link = "https://api.vendor.example/v1/vip/generate_intl_code";
        RxHttp.postForm(link)
                .add("sessionToken", LCUser.getCurrentUser().getSessionToken())
                .add("encryptMachineCode", encryptMachineCode)
                .asString()
                .subscribe(response -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                    Integer code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    if (code == 0) {
                                        if (jsonObject.containsKey("data")) {
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            String registerCode = dataObj.getString("registerCode");
                                            if (registerCode != null) {
                                                generateListener.onGenerateSuccess(registerCode);
                                            } else {
                                                generateListener.onGenerateFailed("Has no status");
                                            }
                                        } else {
                                            generateListener.onGenerateFailed("Has no data");
                                        }
                                    } else {
                                        generateListener.onGenerateFailed(msg);
                                    }
                                } else {
                                    generateListener.onGenerateFailed("No code response");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                generateListener.onGenerateFailed(exception.getMessage());
                            }
                        }
                    });
                }, t -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            t.printStackTrace();
                            generateListener.onGenerateFailed(t.getMessage());
                        }
                    });
                });
    }

    /**
     * Needs a logged-in user and sends the five arguments as separate form fields next to the
     * session token, with no checks on their values here. On code 0 the codes field of data is
     * read with getString and passed whole to onGenerateSuccess.
     */
    @SuppressLint("CheckResult")
    public static void generateCashVoucher(int amount, int number, int custom, String channel, int days, OnCashVoucherGenerateListener generateListener) {
        if (LCUser.getCurrentUser() == null) {
            ToastUtils.showShort(R.string.not_log_in);
            return;
        }
        String link = "https://api.vendor.example/v1/vip/generate_cash_voucher";
        RxHttp.postForm(link)
                .add("sessionToken", LCUser.getCurrentUser().getSessionToken())
                .add("amount", amount)
                .add("number", number)
                .add("custom", custom)
                .add("channel", channel)
                .add("days", days)
                .asString()
                .subscribe(response -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                    Integer code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    if (code == 0) {
                                        if (jsonObject.containsKey("data")) {
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            // getString yields the value as a single string, so
                                            // however the server shapes codes, the listener
                                            // receives one string to split or show.
                                            String codes = dataObj.getString("codes");
                                            if (codes != null) {
                                                generateListener.onGenerateSuccess(codes);
                                            } else {
                                                generateListener.onGenerateFailed("Has no status");
                                            }
                                        } else {
                                            generateListener.onGenerateFailed("Has no data");
                                        }
                                    } else {
                                        generateListener.onGenerateFailed(msg);
                                    }
                                } else {
                                    generateListener.onGenerateFailed("No code response");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                generateListener.onGenerateFailed(exception.getMessage());
                            }
                        }
                    });
                }, t -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            t.printStackTrace();
                            generateListener.onGenerateFailed(t.getMessage());
                        }
                    });
                });
    }

    /**
     * Uses the sessionToken passed in instead of the current LCUser, and does no login check. The
     * NotNull annotation is not enforced here, so a null token is still posted.
     */
    @SuppressLint("CheckResult")
    public static void redeemVip(@NotNull String sessionToken, String cashVoucherCode, int channelValue, OnRedeemVipListener redeemVipListener) {
        String link = "https://api.vendor.example/v1/vip/redeem_vip";
        RxHttp.postForm(link)
                .add("sessionToken", sessionToken)
                .add("cashVoucherCode", cashVoucherCode)
                .add("channelValue", channelValue)
                .asString()
                .subscribe(response -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                    Integer code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    if (code == 0) {
                                        if (jsonObject.containsKey("data")) {
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            // newExpireDateTime is read as milliseconds since the
                                            // epoch and handed straight to new Date(long). If the
                                            // field is missing, unboxing the null Long throws, and
                                            // the catch reports it through onRedeemFailed.
                                            long newExpireDateLong = dataObj.getLong("newExpireDateTime");
                                            redeemVipListener.onRedeemSuccess(new Date(newExpireDateLong));
                                        } else {
                                            redeemVipListener.onRedeemFailed("Has no data");
                                        }
                                    } else {
                                        redeemVipListener.onRedeemFailed(msg);
                                    }
                                } else {
                                    redeemVipListener.onRedeemFailed("No code response");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                redeemVipListener.onRedeemFailed(exception.getMessage());
                            }
                        }
                    });
                }, t -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            t.printStackTrace();
                            redeemVipListener.onRedeemFailed(t.getMessage());
                        }
                    });
                });
    }

    /**
     * Needs no session token or login check. It sends the encrypted machine code, the voucher code
     * and the channel value, and on code 0 passes the non-null registerCode from data to
     * onRedeemSuccess.
     */
    @SuppressLint("CheckResult")
    public static void redeemRegCode(String encryptMachineCode, String cashVoucherCode, int channelValue, OnRedeemRegCodeListener redeemRegCodeListener) {
        String link = "https://api.vendor.example/v1/vip/redeem_register_code";
        RxHttp.postForm(link)
                .add("encryptMachineCode", encryptMachineCode)
                .add("cashVoucherCode", cashVoucherCode)
                .add("channelValue", channelValue)
                .asString()
                .subscribe(response -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                    Integer code = jsonObject.getInteger("code");
                                    String msg = jsonObject.getString("msg");
                                    if (code == 0) {
                                        if (jsonObject.containsKey("data")) {
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            String registerCode = dataObj.getString("registerCode");
                                            if (registerCode != null) {
                                                redeemRegCodeListener.onRedeemSuccess(registerCode);
                                            } else {
                                                redeemRegCodeListener.onRedeemFailed("Has no status");
                                            }
                                        } else {
                                            redeemRegCodeListener.onRedeemFailed("Has no data");
                                        }
                                    } else {
                                        redeemRegCodeListener.onRedeemFailed(msg);
                                    }
                                } else {
                                    // As in every method here, "No code response" means the reply
                                    // parsed as JSON but lacked code or msg.
                                    redeemRegCodeListener.onRedeemFailed("No code response");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                redeemRegCodeListener.onRedeemFailed(exception.getMessage());
                            }
                        }
                    });
                }, t -> {
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            t.printStackTrace();
                            redeemRegCodeListener.onRedeemFailed(t.getMessage());
                        }
                    });
                });
    }

    /**
     * Callbacks for checkMachineCode. Success receives the four data fields as read. Failure
     * receives the server msg, a fixed text, or an exception or throwable message that may be
     * null.
     */
    public interface OnMachineCodeCheckListener {
        void onCheckSuccess(String original, String cloud, String status, boolean needPay);

        void onCheckFailed(String msg);
    }

    /**
     * Callbacks for activateSurveyor. Success carries nothing because only the code is checked.
     */
    public interface OnActivateListener {
        void onActivateSuccess();

        void onActivateFailed(String msg);
    }

    /**
     * Shared by generateRegisterCode and generateIntlCode, and called only after the listener was
     * accepted past the login guard.
     */
    public interface OnRegisterCodeGenerateListener {
        void onGenerateSuccess(String registerCode);

        void onGenerateFailed(String msg);
    }

    /**
     * Callbacks for generateCashVoucher. The success argument receives the codes string from the
     * reply, despite its parameter name.
     */
    public interface OnCashVoucherGenerateListener {
        void onGenerateSuccess(String registerCode);

        void onGenerateFailed(String msg);
    }

    /**
     * Callbacks for redeemVip. Success gets a Date built from the server's epoch milliseconds.
     */
    public interface OnRedeemVipListener {
        void onRedeemSuccess(Date newExpireDate);

        void onRedeemFailed(String msg);
    }

    /**
     * Callbacks for redeemRegCode. Success gets the register code returned for the redeemed
     * voucher.
     */
    public interface OnRedeemRegCodeListener {
        void onRedeemSuccess(String registerCode);

        void onRedeemFailed(String msg);
    }
}
