package talnolor;

/**
 * Supplies a delegate to callers.
 */
public interface DelegateProvider {
    public n3c getDelegate();
}
