package talnolor;

/** A panel that offers one action. */
public final class ActionPanel {
    private ActionPanel() {
    }

    public interface Listener {
        void onAction();
    }
}
