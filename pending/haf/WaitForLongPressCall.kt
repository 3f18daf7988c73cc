package haf

import kotlin.jvm.internal.Ref

// Suspension state of waitForLongPress; the top bit of label marks a resumed call
@DebugInfo(c = "androidx.compose.foundation.gestures.TapGestureDetectorKt", f = "TapGestureDetector.kt", l = [384], m = "waitForLongPress")
class WaitForLongPressContinuation(completion: ContinuationHandle?) : ContinuationBase(completion) {
    var longPressRef: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(outcome: Any?): Any? {
        result = outcome
        // Setting the sign bit tells waitForLongPress that this is a resumed call and not a new
        // one.
        label = label or Int.MIN_VALUE
        // The nulls are placeholders; on resume the state is read from this continuation.
        return TapGestureDetection.waitForLongPress(null, null, this)
    }
}
