// Stand-in for RxHttp's BodyParam (RxHttp runtime, not served here): a POST whose body is set
// whole (text, bytes, a file, a content Uri or a bean as JSON). Until set, the body is empty.
package rxhttp.wrapper.param;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public class BodyParam extends Param {

    private RequestBody body = RequestBody.create(new byte[0], null);

    public BodyParam(String url) {
        super(url, "POST");
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void setBody(String content, MediaType contentType) {
        body = RequestBody.create(content, contentType);
    }

    public void setBody(ByteString content, MediaType contentType) {
        body = RequestBody.create(content, contentType);
    }

    public void setBody(byte[] content, MediaType contentType) {
        body = RequestBody.create(content, contentType);
    }

    public void setBody(byte[] content, MediaType contentType, int offset, int byteCount) {
        body = RequestBody.create(content, contentType, offset, byteCount);
    }

    public void setBody(File file) {
        setBody(file, null);
    }

    public void setBody(File file, MediaType contentType) {
        body = RequestBody.create(file, contentType);
    }

    public void setBody(Uri fileUri, Context context) {
        setBody(fileUri, context, null);
    }

    /** The Uri's content is read when the request is sent. */
    public void setBody(Uri fileUri, Context context, MediaType contentType) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = app.getContentResolver().openInputStream(fileUri);
                if (in == null) {
                    throw new IOException("Cannot open " + fileUri);
                }
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
    }

    public void setJsonBody(Object bean) {
        body = RequestBody.create(JsonParam.GSON.toJson(bean), JsonParam.JSON);
    }

    @Override
    protected RequestBody body() {
        return body;
    }
}
