/*
 * Fluent builder for a request whose body is given in one piece. Every setter forwards its
 * arguments unchanged to the wrapped BodyParam in the inherited param field and returns this, so
 * calls chain. The overloads cover a prebuilt RequestBody, text, bytes, files, content Uris and a
 * bean to be sent as JSON.
 */
package rxhttp;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.ByteString;

import rxhttp.wrapper.annotations.Nullable;
import rxhttp.wrapper.param.BodyParam;

public class RxHttpBodyParam extends RxHttpAbstractBodyParam<BodyParam, RxHttpBodyParam> {

    public RxHttpBodyParam(BodyParam bodyParam) {
        super(bodyParam);
    }

    public RxHttpBodyParam setBody(RequestBody body) {
        param.setBody(body);
        return this;
    }


    /**
     * contentType may be null, as the annotation marks.
     */
    public RxHttpBodyParam setBody(String content, @Nullable MediaType contentType) {
        param.setBody(content, contentType);
        return this;
    }

    public RxHttpBodyParam setBody(ByteString content, @Nullable MediaType contentType) {
        param.setBody(content, contentType);
        return this;
    }


    public RxHttpBodyParam setBody(byte[] content, @Nullable MediaType contentType) {
        param.setBody(content, contentType);
        return this;
    }


    /**
     * offset and byteCount choose a slice of content; they are not checked here, so any range
     * limits are those the wrapped param applies.
     */
    public RxHttpBodyParam setBody(byte[] content, @Nullable MediaType contentType, int offset, int byteCount) {
        param.setBody(content, contentType, offset, byteCount);
        return this;
    }

    public RxHttpBodyParam setBody(File file) {
        param.setBody(file);
        return this;
    }

    public RxHttpBodyParam setBody(File file, @Nullable MediaType contentType) {
        param.setBody(file, contentType);
        return this;
    }

    /**
     * The Context is passed along with fileUri to the wrapped param untouched.
     */
    public RxHttpBodyParam setBody(Uri fileUri, Context context) {
        param.setBody(fileUri, context);
        return this;
    }

    public RxHttpBodyParam setBody(Uri fileUri, Context context, @Nullable MediaType contentType) {
        param.setBody(fileUri, context, contentType);
        return this;
    }

    /**
     * The bean goes over as a plain object; producing its JSON is left to the wrapped param.
     */
    public RxHttpBodyParam setJsonBody(Object bean) {
        param.setJsonBody(bean);
        return this;
    }
}
