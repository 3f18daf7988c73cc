package talnolor

/**
 * Converts a value of type [T] to the vector form [V] that an animation works on
 * ([convertToVector]) and back ([convertFromVector]).
 */
class ValueConverter<T, V>(
    val convertToVector: (T) -> V,
    val convertFromVector: (V) -> T,
)

/** Two floats packed into one long: the first in the high 32 bits, the second in the low ones. */
@JvmInline
value class PackedFloats(val value: Long)

/** A pair of floats, the vector form of [PackedFloats]. */
data class FloatPair(val first: Float, val second: Float)

/**
 * A spring motion of values of type [T]. [defaults] marks the spring parameters that keep their
 * default values (bit 1: the damping ratio, bit 2: the stiffness); [visibilityThreshold] is the
 * distance below which the motion counts as finished.
 */
class MotionSpec<T>(val defaults: Int, val visibilityThreshold: T) {
    /** The damping ratio: without bouncing. */
    val dampingRatio: Float get() = DEFAULT_DAMPING_RATIO

    /** The stiffness: medium. */
    val stiffness: Float get() = DEFAULT_STIFFNESS

    companion object {
        const val DEFAULT_DAMPING_RATIO = 1f
        const val DEFAULT_STIFFNESS = 1500f
    }
}
