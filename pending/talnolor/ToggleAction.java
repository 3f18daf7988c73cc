package talnolor;

public final class ToggleAction implements Callback {
    public final ToggleState action;

    public ToggleAction(ToggleState toggleState) {
        this.action = toggleState;
    }

    @Override
    public final Object invoke() {
        ToggleState action = this.action;
        // Passes the inverse of the current checked flag to onToggle.
        action.onToggle.invoke(!action.checked);
        return UnitResult.INSTANCE;
    }
}
