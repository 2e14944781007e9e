package rxhttp;

import rxhttp.wrapper.param.FormParam;

/**
 * Form POST builder; fields go into the url-encoded body.
 */
public class RxHttpFormParam extends RxHttpAbstractBodyParam<FormParam, RxHttpFormParam> {

    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }
}
