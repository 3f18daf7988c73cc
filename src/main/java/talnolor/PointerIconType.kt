/*
 * A PointerIcon value keyed by an int type. It equals only another instance of exactly this class
 * with the same type, and its hash is that type.
 */
package talnolor

import androidx.compose.ui.input.pointer.PointerIcon

class PointerIconType(val type: Int) : PointerIcon {

    override fun equals(other: Any?): Boolean {
        return this === other || other != null && other.javaClass == PointerIconType::class.java &&
                type == (other as PointerIconType).type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
