/*
 * Wraps another vectorized animation spec and starts it delay nanoseconds later. Before the delay,
 * the value stays at initialValue and the velocity at initialVelocity. After it, the inner spec is
 * sampled at play time minus the delay, and the reported duration grows by the same amount.
 */
package talnolor

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec as VectorAnimationSpec

internal class DelayedVectorAnimationSpec<V : AnimationVector> : VectorAnimationSpec<V> {
   private val spec: VectorAnimationSpec<V>
   private val delay: Long

   constructor(spec: VectorAnimationSpec<V>, delay: Long) {
      this.spec = spec
      this.delay = delay
   }

   override val isInfinite: Boolean
      get() = this.spec.isInfinite

   override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
      return this.spec.getDurationNanos(initialValue, targetValue, initialVelocity) + this.delay
   }

   override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
      // For example, with a delay of 100, a play time of 250 samples the inner spec at 150.
      return if(playTimeNanos < this.delay) {
         initialValue
      } else {
         this.spec.getValueFromNanos(playTimeNanos - this.delay, initialValue, targetValue, initialVelocity)
      }
   }

   /**
    * Both delay and inner spec decide equality, and hashCode combines the same two, so equal
    * wrappers hash alike.
    */
   override fun equals(other: Any?): Boolean {
      return if(other is DelayedVectorAnimationSpec<*>) {
         other.delay == this.delay && other.spec == this.spec
      } else false
   }

   override fun hashCode(): Int {
      return this.spec.hashCode() * 31 + this.delay.hashCode()
   }

   override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
      return if(playTimeNanos < this.delay) {
         initialVelocity
      } else {
         this.spec.getVelocityFromNanos(playTimeNanos - this.delay, initialValue, targetValue, initialVelocity)
      }
   }
}
