// Stand-in for RxHttp's JsonArrayParam (RxHttp runtime, not served here): a POST whose body is
// one JSON array built with Gson. A key/value pair becomes the element {key: value}; addAll of a
// map or object adds one such element per entry; addAll of a list or array one per item.
package rxhttp.wrapper.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class JsonArrayParam extends Param {

    private final JsonArray array = new JsonArray();

    public JsonArrayParam(String url) {
        super(url, "POST");
    }

    public void add(String key, Object value) {
        addElement(key, JsonParam.GSON.toJsonTree(value));
    }

    public void addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
    }

    public void add(Object bean) {
        array.add(JsonParam.GSON.toJsonTree(bean));
    }

    public void addAll(List<?> list) {
        for (Object o : list) {
            add(o);
        }
    }

    /** json may be an array (its items are added) or an object (its entries are added). */
    public void addAll(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            addAll(element.getAsJsonArray());
        } else {
            addAll(element.getAsJsonObject());
        }
    }

    public void addAll(JsonArray jsonArray) {
        array.addAll(jsonArray);
    }

    public void addAll(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
            addElement(e.getKey(), e.getValue());
        }
    }

    public void addJsonElement(String json) {
        array.add(JsonParser.parseString(json));
    }

    public void addJsonElement(String key, String value) {
        addElement(key, JsonParser.parseString(value));
    }

    private void addElement(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        array.add(object);
    }

    @Override
    protected RequestBody body() {
        return RequestBody.create(array.toString(), JsonParam.JSON);
    }
}
