package rxhttp;

import rxhttp.wrapper.param.Param;

/**
 * Base of the builders whose request carries a body.
 */
public abstract class RxHttpAbstractBodyParam<P extends Param, R extends RxHttpAbstractBodyParam<P, R>> extends RxHttp<P> {

    protected RxHttpAbstractBodyParam(P param) {
        super(param);
    }
}
