package rxhttp;

import rxhttp.wrapper.param.NoBodyParam;

/**
 * GET builder; fields go into the query string.
 */
public class RxHttpNoBodyParam extends RxHttp<NoBodyParam> {

    public RxHttpNoBodyParam(NoBodyParam param) {
        super(param);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }
}
