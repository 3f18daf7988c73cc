/*
 * Final BaseRequest subclass whose constructor only passes the configuration and module to the
 * parent.
 */
package talnolor;

public final class BaseRequestWrapper extends BaseRequest {
    public BaseRequestWrapper(RequestConfiguration configuration, RequestModule module) {
        super(configuration, module);
    }
}
