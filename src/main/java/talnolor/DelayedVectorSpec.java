/*
 * Duration-based animation spec that holds the initial value for the full duration and then jumps
 * to the target. It has no start delay and returns the initial velocity throughout.
 */
package talnolor;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

public final class DelayedVectorSpec<V extends AnimationVector> implements VectorizedDurationBasedAnimationSpec<V> {
    public final int durationMillis;

    public DelayedVectorSpec(int i) {
        this.durationMillis = i;
    }

    @Override
    public final int getDurationMillis() {
        return this.durationMillis;
    }

    @Override
    public final int getDelayMillis() {
        return 0;
    }

    /**
     * The long literal makes the product a long, so large durations do not overflow an int. With
     * 300 ms the switch happens at 300,000,000 ns, while 299,999,999 still yields initialValue.
     */
    @Override
    public final V getValueFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
        // play time is in nanoseconds, the duration in milliseconds
        return playTimeNanos < this.durationMillis * 1000000L ? initialValue : targetValue;
    }

    @Override
    public final V getVelocityFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
        return initialVelocity;
    }
}
