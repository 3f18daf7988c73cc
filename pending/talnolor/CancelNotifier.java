package talnolor;

/**
 * Calls onCancel on the given listener and returns the unit value.
 */
public final class CancelNotifier implements Callback1 {
    @Override // talnolor.Callback1
    public final Object invoke(Object obj) {
        ((CancelHandling.Listener) obj).onCancel();
        return UnitValue.INSTANCE;
    }
}
