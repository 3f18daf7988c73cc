package talnolor;

/**
 * Base of a registered callback entry: it stores the argument specs, whether the entry is
 * inactive and its type. Subclasses add the listener that the entry calls.
 */
public abstract class CallbackBase {

    /** The listener an entry calls. */
    public interface Listener {
    }

    /** Describes one argument of a callback entry. */
    public static class Spec {
    }

    public final Spec[] args;
    public final boolean inactive;
    public final int type;

    public CallbackBase(Spec[] args, boolean inactive, int type) {
        this.args = args;
        this.inactive = inactive;
        this.type = type;
    }
}
