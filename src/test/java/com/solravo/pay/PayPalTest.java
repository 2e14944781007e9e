/*
 * Runs PayPal orders through the PayPal singleton against the ServerTestSupport server.
 * createOrder gives a sandbox checkout link whose token is the server's last trade number.
 * captureOrder reports the order as CREATED until the test calls markPaid. A later createOrder
 * with a bad session fails, and the next capture still reports the first order's VIP_MONTH type.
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
 * A PayPal order against the stand-in server: created, captured unpaid, captured paid once
 * the test marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPalTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerTestSupport.server();
    }

    @Test
    public void aCreatedOrderCapturesUnpaidUntilPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = new Calls();
        PayPal.getInstance().createOrder(activity, server.newSession("j10-user"), "VIP month", 100, "VIP_MONTH",
                calls.of(PayPal.OrderGenerateListener.class));
        String created = calls.nextText();
        // Read right after the create, so it is this order's trade number.
        String tradeNo = server.lastTradeNo();
        assertEquals("[onOrderGenerateSuccess, https://www.sandbox.paypal.example/checkoutnow?token=" + tradeNo + "]", created);
        PayPal.getInstance().captureOrder(activity, calls.of(PayPal.VipOrderQueryListener.class));
        assertEquals("[onOrderQueryFailed, CREATED]", calls.nextText());
        // A second order that fails leaves the first one, with its type, to capture.
        PayPal.getInstance().createOrder(activity, "no-such-session", "VIP year", 1000, "VIP_YEAR",
                calls.of(PayPal.OrderGenerateListener.class));
        // The session string was never issued by the server, so order creation fails.
        assertEquals("[onOrderGenerateFailed, invalid session token]", calls.nextText());

        server.markPaid(tradeNo);
        PayPal.getInstance().captureOrder(activity, calls.of(PayPal.VipOrderQueryListener.class));
        Object[] call = calls.next();
        assertEquals("onOrderPaySuccess", call[0]);
        // The type of the first, successful order, not VIP_YEAR from the failed one.
        assertEquals("VIP_MONTH", call[1]);
    }
}
