package talnolor;

/**
 * Observes the host that a FragmentCallbackRegistry is set on.
 */
public interface HostObserver {
}
