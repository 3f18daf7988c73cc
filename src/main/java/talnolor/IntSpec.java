/*
 * A duration-based animation spec identified only by an integer id: equals and hashCode depend on
 * the id alone, and vectorize ignores the converter and builds a delayed vector spec from that id.
 */
package talnolor;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.DurationBasedAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

public final class IntSpec<T> implements DurationBasedAnimationSpec<T> {
    public final int id;

    public IntSpec(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any other IntSpec with the same id counts as equal, whatever its type argument.
        return (obj instanceof IntSpec) && ((IntSpec) obj).id == this.id;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }

    /**
     * The no-argument form uses id 0.
     */
    public IntSpec() {
        this(0);
    }

    @Override
    public final <V extends AnimationVector> VectorizedDurationBasedAnimationSpec<V> vectorize(TwoWayConverter<T, V> twoWayConverter) {
        return new DelayedVectorSpec<>(this.id);
    }
}
