// Stand-in for RxHttp's FormParam (RxHttp runtime, not served here): a POST with a
// application/x-www-form-urlencoded body.
package rxhttp.wrapper.param;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class FormParam extends Param {

    private final FormBody.Builder form = new FormBody.Builder();

    public FormParam(String url) {
        super(url, "POST");
    }

    /** A null value is sent as an empty string. */
    public void add(String key, Object value) {
        form.add(key, value == null ? "" : String.valueOf(value));
    }

    @Override
    protected RequestBody body() {
        return form.build();
    }
}
