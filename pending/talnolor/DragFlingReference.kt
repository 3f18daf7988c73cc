/*
 * Adapts a bound function reference into a two-argument callback that launches a coroutine running
 * DragStoppedBlock with the receiver node and the packed velocity from the first argument.
 */
package talnolor

import kotlin.jvm.internal.AdaptedFunctionReference

class DragFlingReference(arity: Int, receiver: Any?, ownerClass: Class<*>?, name: String?, signature: String?, flags: Int) :
   AdaptedFunctionReference(arity, receiver, ownerClass, name, signature, flags),
   (Any?, Any?) -> Any? {
   override fun invoke(p1: Any?, p2: Any?): Any? {
      val lastVelocity = (p1 as VelocityValue).packed
      val node = receiver as androidx.compose.foundation.gestures.k
      launchCoroutine(node.D.c(), null, null, DragStoppedBlock(node, lastVelocity, null), 3)
      // The second argument is never read, and the result is always Unit.
      return Unit
   }
}
