package rxhttp;

import android.util.Log;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.param.BodyParam;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.JsonArrayParam;
import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.NoBodyParam;
import rxhttp.wrapper.param.Param;

/**
 * Entry point of the request builders and their common base. Every request goes through one
 * shared OkHttpClient; when a base-URL override is set, each request keeps its path and query but
 * takes the override's scheme, host and port.
 */
public abstract class RxHttp<P extends Param> {

    private static final String TAG = "RxHttp";

    private static volatile boolean debug;
    private static volatile HttpUrl baseUrlOverride;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl base = baseUrlOverride;
                if (base != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    protected final P param;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static void setDebug(boolean debug) {
        RxHttp.debug = debug;
    }

    /** Null clears the override; otherwise urlOrNull must be an http(s) URL. */
    public static void setBaseUrlOverride(String urlOrNull) {
        baseUrlOverride = urlOrNull == null ? null : HttpUrl.get(urlOrNull);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new FormParam(url));
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(new JsonParam(url));
    }

    public static RxHttpJsonArrayParam postJsonArray(String url) {
        return new RxHttpJsonArrayParam(new JsonArrayParam(url));
    }

    public static RxHttpBodyParam postBody(String url) {
        return new RxHttpBodyParam(new BodyParam(url));
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new NoBodyParam(url));
    }

    /**
     * Sends the request on Schedulers.io() when subscribed and emits the response body. A non-2xx
     * answer, like a network failure, ends in onError.
     */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            Request request = param.buildRequest();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                if (debug) {
                    Log.d(TAG, request.method() + " " + response.request().url() + " -> "
                            + response.code() + " " + text);
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + response.request().url());
                }
                return text;
            }
        }).subscribeOn(Schedulers.io());
    }
}
