package talnolor;

/**
 * Disposable whose dispose does nothing; it can be called any number of times.
 */
public final class NoOpDisposable implements kt2 {
    @Override
    public final void dispose() {
    }
}
