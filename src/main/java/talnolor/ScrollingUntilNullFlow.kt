package talnolor

internal class ScrollingUntilNullFlow {

   private val scrollLogic : () -> Any?

   constructor(lambda: () -> Any?) { this.scrollLogic = lambda }

   // Yields the values of the scroll logic until it returns null
   suspend fun SequenceScope<Any>.yieldUntilNull() {
      // Null ends the sequence and is never yielded. If the logic never returns null, the sequence
      // never ends.
      while (true) {
         var next : Any? = scrollLogic.invoke()
         if (next != null) {
            yield(next)
         } else break
      }
   }
}
