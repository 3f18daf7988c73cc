package talnolor;

/**
 * Wraps a callback so its result is discarded and VoidResult is returned in its place.
 */
public final class ThunkAction implements Callback {
    public final Callback action;

    public ThunkAction(Callback callback) {
        this.action = callback;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return VoidResult.INSTANCE;
    }
}
