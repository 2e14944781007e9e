/*
 * Exercises the licence cloud calls of VipCloudFunction against the BackendServer that
 * ServerTestSupport provides, shared by the class. A session token issued by that server makes
 * LCUser a logged-in user. With that user, the machine-code check and the activation reach the
 * server and report through listener proxies that Calls records. After logOut, the same check
 * reports a not-logged-in toast, read from the toast's message view.
 */
package com.solravo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.leancloud.LCUser;

import com.solravo.ServerTestSupport;
import com.solravo.ServerTestSupport.Calls;
import com.solravo.appbase.R;
import com.solravo.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The licence calls against the stand-in server: a logged-in machine-code check, a refused
 * activation; logged out, the check asks to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCloudFunctionTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerTestSupport.server();
    }

    @Test
    public void aLoggedInMachineIsNotActivatedActivationIsRefusedAndLoggedOutAsksToLogIn() throws Exception {
        // The token must come from the same server, so that the following calls run as this user.
        LCUser.becomeWithSessionToken(server.newSession("j9-user"), true);
        Calls calls = new Calls();
        VipCloudFunction.checkMachineCode("enc-machine-code", calls.of(VipCloudFunction.OnMachineCodeCheckListener.class));
        // nextText renders the next recorded listener call as its method name followed by its
        // arguments. Here the check itself succeeds but reports NOT_ACTIVATED.
        assertEquals("[onCheckSuccess, enc-machine-code, , NOT_ACTIVATED, true]", calls.nextText());
        VipCloudFunction.activateSurveyor("machine-code", "REG-0001", calls.of(VipCloudFunction.OnActivateListener.class));
        assertEquals("[onActivateFailed, refused: the licence stand-in grants no trial, activation, code or voucher]",
                calls.nextText());

        LCUser.logOut();
        VipCloudFunction.checkMachineCode("enc-machine-code", calls.of(VipCloudFunction.OnMachineCodeCheckListener.class));
        // The toast is posted to the main looper, so it only exists once the looper has idled.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_log_in), toast.getText().toString());
    }
}
