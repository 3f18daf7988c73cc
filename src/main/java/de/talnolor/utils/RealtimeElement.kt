/*
 * Realtime display pieces: styled text, or an icon with optional color.
 */
package de.talnolor.utils

import de.talnolor.model.Color

sealed class RealtimeElement {
    data class TextElement(val text: StyledText) : RealtimeElement()
    data class IconElement(val color: Color?) : RealtimeElement()
}
