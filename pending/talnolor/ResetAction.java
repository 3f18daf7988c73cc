package talnolor;

public final class ResetAction
implements Function0 {
    public final ConnectionFilterFragment fragment;

    public ResetAction(ConnectionFilterFragment connectionFilterFragment) {
        this.fragment = connectionFilterFragment;
    }

    @Override
    public final Object invoke() {
        // Closes the suggestion state of the filter fragment.
        ConnectionFilterFragment.openSuggestion(this.fragment, false);
        return Unit.INSTANCE;
    }
}
