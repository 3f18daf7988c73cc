/*
 * Interface for objects that hand out an AppCompatDelegate through getDelegate.
 */
package talnolor;

import androidx.appcompat.app.AppCompatDelegate;

public interface DelegateProvider {
    public AppCompatDelegate getDelegate();
}
