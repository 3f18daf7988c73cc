/*
 * Describes a text selection as two anchors, each holding a text direction, an offset and a
 * selectable id, plus a flag for crossed handles.
 */
package talnolor

import androidx.compose.ui.text.style.ResolvedTextDirection as TextDirection

data class Selection(
    val start: AnchorInfo,
    val end: AnchorInfo,
    val handlesCrossed: Boolean,
) {
    data class AnchorInfo(
        val direction: TextDirection,
        val offset: Int,
        val selectableId: Long,
    )
}
