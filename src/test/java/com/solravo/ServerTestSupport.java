package com.solravo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.leancloud.core.PaasClient;

import com.solravo.stub.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the tests that reach the stand-in backend server.
 */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /**
     * The JVM's stand-in server, with solravo.server set to it; call from @BeforeClass, before
     * BaseApp starts. LeanCloud builds its REST client once per class loader on the server URL of
     * the first BaseApp start, so one built by an earlier test without the setting is dropped.
     */
    public static BackendServer server() throws Exception {
        BackendServer server = BackendServer.shared();
        for (String name : new String[]{"apiService", "storageClient"}) {
            Field field = PaasClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        return server;
    }

    /** A port on 127.0.0.1 where nothing listens: the server down. */
    public static String deadServer() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Records each call on a listener interface as [method name, arguments...]. */
    public static final class Calls implements InvocationHandler {
        private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

        public <T> T of(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            call.addAll(Arrays.asList(args == null ? new Object[0] : args));
            calls.add(call.toArray());
            return null;
        }

        /** The next call, idling the main looper (where the callbacks are posted) until it comes. */
        public Object[] next() throws InterruptedException {
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Object[] call = calls.poll(10, TimeUnit.MILLISECONDS);
                if (call != null) {
                    return call;
                }
            }
            throw new AssertionError("no callback within 10 s");
        }

        /** The next call as text, e.g. "[onCodeSendSuccess]". */
        public String nextText() throws InterruptedException {
            return Arrays.toString(next());
        }
    }
}
