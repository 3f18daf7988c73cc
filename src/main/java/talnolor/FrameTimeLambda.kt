package talnolor

import kotlin.jvm.internal.Lambda

/**
 * Shared single instance, since it holds no state.
 */
class FrameTimeLambda(arity: Int) : Lambda<Unit>(arity), (Long) -> Unit {

    // Only used to wait for the next frame; the frame time itself is not needed.
    override fun invoke(frameTime: Long) {
    }

    companion object {
        @JvmField
        val INSTANCE = FrameTimeLambda(1)
    }
}
