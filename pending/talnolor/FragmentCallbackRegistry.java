package talnolor;

import androidx.fragment.app.l$c;

/**
 * Implementations accept a fragment lifecycle callback and a single host observer.
 */
public interface FragmentCallbackRegistry {
    void registerLifecycleCallback(l$c callback);

    void setHostObserver(HostObserver observer);
}
