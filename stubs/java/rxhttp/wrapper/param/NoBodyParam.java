// Stand-in for RxHttp's NoBodyParam (RxHttp runtime, not served here): a GET whose added
// fields go into the query string.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class NoBodyParam extends Param {

    private final List<String[]> query = new ArrayList<>();

    public NoBodyParam(String url) {
        super(url, "GET");
    }

    /** A null value is sent as an empty string. */
    public void add(String key, Object value) {
        query.add(new String[]{key, value == null ? "" : String.valueOf(value)});
    }

    @Override
    protected HttpUrl httpUrl() {
        HttpUrl.Builder builder = super.httpUrl().newBuilder();
        for (String[] kv : query) {
            builder.addQueryParameter(kv[0], kv[1]);
        }
        return builder.build();
    }

    @Override
    protected RequestBody body() {
        return null;
    }
}
