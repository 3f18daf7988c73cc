/*
 * Interface to register fragment lifecycle callbacks and set a HostObserver.
 */
package talnolor;

import androidx.fragment.app.FragmentManager;

public interface FragmentCallbackRegistry {
    void registerLifecycleCallback(FragmentManager.FragmentLifecycleCallbacks callback);

    void setHostObserver(HostObserver observer);
}
