/*
 * Starts a JDK HttpServer on a free loopback port for each test and stops it afterwards. For every
 * request, the server records the method, Content-Type and body as one line and answers "ok". The
 * test sends a JSON object body, a JSON array body and a raw text body through RxHttp, waits for
 * each with blockingFirst, and compares the recorded lines in order.
 */
package rxhttp;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSON, JSON-array and raw bodies reach the server as built. */
@RunWith(RobolectricTestRunner.class)
public class RxHttpBodyTest {

    /**
     * The server handles requests on its own threads, so additions to the list are synchronized.
     */
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        RxHttp.setBaseUrlOverride(null); // requests go to the URL as written
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            }
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the bytes written.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            // Closing the exchange ends the response, so the client's call can complete.
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void jsonJsonArrayAndRawBodiesArriveAsBuilt() {
        // add with false is left out and add with true is kept. addJsonElement parses "[1,2]" as a
        // JSON array, not a string, which gives "c":[1,2].
        assertEquals("ok", RxHttp.postJson(url).add("a", 1).add("skipped", 2, false)
                .add("b", "x", true).addJsonElement("c", "[1,2]").asString().blockingFirst());
        // In the array body, each keyed add becomes its own object, the map becomes an object, "3"
        // becomes the number 3, and the false add is left out.
        RxHttp.postJsonArray(url).add("a", 1).add("skipped", 2, false).add(Map.of("b", true))
                .addJsonElement("3").asString().blockingFirst();
        // The recorded header shows that the text/plain body arrives with "; charset=utf-8" added.
        RxHttp.postBody(url).setBody("raw text", MediaType.get("text/plain")).asString().blockingFirst();

        // The handler records each request before it replies, and every blockingFirst waits for
        // that reply, so all three lines are in place, in send order, before this comparison.
        assertEquals(List.of(
                "POST application/json; charset=utf-8 {\"a\":1,\"b\":\"x\",\"c\":[1,2]}",
                "POST application/json; charset=utf-8 [{\"a\":1},{\"b\":true},3]",
                "POST text/plain; charset=utf-8 raw text"), received);
    }
}
