/*
 * A content value whose text is the body's string form, marked plain or not, with an optional
 * style descriptor.
 */
package talnolor

import java.io.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor

class TextContent(body: Serializable, override val isPlain: Boolean, val style: SerialDescriptor?) : ContentValue() {

    override val text: String = body.toString()

    init {
        // A style must be inline, or construction fails with IllegalArgumentException.
        require(style == null || style.isInline)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TextContent
        // Style is ignored here and in hashCode, so two values differing only in style compare
        // equal.
        return isPlain == other.isPlain && text == other.text
    }

    override fun hashCode(): Int = text.hashCode() + isPlain.hashCode() * 31

    override fun toString() = when {
        // Plain text is written in quotes, while other text is returned unchanged.
        isPlain -> buildString { appendQuoted(text) }
        else -> text
    }
}
