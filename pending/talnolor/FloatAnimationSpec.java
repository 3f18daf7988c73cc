/*
 * Float animation spec whose duration, value and velocity are all computed from start, target and
 * initial velocity. getValue samples the value at the computed end time, and vectorize wraps this
 * spec in VectorAnimation.
 */
package talnolor;

public interface FloatAnimationSpec extends AnimationSpec<Float> {
    long getDurationNanos(float f, float f2, float f3);

    float getValueFromNanos(long j, float f, float f2, float f3);

    float getVelocityFromNanos(long j, float f, float f2, float f3);

    default float getValue(float start, float targetValue, float startVelocity) {
        return getValueFromNanos(getDurationNanos(start, targetValue, startVelocity), start, targetValue, startVelocity);
    }

    @Override
    default VectorizedAnimationSpec vectorize(TypeConverter2 converter) {
        return new VectorAnimation<>(this);
    }
}
