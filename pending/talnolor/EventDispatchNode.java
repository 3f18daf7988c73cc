/*
 * Modifier node that runs its own handler on each event and then passes the event up the chain of
 * ancestor nodes that KeyedNodes.findAncestor finds.
 */
package talnolor;

public final class EventDispatchNode extends androidx.compose.ui.d.c implements KeyedNode {
    public static final Key DEFAULT_KEY = new Key();
    public final Key cachedKey;
    public final NodeEventHandler onEvent;

    public EventDispatchNode(NodeEventHandler onEvent) {
        this.onEvent = onEvent;
        // Every instance reports the same shared DEFAULT_KEY object as its node key.
        this.cachedKey = DEFAULT_KEY;
    }

    /**
     * The node's own handler runs before its ancestors' handlers, and the recursion ends when
     * findAncestor returns null.
     */
    public final void dispatchEvent(NodeEvent event) {
        this.onEvent.invoke(event);
        EventDispatchNode ancestor = KeyedNodes.findAncestor(this);
        if (ancestor != null) {
            ancestor.dispatchEvent(event);
        }
    }

    @Override
    public final Object getNodeKey() {
        return this.cachedKey;
    }

    public static final class Key {
    }
}
