/*
 * Fluent builder for a JSON-array request body. Each call is delegated to the wrapped
 * JsonArrayParam and returns this for chaining. Input can be single beans, lists, maps, key-value
 * pairs, JSON text or Gson trees.
 */
package rxhttp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.JsonArrayParam;

public class RxHttpJsonArrayParam extends RxHttpAbstractBodyParam<JsonArrayParam, RxHttpJsonArrayParam> {

    public RxHttpJsonArrayParam(JsonArrayParam param) {
        super(param);
    }

    public RxHttpJsonArrayParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /**
     * When isAdd is false, the pair is dropped and the builder comes back unchanged, so a
     * conditional entry can stay inside one call chain.
     */
    public RxHttpJsonArrayParam add(String key, Object value, boolean isAdd) {
        if (isAdd) {
            param.add(key, value);
        }
        return this;
    }

    public RxHttpJsonArrayParam addAll(Map<String, ?> map) {
        param.addAll(map);
        return this;
    }

    public RxHttpJsonArrayParam add(Object bean) {
        param.add(bean);
        return this;
    }

    public RxHttpJsonArrayParam addAll(List<?> list) {
        param.addAll(list);
        return this;
    }

    public RxHttpJsonArrayParam addAll(String json) {
        param.addAll(json);
        return this;
    }

    public RxHttpJsonArrayParam addAll(JsonArray jsonArray) {
        param.addAll(jsonArray);
        return this;
    }

    public RxHttpJsonArrayParam addAll(JsonObject jsonObject) {
        param.addAll(jsonObject);
        return this;
    }

    /**
     * Takes raw JSON text rather than an object, forwarded as a string for the wrapped param to
     * handle.
     */
    public RxHttpJsonArrayParam addJsonElement(String json) {
        param.addJsonElement(json);
        return this;
    }

    public RxHttpJsonArrayParam addJsonElement(String key, String value) {
        param.addJsonElement(key, value);
        return this;
    }
}
