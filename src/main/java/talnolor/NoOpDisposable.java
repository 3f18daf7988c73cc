/*
 * DisposableHandle whose dispose does nothing, so it can be called any number of times.
 */
package talnolor;

import kotlinx.coroutines.DisposableHandle;

public final class NoOpDisposable implements DisposableHandle {
    @Override
    public final void dispose() {
    }
}
