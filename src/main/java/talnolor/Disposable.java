/*
 * Disposing clears the holder's callback, so later deliveries through that holder find none.
 */
package talnolor;

public final class Disposable implements DisposeHandle {
    public final CallbackHolder holder;

    public Disposable(final CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void dispose() {
        this.holder.callback = null;
    }
}
