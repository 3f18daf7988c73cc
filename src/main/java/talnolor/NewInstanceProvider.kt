/*
 * Factory function that returns a fresh DefaultState on every call.
 */
package talnolor

object NewInstanceProvider : () -> DefaultState {
   override operator fun invoke() = DefaultState()
}
