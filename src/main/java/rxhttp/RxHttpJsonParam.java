/*
 * Fluent builder for a JSON-object request body. Every method hands its arguments straight to the
 * wrapped JsonParam and returns this, so keys can be added in one chain.
 */
package rxhttp;

import com.google.gson.JsonObject;

import java.util.Map;

import rxhttp.wrapper.param.JsonParam;

public class RxHttpJsonParam extends RxHttpAbstractBodyParam<JsonParam, RxHttpJsonParam> {

    public RxHttpJsonParam(JsonParam param) {
        super(param);
    }

    public RxHttpJsonParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpJsonParam add(String key, Object value, boolean isAdd) {
        if (isAdd) { //为true，拼接参数
            param.add(key, value);
        }
        return this;
    }

    public RxHttpJsonParam addAll(Map<String, ?> map) {
        param.addAll(map);
        return this;
    }

    public RxHttpJsonParam addAll(String json) {
        param.addAll(json);
        return this;
    }

    public RxHttpJsonParam addAll(JsonObject jsonObject) {
        param.addAll(jsonObject);
        return this;
    }

    /**
     * value is JSON text, forwarded as a string rather than as a built Gson element.
     */
    public RxHttpJsonParam addJsonElement(String key, String value) {
        param.addJsonElement(key, value);
        return this;
    }
}
