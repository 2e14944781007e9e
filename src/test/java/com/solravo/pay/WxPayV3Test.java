/*
 * Runs a native WeChat Pay order through the WxPayV3 singleton against the ServerTestSupport
 * server. generateNativeVipOrder yields a weixin pay URL carrying the server's last trade number.
 * queryVipOrder reports that order unpaid until markPaid. After that, onOrderPaySuccess carries
 * the order's VIP_YEAR type. Calls records the listener calls, which are read back in order.
 */
package com.solravo.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solravo.ServerTestSupport;
import com.solravo.ServerTestSupport.Calls;
import com.solravo.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A WeChat Pay native order through the LeanCloud cloud functions of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WxPayV3Test {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerTestSupport.server();
    }

    @Test
    public void aGeneratedOrderIsUnpaidUntilMarkedPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = new Calls();
        WxPayV3.getInstance().generateNativeVipOrder(activity, server.newSession("j11-user"), "VIP year", 300,
                "VIP_YEAR", calls.of(WxPayV3.nativeOrderGenerateListener.class));
        String created = calls.nextText();
        assertEquals("[onOrderGenerateSuccess, weixin://wxpay/bizpayurl?pr=" + server.lastTradeNo() + "]", created);
        // The query is given no order id, so it checks the order generated just before.
        WxPayV3.getInstance().queryVipOrder(activity, calls.of(WxPayV3.VipOrderQueryListener.class));
        assertEquals("[onOrderQueryFailed, Order placed, not paid yet]", calls.nextText());

        // Marks the same trade number the pay URL carried.
        server.markPaid(server.lastTradeNo());
        WxPayV3.getInstance().queryVipOrder(activity, calls.of(WxPayV3.VipOrderQueryListener.class));
        Object[] call = calls.next();
        assertEquals("onOrderPaySuccess", call[0]);
        assertEquals("VIP_YEAR", call[1]);
    }
}
