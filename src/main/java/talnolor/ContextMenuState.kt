package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the [Status] of a context menu: either closed, or open at a packed offset.
 */
class ContextMenuState(@Suppress("UNUSED_PARAMETER") i: Int) {

    /**
     * A new holder always starts Closed.
     */
    val state: MutableState<Status> = mutableStateOf(Status.Closed)

    /**
     * The Int argument is ignored, so both constructors build the same initial state.
     */
    constructor() : this(0)

    sealed class Status {
        /**
         * The context menu is closed and not displayed.
         */
        object Closed : Status() {
            override fun toString(): String = "Closed"
        }

        /**
         * The context menu is open at the given packed [offset].
         */
        class Open(val offset: Long) : Status() {
            init {
                // An offset is unspecified when both packed coordinates are NaN
                if ((offset and 0x7fffffff7fffffffL) == 0x7fc000007fc00000L) {
                    error("ContextMenuState.Status should never be open with an unspecified offset. Use ContextMenuState.Status.Closed instead.")
                }
            }


            override fun toString(): String = "Open(offset=${Offset(Float.fromBits((offset ushr 32).toInt()), Float.fromBits(offset.toInt()))})"

            override fun equals(other: Any?): Boolean {
                if(other === this) return true
                if(other !is Open) return false
                return offset == other.offset
            }

            override fun hashCode(): Int {
                return offset.hashCode()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if(other === this) return true
        if(other !is ContextMenuState) return false
        // Two holders are equal when their current statuses are equal, so equality and the hash
        // change whenever the state changes.
        return other.state.value == this.state.value
    }

    override fun hashCode(): Int {
        return state.value.hashCode()
    }

    override fun toString(): String = "ContextMenuState(status=${state.value})"
}
