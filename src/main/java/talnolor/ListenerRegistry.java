package talnolor;

import java.util.HashSet;

/**
 * Process-wide instance; the volatile field lets other threads see it once published.
 */
public final class ListenerRegistry {
    public static volatile ListenerRegistry instance;
    public final HashSet listeners = new HashSet<>();
}
