// Stand-in for RxHttp's JsonParam (RxHttp runtime, not served here): a POST whose body is one
// JSON object built with Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonParam extends Param {

    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    static final Gson GSON = new Gson();

    private final JsonObject json = new JsonObject();

    public JsonParam(String url) {
        super(url, "POST");
    }

    public void add(String key, Object value) {
        json.add(key, GSON.toJsonTree(value));
    }

    public void addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
    }

    /** json must be a JSON object; its members are merged in. */
    public void addAll(String json) {
        addAll(JsonParser.parseString(json).getAsJsonObject());
    }

    public void addAll(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
    }

    /** value is parsed as JSON, so "1" is a number and "{..}" an object. */
    public void addJsonElement(String key, String value) {
        json.add(key, JsonParser.parseString(value));
    }

    @Override
    protected RequestBody body() {
        return RequestBody.create(json.toString(), JSON);
    }
}
