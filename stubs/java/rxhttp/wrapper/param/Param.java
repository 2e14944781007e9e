// Stand-in for RxHttp's Param base (RxHttp runtime, not served here): holds the url and method
// and builds the OkHttp request.
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class Param {

    private final String url;
    private final String method;

    protected Param(String url, String method) {
        this.url = url;
        this.method = method;
    }

    protected HttpUrl httpUrl() {
        return HttpUrl.get(url);
    }

    /** The request body; null for a request without one. */
    protected abstract RequestBody body();

    public Request buildRequest() {
        return new Request.Builder().url(httpUrl()).method(method, body()).build();
    }
}
