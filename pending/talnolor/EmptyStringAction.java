package talnolor;

/**
 * Calls the wrapped action with an empty string and returns unit.
 */
public final class EmptyStringAction implements a54 {
    public final c54 action;

    public EmptyStringAction(c54 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke("");
        return c5d.a;
    }
}
