package talnolor;

/**
 * Runs the action and returns Unit whatever the action returned.
 */
public final class InvokeThenUnit implements a54 {
    public final a54 action;

    public InvokeThenUnit(a54 callback) {
        this.action = callback;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return c5d.a;
    }
}
