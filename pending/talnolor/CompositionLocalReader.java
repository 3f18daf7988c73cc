/*
 * Reads a composition local for a modifier node from its layout node's local map, and reports an
 * illegal state when the node is detached.
 */
package talnolor;

public final class CompositionLocalReader {
    public static final <T> T read(CompositionLocalConsumer contextual, CompositionLocalKey<T> local) {
        if (!contextual.getNode().isAttached) {
            Checks.throwIllegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.");
        }
        return NodeUtils.requireLayoutNode(contextual).compositionLocalMap.get(local);
    }
}
