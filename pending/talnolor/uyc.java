package talnolor;

/**
 * Node that carries prefetch state and is keyed by the fixed traversal key.
 */
public final class uyc extends androidx.compose.ui.d.c implements syc {
    public ic7 r;
    public final String s;

    public uyc(ic7 prefetchState) {
        this.r = prefetchState;
        this.s = "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }

    @Override
    public final Object N() {
        return this.s;
    }
}
