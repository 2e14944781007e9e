/*
 * Runs the UserCloudFunction requests against the shared BackendServer and checks each listener
 * call through one Calls queue. Codes are read back with lastCode, so sign-up, verification and
 * password change need no inbox or phone. The last test swaps single answers with answerOnce and
 * points RxHttp at a closed port to reach the failure callbacks.
 */
package com.solravo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solravo.ServerTestSupport;
import com.solravo.ServerTestSupport.Calls;
import com.solravo.activity.UserCloudFunction.OnChangePasswordListener;
import com.solravo.activity.UserCloudFunction.OnGetSessionTokenListener;
import com.solravo.activity.UserCloudFunction.OnRequestTrialListener;
import com.solravo.activity.UserCloudFunction.OnSendCodeListener;
import com.solravo.activity.UserCloudFunction.OnVerifyCodeListener;
import com.solravo.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rxhttp.RxHttp;

/**
 * Codes, sign-in, trial and account changes against the stand-in server, and the error
 * paths the envelope-parsing calls share.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCloudFunctionTest {

    /**
     * One server for the whole JVM, so each test uses its own address or number.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // This must run before any request, because server() clears LeanCloud's cached REST
        // clients so that they are rebuilt on this server's URL.
        server = ServerTestSupport.server();
    }

    /** Sends an e-mail code and signs up with it; returns the new session token. */
    private static String signUpByEmail(String email, Calls calls) throws Exception {
        UserCloudFunction.sendEmailCode(email, calls.of(OnSendCodeListener.class));
        assertEquals("[onCodeSendSuccess]", calls.nextText());
        // lastCode reads back the code the server issued for the address, as a user would read it
        // from the mail.
        UserCloudFunction.signUpOrLoginByEmail(email, server.lastCode(email), 0, calls.of(OnGetSessionTokenListener.class));
        Object[] call = calls.next();
        assertEquals("onSessionTokenGetSuccess", call[0]);
        // The second recorded element is the session token.
        return (String) call[1];
    }

    @Test
    public void aSentEmailCodeVerifies() throws Exception {
        Calls calls = new Calls();
        UserCloudFunction.sendEmailCode("j5@example.com", calls.of(OnSendCodeListener.class));
        assertEquals("[onCodeSendSuccess]", calls.nextText());
        UserCloudFunction.verifyEmailCode("j5@example.com", server.lastCode("j5@example.com"),
                calls.of(OnVerifyCodeListener.class));
        assertEquals("[onCodeVerifySuccess]", calls.nextText());
    }

    @Test
    public void signUpByPhoneCodeAnswersATokenForANewUser() throws Exception {
        String phone = "+8613800000006";
        Calls calls = new Calls();
        UserCloudFunction.sendSMSCode(phone, calls.of(OnSendCodeListener.class));
        assertEquals("[onCodeSendSuccess]", calls.nextText());
        UserCloudFunction.signUpOrLoginByMobilePhone(phone, server.lastCode(phone), 0,
                calls.of(OnGetSessionTokenListener.class));
        Object[] call = calls.next();
        assertEquals("onSessionTokenGetSuccess", call[0]);
        assertTrue(((String) call[1]).length() > 0);
        // The third element is true after a first sign-up with a new number; the password login in
        // aChangedPasswordLogsIn gives false for an existing account.
        assertEquals(true, call[2]);
    }

    @Test
    public void aTrialIsRefused() throws Exception {
        Calls calls = new Calls();
        // A trial needs a signed-in session, so the test signs up first and passes on that token.
        UserCloudFunction.requestTrial(signUpByEmail("j7@example.com", calls), 0, calls.of(OnRequestTrialListener.class));
        assertEquals("[onRequestTrialFailed, refused: the licence stand-in grants no trial, activation, code or voucher]",
                calls.nextText());
    }

    @Test
    public void aChangedPasswordLogsIn() throws Exception {
        String email = "j8@example.com";
        Calls calls = new Calls();
        signUpByEmail(email, calls);
        // Reuses the code last issued for the address, the one sent before sign-up.
        UserCloudFunction.changePasswordByEmail(email, server.lastCode(email), "n3w-pass", 0,
                calls.of(OnChangePasswordListener.class));
        assertEquals("onChangePasswordSuccess", calls.next()[0]);
        UserCloudFunction.loginByEmailPassword(email, "n3w-pass", 0, calls.of(OnGetSessionTokenListener.class));
        Object[] call = calls.next();
        assertEquals("onSessionTokenGetSuccess", call[0]);
        assertEquals(false, call[2]);
    }

    @Test
    public void errorPathsReachTheFailureCallbacks() throws Exception {
        Calls calls = new Calls();
        OnVerifyCodeListener verify = calls.of(OnVerifyCodeListener.class);
        // Replaces one answer: an envelope with code 0 and no data makes verifySMSCode report "No
        // code response".
        server.answerOnce("/v1/captcha/verify_sms_code", "{\"code\":0}");
        UserCloudFunction.verifySMSCode("+8613800000009", "123456", verify);
        assertEquals("[onCodeVerifyFailed, No code response]", calls.nextText());
        // The override is spent, so the server answers for itself, and this number was never sent
        // a code.
        UserCloudFunction.verifySMSCode("+8613800000009", "123456", verify);
        assertEquals("[onCodeVerifyFailed, wrong or expired code]", calls.nextText());

        server.answerOnce("/v1/vip/login_by_zjyhjsgs_uid", "{\"code\":0,\"msg\":\"ok\"}");
        UserCloudFunction.loginByZjyhjsgsUid("uid-9", 0, calls.of(OnGetSessionTokenListener.class));
        // When the data field is missing, the failure carries the code, the reason and the raw
        // body.
        assertEquals("[onSessionTokenGetFailed, 0, Has no data, {\"code\":0,\"msg\":\"ok\"}]", calls.nextText());

        // The RxHttp interceptor moves every request's scheme, host and port to this closed port,
        // so the call fails while connecting.
        RxHttp.setBaseUrlOverride(ServerTestSupport.deadServer());
        UserCloudFunction.verifySMSCode("+8613800000009", "123456", verify);
        Object[] call = calls.next();
        // The override is restored before the asserts, so a failed check cannot leave later tests
        // pointing at the dead port.
        RxHttp.setBaseUrlOverride(server.url());
        assertEquals("onCodeVerifyFailed", call[0]);
        assertTrue(String.valueOf(call[1]).startsWith("Failed to connect"));
    }
}
