/*
 * Animates a vector by running one float animation per component, picked by index from anims. The
 * duration is the longest of the per-component durations, while value, velocity and end velocity
 * are built one component at a time. Each of these three results is written into its own cached
 * vector, which is copied from an argument on the first call and reused after that. Callers
 * therefore get the same instance on every call and must copy it to keep an earlier frame.
 */
package talnolor

import kotlin.math.max

class VectorAnimation<V : AnimationVector>(
    val anims: ItemLookup,
) : VectorizedAnimationSpec<V> {
    /**
     * Returns the same spec for every index, so all components animate alike.
     */
    constructor(spec: FloatAnimationSpec) : this(object : ItemLookup {
        override fun get(index: Int): FloatAnimationSpec = spec
    })

    /**
     * Its size is fixed by the first vector copied into it, and later inputs must have at least
     * that many components.
     */
    lateinit var valueVector: V
    lateinit var velocityVector: V
    lateinit var endVelocityVector: V

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        var maxDuration: Long = 0L
        // Example: component durations of 200 ms and 350 ms give 350 ms, the point at which every
        // component has settled.
        for (i in 0 until initialValue.size) {
            maxDuration = max(
                maxDuration,
                anims.get(i).getDurationNanos(
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i],
                ),
            )
        }
        return maxDuration
    }

    override fun getValue(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        if (!::valueVector.isInitialized) {
            valueVector = initialValue.copy()
        }

        for (i in 0 until valueVector.size) {
            valueVector.set(
                anims.get(i).getValue(
                    playTimeNanos,
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i],
                ),
                i,
            )
        }

        return valueVector
    }

    override fun getEndVelocity(initialValue: V, targetValue: V, initialVelocity: V): V {
        if (!::endVelocityVector.isInitialized) {
            endVelocityVector = initialVelocity.copy()
        }
        for (i in 0 until endVelocityVector.size) {
            endVelocityVector.set(
                anims.get(i).getEndVelocity(
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i],
                ),
                i,
            )
        }
        return endVelocityVector
    }

    override fun getVelocity(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        if (!::velocityVector.isInitialized) {
            velocityVector = initialVelocity.copy()
        }
        for (i in 0 until velocityVector.size) {
            velocityVector.set(
                anims.get(i).getVelocityFromNanos(
                    playTimeNanos,
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i],
                ),
                i,
            )
        }
        return velocityVector
    }
}
