package talnolor;

/**
 * Singleton handle with nothing to release and no parent job.
 */
public final class NonDisposableHandle implements nt2, km0 {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean b(Throwable th) {
        // Always returns false, so a cancellation from a child is never handled here.
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final tu6 getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
