/*
 * Growable long buffer whose build returns a ULongArray of the first position elements.
 */
package talnolor

import java.util.Arrays

@OptIn(ExperimentalUnsignedTypes::class)
class LongArrayBuilder2 : PrimitiveArrayBuilderBase() {
   lateinit var storage: LongArray
   var position: Int = 0
   override fun build(): Any = Arrays.copyOf(storage, position).asULongArray()
   override fun ensureCapacity(requiredCapacity: Int) {
      if (storage.size < requiredCapacity) {
         // Grows to at least double the size: with size 4, a requirement of 5 gives 8, and a
         // requirement of 20 gives 20.
         val min = storage.size * 2
         val max = if (requiredCapacity < min) min else requiredCapacity
         storage = storage.copyOf(max)
      }
   }
   override fun currentPosition(): Int {
      return position
   }
}
