/*
 * Wraps account-related HTTP endpoints as static methods. These cover sending and checking email
 * or SMS codes, several login or sign-up paths, a trial request, and password, phone and email
 * changes. Each method fires one RxHttp request and reports back through a small listener
 * interface. Every method follows the same path: it sets RxHttp's debug flag from
 * AppUtils.isAppDebug(), builds a form POST or a query GET, reads the body as a String, and parses
 * it with fastjson inside a Runnable handed to ThreadPoolUtil.executeInMain. The reply envelope is
 * read alike everywhere: "code" and "msg" must both be present, and code 0 is the only success.
 * Transport errors and parse exceptions go to the listener's failure or exception method with the
 * Throwable's message.
 */
package com.solravo.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import blankj.utilcode.util.AppUtils;
import blankj.utilcode.util.NetworkUtils;

import com.solravo.AppChannel;
import com.solravo.utils.ThreadPoolUtil;

import java.util.Date;

import rxhttp.RxHttp;

/**
 * Has no fields and no constructor of its own, so it is used only through its static methods.
 * Every request method returns void, which leaves the nested listener interfaces as the only way a
 * result comes back.
 */
public class UserCloudFunction {
    /**
     * Requests an email verification code for userEmail. The endpoint is chosen from the global
     * AppChannel.customChannel at call time, so the value set there before the call decides which
     * URL is hit. The listener gets onCodeSendSuccess only when the body has both "code" and "msg"
     * and code is 0. Every other outcome ends in onCodeSendFailed, whose argument is the server
     * msg, a fixed text, or an exception message that may be null. CheckResult is suppressed
     * because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public static void sendEmailCode(String userEmail, OnSendCodeListener eventListener) {
        // Left unassigned here; both branches below set it, which Java's definite-assignment rule
        // needs before it is read.
        String api;
        // Sets RxHttp's global debug logging from the app's debuggable flag; every method in this
        // class repeats the call, so each request re-applies it.
        RxHttp.setDebug(AppUtils.isAppDebug());

        // custom channel 12 uses the English mail endpoint
        if (AppChannel.customChannel == 12) {
            api = "https://api.app-backend.example/v1/captcha/email_code_en";
        } else {
            api = "https://api.app-backend.example/v1/captcha/email_code_cn";
        }
        // postForm sends email as a form field. The first lambda receives the raw body and the
        // second any Throwable from the request. Both only post a Runnable through
        // ThreadPoolUtil.executeInMain, and the listener is called from inside that Runnable.
        RxHttp.postForm(api).add("email", userEmail).asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // fastjson parses the body; text that is not a JSON object throws here, and a
                    // null result makes the containsKey call below throw, so both cases land in
                    // the catch.
                    JSONObject jsonObject = JSON.parseObject(response);

                    // Both keys are required even though msg is read only on failure. A body like
                    // {"code":0} with no msg is reported as "No code response", not as success.
                    if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                        // getInteger gives null when the value is JSON null, and the comparison
                        // with 0 then unboxes it and throws NullPointerException, which the catch
                        // turns into onCodeSendFailed.
                        Integer code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        // Example: {"code":0,"msg":"ok"} calls onCodeSendSuccess, while
                        // {"code":1001,"msg":"too frequent"} calls onCodeSendFailed("too
                        // frequent").
                        if (code == 0) {
                            eventListener.onCodeSendSuccess();
                        } else {
                            eventListener.onCodeSendFailed(msg);
                        }
                    } else {
                        eventListener.onCodeSendFailed("No code response");
                    }
                } catch (Exception e) {
                    // The stack trace goes only to standard error; the listener receives
                    // e.getMessage(), which can be null.
                    e.printStackTrace();
                    eventListener.onCodeSendFailed(e.getMessage());
                }
            }
        }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
            @Override
            public void run() {
                throwable.printStackTrace();
                eventListener.onCodeSendFailed(throwable.getMessage());
            }
        }));
    }

    /**
     * Callback pair shared by sendEmailCode and sendSMSCode, each of which calls exactly one of
     * these methods per request. The error string is server text, a fixed message, or an exception
     * message that may be null.
     */
    public interface OnSendCodeListener {
        void onCodeSendSuccess();

        void onCodeSendFailed(String error);
    }

    /**
     * Checks userVerifyCode against the code sent for userEmail. Unlike sending, a single endpoint
     * serves every channel, and the form fields are email and code. The envelope is read exactly
     * as in sendEmailCode. Nothing is stored, and later methods such as changePasswordByEmail and
     * signUpOrLoginByEmail take the code again as their own parameter.
     */
    @SuppressLint("CheckResult")
    public static void verifyEmailCode(String userEmail, String userVerifyCode, OnVerifyCodeListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/captcha/verify_email_code";

        // No argument is checked here before sending; the two values go out as form fields exactly
        // as given.
        RxHttp.postForm(api)
                .add("email", userEmail)
                .add("code", userVerifyCode)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Same envelope rule as sendEmailCode: both keys must exist, and code
                            // 0 is the only success value.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                // Example: a wrong code answered with {"code":2,"msg":"invalid"}
                                // reaches onCodeVerifyFailed("invalid"); the numeric code itself
                                // is not passed on.
                                if (code == 0) {
                                    eventListener.onCodeVerifySuccess();
                                } else {
                                    eventListener.onCodeVerifyFailed(msg);
                                }
                            } else {
                                eventListener.onCodeVerifyFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse and unboxing errors share onCodeVerifyFailed with server
                            // rejections, so only the text tells them apart.
                            eventListener.onCodeVerifyFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onCodeVerifyFailed(throwable.getMessage());
                    }
                }));
    }

    /**
     * Result of verifyEmailCode and verifySMSCode. As with OnSendCodeListener, only the error text
     * distinguishes a server rejection, a malformed body and a failed request.
     */
    public interface OnVerifyCodeListener {
        void onCodeVerifySuccess();

        void onCodeVerifyFailed(String error);
    }

    /**
     * Requests an SMS code for userPhoneNumber, choosing the endpoint from the number's own prefix
     * rather than from AppChannel. The number is sent unchanged, with any leading plus sign kept,
     * in the form field phone. Results reach OnSendCodeListener as in sendEmailCode. A null number
     * makes startsWith throw NullPointerException on the caller's thread, before any request is
     * built.
     */
    @SuppressLint("CheckResult")
    public static void sendSMSCode(String userPhoneNumber, OnSendCodeListener eventListener) {
        String api;
        RxHttp.setDebug(AppUtils.isAppDebug());

        // numbers with a non-Chinese country prefix go to the international SMS endpoint
        if (userPhoneNumber.startsWith("+") && (!userPhoneNumber.startsWith("+86"))) {
            api = "https://api.app-backend.example/v1/captcha/app_sms_code_en";
        } else {
            api = "https://api.app-backend.example/v1/captcha/app_sms_code_cn";
        }

        // Only the phone field is sent; the prefix check above is the only local processing of the
        // number.
        RxHttp.postForm(api)
                .add("phone", userPhoneNumber)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Envelope handling is identical to sendEmailCode, including "No code
                            // response" when either key is missing.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                // Only code 0 counts: a reply with code 200 and msg "success" is
                                // still reported as onCodeSendFailed("success").
                                if (code == 0) {
                                    eventListener.onCodeSendSuccess();
                                } else {
                                    eventListener.onCodeSendFailed(msg);
                                }
                            } else {
                                eventListener.onCodeSendFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // e.getMessage() is passed on even when it is null.
                            eventListener.onCodeSendFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onCodeSendFailed(throwable.getMessage());
                    }
                }));
    }

    /**
     * Verifies an SMS code through phone and code form fields on a single endpoint. Unlike
     * sendSMSCode there is no prefix-based routing, so the same URL serves every country prefix.
     * The envelope is handled as in verifyEmailCode.
     */
    @SuppressLint("CheckResult")
    public static void verifySMSCode(String userPhoneNumber, String userVerifyCode, OnVerifyCodeListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/captcha/verify_sms_code";

        // The phone string is sent exactly as given, with no normalising of prefix or spacing.
        RxHttp.postForm(api)
                .add("phone", userPhoneNumber)
                .add("code", userVerifyCode)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // A body missing either key is reported as "No code response" rather
                            // than as a parse error.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                // Example: {"code":0,"msg":""} succeeds, because msg only has to
                                // be present, not non-empty.
                                if (code == 0) {
                                    eventListener.onCodeVerifySuccess();
                                } else {
                                    eventListener.onCodeVerifyFailed(msg);
                                }
                            } else {
                                eventListener.onCodeVerifyFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onCodeVerifyFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onCodeVerifyFailed(throwable.getMessage());
                    }
                }));
    }

    /**
     * Shared by every login, sign-up and bind method below. Success carries the sessionToken and
     * the data.newUser flag. Failed is used when the server answered with a readable envelope:
     * either a non-zero code with its msg, or code 0 without a data key. It also receives the raw
     * response body for the caller to inspect. Exception covers a missing code or msg key, parse
     * or unboxing errors, and transport errors, with a message that may be null.
     */
    public interface OnGetSessionTokenListener {
        void onSessionTokenGetSuccess(String sessionToken, boolean isNewUser);

        void onSessionTokenGetFailed(int errorCode, String error, String response);

        void onSessionTokenGetException(String error);
    }

    @SuppressLint("CheckResult")
    public static void loginByPhonePassword(
            @NonNull
                    String userPhoneNumber,
            @NonNull
                    String userPassword,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/login_by_phone_password";
        // attach is built fresh for each call and sent as a form field whose value is JSON text of
        // the form {"networkType":n}.
        JSONObject attachJson = new JSONObject();
        // The value is the ordinal of the library's NetworkType enum, its position in the enum
        // declaration. The number the server receives therefore depends on that declaration order.
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // channel is sent as the int the caller passed; this method does not read AppChannel.
        RxHttp.postForm(api)
                .add("phoneNumber", userPhoneNumber)
                .add("password", userPassword)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // A missing code or msg goes to onSessionTokenGetException. A non-zero
                            // code goes to onSessionTokenGetFailed with code, msg and body. Code 0
                            // without data gives Failed with "Has no data", and code 0 with data
                            // takes the token path.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        // getJSONObject returns null when data is JSON null; the
                                        // next line then throws NullPointerException, which is
                                        // reported through onSessionTokenGetException.
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        // getString turns a non-string value such as a number into
                                        // its text form; a missing key gives null.
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // newUser is stored in a primitive boolean, so a missing
                                        // or null newUser unboxes null and throws. That case ends
                                        // in onSessionTokenGetException even when a token was
                                        // present.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        // Treated as a server failure rather than an exception, so
                                        // the listener gets code 0 together with the fixed text
                                        // and the full body.
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    // Example: {"code":401,"msg":"wrong password"} calls
                                    // onSessionTokenGetFailed(401, "wrong password", body), and
                                    // the body is kept so callers can read further fields.
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                // A body without the envelope keys is not treated as a server
                                // answer, so it goes to the exception method with no code.
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse and unboxing errors share this method with the transport
                            // errors handled below.
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Same flow as loginByPhonePassword, with the account identified by the email form field.
     * Request fields, attach content and response handling match step for step.
     */
    @SuppressLint("CheckResult")
    public static void loginByEmailPassword(
            @NonNull
                    String userEmail,
            @NonNull
                    String userPassword,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/login_by_email_password";
        JSONObject attachJson = new JSONObject();
        // Network type is read at call time, so it reflects the connection when the request is
        // built, not when the reply arrives.
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // Form POST, so email and password travel in the request body; channel is sent as the
        // caller's int.
        RxHttp.postForm(api)
                .add("email", userEmail)
                .add("password", userPassword)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Same three-way split as loginByPhonePassword: exception for a
                            // missing key, Failed for a non-zero code or missing data, success for
                            // code 0 with data.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // A missing newUser unboxes null here and is reported as
                                        // an exception, not as a failure.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        // Code 0 reaches Failed here together with the fixed text
                                        // and the whole body.
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    // The server's own code and msg are passed through unchanged
                                    // with the raw body.
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            // The stack trace is printed before the listener is called; the
                            // listener gets only the message.
                            e.printStackTrace();
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Signs up or logs in with a phone number and its SMS code in a single call; the data.newUser
     * flag is passed to the listener as isNewUser. Unlike the password logins it uses RxHttp.get,
     * so phoneNumber, code, channel and attach are added as query parameters. This method sends
     * the code itself and does not call verifySMSCode.
     */
    @SuppressLint("CheckResult")
    public static void signUpOrLoginByMobilePhone(
            @NonNull
                    String userPhoneNumber,
            @NonNull
                    String userVerifyCode,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/sign_up_or_login_by_mobile_phone";
        JSONObject attachJson = new JSONObject();
        // attach carries the same single networkType entry as in the password logins.
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // With get, each add becomes a query parameter, so the attach JSON text travels in the URL
        // rather than in a body.
        RxHttp.get(api)
                .add("phoneNumber", userPhoneNumber)
                .add("code", userVerifyCode)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Envelope and data handling match the password logins exactly.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // As in the password logins, a missing newUser throws on
                                        // unboxing and is reported as an exception.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        // Code 0 with no data key is a failure carrying code 0,
                                        // the fixed text and the body.
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    // Example: an expired code answered with
                                    // {"code":3,"msg":"expired"} gives onSessionTokenGetFailed(3,
                                    // "expired", body).
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                // Missing envelope keys go to the exception method, not to Failed.
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Email counterpart of signUpOrLoginByMobilePhone: a GET with email, code, channel and attach,
     * sharing the same data parsing and the same three-way listener split.
     */
    @SuppressLint("CheckResult")
    public static void signUpOrLoginByEmail(
            @NonNull
                    String userEmail,
            @NonNull
                    String userVerifyCode,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/sign_up_or_login_by_email";
        JSONObject attachJson = new JSONObject();
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // Query parameters, in the same order as the phone variant but with email in place of
        // phoneNumber.
        RxHttp.get(api)
                .add("email", userEmail)
                .add("code", userVerifyCode)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Both "code" and "msg" are required before code is inspected, as
                            // everywhere in this class.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // Unboxing a missing newUser throws and is reported
                                        // through the catch below.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        // Code 0 with no data key is reported as Failed with code
                                        // 0.
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The exception message, possibly null, is all the listener receives
                            // here.
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends email, phone number and a verification code together in one GET, with channel and
     * attach. Only a single code field goes out alongside both identifiers. Response handling is
     * the same token parsing as the other logins.
     */
    @SuppressLint("CheckResult")
    public static void loginByEmailBindPhone(
            @NonNull
                    String userEmail,
            @NonNull
                    String userPhoneNumber,
            @NonNull
                    String userVerifyCode,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/sign_up_or_login_by_mobile_bind_phone";
        JSONObject attachJson = new JSONObject();
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // Five query parameters are added; the attach JSON is built just above, as in every login
        // method.
        RxHttp.get(api)
                .add("email", userEmail)
                .add("phoneNumber", userPhoneNumber)
                .add("code", userVerifyCode)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Same envelope rule: both keys present, code 0 as the only success.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // A missing or null newUser throws on unboxing and becomes
                                        // an exception callback.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    // Server rejections keep their numeric code and the raw body.
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends the code parameter with channel and attach in a GET and turns the reply into a session
     * token through the shared login parsing.
     */
    @SuppressLint("CheckResult")
    public static void loginByWxCode(
            @NonNull
                    String code,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/login_by_wx_code";
        JSONObject attachJson = new JSONObject();
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // Here the query parameter code carries the method's code argument; inside the callback
        // the same name is reused for the server status.
        RxHttp.get(api)
                .add("code", code)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                // Inside run() this local shadows the code parameter, so from here
                                // on code means the server's Integer status. This redeclaration
                                // compiles only because the Runnable is an anonymous class; in a
                                // lambda body, redeclaring an enclosing local is a compile error.
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // newUser is unboxed into a primitive, so a missing value
                                        // throws and ends in the catch.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    // The status passed here is the server's code from the reply,
                                    // not the code parameter that was sent.
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Request failures go to onSessionTokenGetException with the Throwable's
                        // message.
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends unionId and phoneNumber with channel and attach in a GET. No verification code is part
     * of this request, and the reply goes through the same token parsing as the other logins.
     */
    @SuppressLint("CheckResult")
    public static void loginByWxUnionIdBindPhone(
            @NonNull
                    String unionId,
            @NonNull
                    String phoneNumber,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/login_by_wx_unionid_bind_phone";
        JSONObject attachJson = new JSONObject();
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // Four query parameters; the attach JSON holds only the network type ordinal.
        RxHttp.get(api)
                .add("unionId", unionId)
                .add("phoneNumber", phoneNumber)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Both envelope keys are required before the status is read.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // A null newUser unboxes and throws, which is reported as
                                        // an exception.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    // A non-zero server code is passed through with msg and body.
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Transport errors reach the exception method rather than Failed.
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends uid with channel and attach in a GET and parses the reply exactly like the other login
     * methods.
     */
    @SuppressLint("CheckResult")
    public static void loginByZjyhjsgsUid(
            @NonNull
                    String uid,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/login_by_zjyhjsgs_uid";
        JSONObject attachJson = new JSONObject();
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // Only uid identifies the account in this request; no code or password is added.
        RxHttp.get(api)
                .add("uid", uid)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Same envelope rule as the rest of the class.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // Unboxing a missing newUser throws and is reported as an
                                        // exception.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        // Code 0 without data reaches Failed with code 0, the
                                        // fixed text and the body.
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The listener gets the exception message, which may be null.
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Adds phoneNumber to the fields of loginByZjyhjsgsUid; everything else, from attach to
     * response parsing, is the same.
     */
    @SuppressLint("CheckResult")
    public static void loginByZjyhjsgsUidBindPhone(
            @NonNull
                    String uid,
            @NonNull
                    String phoneNumber,
            int channel,
            OnGetSessionTokenListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/login_by_zjyhjsgs_uid_bind_phone";
        JSONObject attachJson = new JSONObject();
        attachJson.put("networkType", NetworkUtils.getNetworkType().ordinal());

        // Query parameters uid, phoneNumber, channel and attach, in that order.
        RxHttp.get(api)
                .add("uid", uid)
                .add("phoneNumber", phoneNumber)
                .add("channel", channel)
                .add("attach", attachJson.toJSONString())
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Missing envelope keys lead to onSessionTokenGetException, not
                            // Failed.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // newUser is unboxed into a primitive, so its absence
                                        // throws.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onSessionTokenGetSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        eventListener.onSessionTokenGetFailed(code, "Has no data", response);
                                    }
                                } else {
                                    // A server rejection passes its code, msg and raw body through
                                    // unchanged.
                                    eventListener.onSessionTokenGetFailed(code, msg, response);
                                }
                            } else {
                                eventListener.onSessionTokenGetException("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onSessionTokenGetException(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Connection-level errors are reported through the exception method.
                        eventListener.onSessionTokenGetException(throwable.getMessage());
                    }
                }));
    }

    /**
     * Success hands over the new expiry as a Date. Every other outcome, from a server rejection to
     * a failed connection, arrives as a single error string.
     */
    public interface OnRequestTrialListener {
        void onRequestTrialSuccess(Date newExpireDate);

        void onRequestTrialFailed(String error);
    }

    /**
     * Asks for a trial using an existing sessionToken, posted as a form with channel; no attach
     * field is sent. On code 0 it reads data.newExpireDateTime as a Long and turns it into a Date.
     */
    @SuppressLint("CheckResult")
    public static void requestTrial(
            @NonNull
                    String sessionToken,
            int channel,
            OnRequestTrialListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/sdk/request_trial";

        // sessionToken and channel are the only two form fields.
        RxHttp.postForm(api)
                .add("sessionToken", sessionToken)
                .add("channel", channel)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Envelope check as elsewhere: both keys present, and code 0 as the
                            // only success.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        // getLong returns null for a missing key, so absence is
                                        // handled by the check below instead of throwing. A
                                        // non-numeric value throws and is reported through the
                                        // catch.
                                        Long newExpireDateTime = dataJson.getLong("newExpireDateTime");
                                        if (newExpireDateTime != null) {
                                            // Date(long) takes milliseconds since the Unix epoch;
                                            // for example, 86400000 becomes one day after the
                                            // epoch.
                                            eventListener.onRequestTrialSuccess(new Date(newExpireDateTime));
                                        } else {
                                            // A missing expiry is reported as a failure with this
                                            // fixed text, not as success.
                                            eventListener.onRequestTrialFailed("less new expire date");
                                        }
                                    } else {
                                        // Code 0 without a data key is a failure here too,
                                        // reported only as text.
                                        eventListener.onRequestTrialFailed("Has no data");
                                    }
                                } else {
                                    // The server's msg is passed on, but its numeric code is not.
                                    eventListener.onRequestTrialFailed(msg);
                                }
                            } else {
                                eventListener.onRequestTrialFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onRequestTrialFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Network errors share onRequestTrialFailed with server rejections.
                        eventListener.onRequestTrialFailed(throwable.getMessage());
                    }
                }));
    }

    /**
     * Success returns a sessionToken and isNewUser read from the reply as in a login. Failures
     * carry only text, with no server code or body.
     */
    public interface OnChangePasswordListener {
        void onChangePasswordSuccess(String sessionToken, boolean isNewUser);

        void onChangePasswordFailed(String error);
    }

    /**
     * Posts phoneNumber, verification code, new password and channel as form fields. On code 0 the
     * reply's data is parsed like a login, and the caller receives its sessionToken and newUser.
     * Code 0 without data is reported as onChangePasswordFailed("Has no data").
     */
    @SuppressLint("CheckResult")
    public static void changePasswordByPhone(
            @NonNull
                    String phoneNumber,
            @NonNull
                    String verifyCode,
            @NonNull
                    String password,
            int channel,
            OnChangePasswordListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/change_password_by_phone";

        // No attach field is sent here, unlike the login methods.
        RxHttp.postForm(api)
                .add("phoneNumber", phoneNumber)
                .add("code", verifyCode)
                .add("password", password)
                .add("channel", channel)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Missing code or msg gives "No code response" through the failure
                            // method, since this listener has no separate exception callback.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // newUser is unboxed into a primitive, so a missing value
                                        // throws and becomes onChangePasswordFailed.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onChangePasswordSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        eventListener.onChangePasswordFailed("Has no data");
                                    }
                                } else {
                                    // Example: {"code":5,"msg":"code mismatch"} calls
                                    // onChangePasswordFailed("code mismatch"); the 5 is dropped.
                                    eventListener.onChangePasswordFailed(msg);
                                }
                            } else {
                                eventListener.onChangePasswordFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onChangePasswordFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Transport errors reach the same failure method as server rejections.
                        eventListener.onChangePasswordFailed(throwable.getMessage());
                    }
                }));
    }

    /**
     * Email counterpart of changePasswordByPhone: the same four-field form POST with email in
     * place of phoneNumber, and identical response handling.
     */
    @SuppressLint("CheckResult")
    public static void changePasswordByEmail(
            @NonNull
                    String email,
            @NonNull
                    String verifyCode,
            @NonNull
                    String password,
            int channel,
            OnChangePasswordListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/change_password_by_email";

        // Form fields are email, code, password and channel; none is checked locally.
        RxHttp.postForm(api)
                .add("email", email)
                .add("code", verifyCode)
                .add("password", password)
                .add("channel", channel)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Same envelope rule: both keys must be present, and code 0 is the
                            // only success.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    if (jsonObject.containsKey("data")) {
                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                        String sessionToken = dataJson.getString("sessionToken");
                                        // A missing newUser throws on unboxing and ends in
                                        // onChangePasswordFailed.
                                        boolean newUser = dataJson.getBoolean("newUser");
                                        if (sessionToken != null) {
                                            eventListener.onChangePasswordSuccess(sessionToken, newUser);
                                        }
                                    } else {
                                        // Code 0 without data is reported as a failure with this
                                        // fixed text.
                                        eventListener.onChangePasswordFailed("Has no data");
                                    }
                                } else {
                                    eventListener.onChangePasswordFailed(msg);
                                }
                            } else {
                                eventListener.onChangePasswordFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eventListener.onChangePasswordFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Request failures go to onChangePasswordFailed with the Throwable's
                        // message.
                        eventListener.onChangePasswordFailed(throwable.getMessage());
                    }
                }));
    }

    /**
     * Success carries no values; failure carries only a text that may be null.
     */
    public interface OnChangePhoneNumberListener {
        void onChangePhoneNumberSuccess();

        void onChangePhoneNumberFailed(String error);
    }

    /**
     * Posts sessionToken, phoneNumber, code and channel as form fields. Code 0 is the only success
     * signal, and any data in the reply is not read.
     */
    @SuppressLint("CheckResult")
    public static void changePhoneNumber(
            @NonNull
                    String sessionToken,
            @NonNull
                    String phoneNumber,
            @NonNull
                    String verifyCode,
            int channel,
            OnChangePhoneNumberListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/change_phone_number";

        // sessionToken identifies the current session; it is sent as given, with no local check.
        RxHttp.postForm(api)
                .add("sessionToken", sessionToken)
                .add("phoneNumber", phoneNumber)
                .add("code", verifyCode)
                .add("channel", channel)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // Both envelope keys are required before the status is read.
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    // Success needs only code 0; unlike the password changes, no
                                    // data is required.
                                    eventListener.onChangePhoneNumberSuccess();
                                } else {
                                    eventListener.onChangePhoneNumberFailed(msg);
                                }
                            } else {
                                eventListener.onChangePhoneNumberFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors are reported through the failure method with the
                            // exception's message.
                            eventListener.onChangePhoneNumberFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Connection errors share onChangePhoneNumberFailed with server
                        // rejections.
                        eventListener.onChangePhoneNumberFailed(throwable.getMessage());
                    }
                }));
    }

    /**
     * Mirrors OnChangePhoneNumberListener: success carries no values, and failure only text.
     */
    public interface OnChangeEmailListener {
        void onChangeEmailSuccess();

        void onChangeEmailFailed(String error);
    }

    /**
     * Posts sessionToken, email, code and channel as form fields. Code 0 alone means success, and
     * the reply's data is not read.
     */
    @SuppressLint("CheckResult")
    public static void changeEmail(
            @NonNull
                    String sessionToken,
            @NonNull
                    String email,
            @NonNull
                    String verifyCode,
            int channel,
            OnChangeEmailListener eventListener) {
        RxHttp.setDebug(AppUtils.isAppDebug());
        String api = "https://api.app-backend.example/v1/vip/change_email";

        // All four values are sent exactly as given.
        RxHttp.postForm(api)
                .add("sessionToken", sessionToken)
                .add("email", email)
                .add("code", verifyCode)
                .add("channel", channel)
                .asString().subscribe(response -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            // A reply without code or msg is reported as "No code response".
                            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                                Integer code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {
                                    // No payload is read on success; code 0 is enough.
                                    eventListener.onChangeEmailSuccess();
                                } else {
                                    eventListener.onChangeEmailFailed(msg);
                                }
                            } else {
                                eventListener.onChangeEmailFailed("No code response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The exception message, possibly null, is passed to
                            // onChangeEmailFailed.
                            eventListener.onChangeEmailFailed(e.getMessage());
                        }
                    }
                }), throwable -> ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        throwable.printStackTrace();
                        // Transport errors reach the same failure method as server-side
                        // rejections.
                        eventListener.onChangeEmailFailed(throwable.getMessage());
                    }
                }));
    }
}
