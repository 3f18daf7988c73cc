/*
 * Holds a thread-safe listener set and a volatile current handle whose writes are visible across
 * threads.
 */
package talnolor;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerHolder
{
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile ListenerHandle currentListener;
}
