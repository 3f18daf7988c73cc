/*
 * Snapshot mutation policy that treats values as equivalent only when they are the same reference.
 * An equal but distinct object therefore counts as a change. INSTANCE is shared.
 */
package talnolor;
import androidx.compose.runtime.SnapshotMutationPolicy;

public final class ReferentialEqualityPolicy implements SnapshotMutationPolicy<Object> {
    public static final ReferentialEqualityPolicy INSTANCE = new ReferentialEqualityPolicy();

    @Override
    public final boolean equivalent(Object a, Object b) {
        return a == b;
    }

    @Override
    public final String toString() {
        return "ReferentialEqualityPolicy";
    }
}
