/*
 * Modifier node holding a replaceable LazyLayoutPrefetchState. Its traverse key is the fixed
 * string in s, so a traversal by that key finds every node of this kind.
 */
package talnolor;

public final class uyc extends androidx.compose.ui.Modifier.Node implements androidx.compose.ui.node.TraversableNode {
    public androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState r;
    public final String s;

    public uyc(androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState prefetchState) {
        this.r = prefetchState;
        this.s = "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }

    @Override
    public final Object getTraverseKey() {
        return this.s;
    }
}
