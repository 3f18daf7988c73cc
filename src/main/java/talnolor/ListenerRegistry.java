package talnolor;

import java.util.HashSet;

/**
 * Process-wide instance; the volatile field lets other threads see it once published.
 */
public final class ListenerRegistry {
    public static volatile ListenerRegistry instance;
    public final HashSet listeners = new HashSet<>();

    /**
     * A listener's registration, by which its owner can detach it again.
     */
    public static final class ListenerRef {
    }
}
