/*
 * Stores every argument of one yhc.a call so that the call can run later with only the two
 * composer values supplied. Each invoke forwards the stored values unchanged, in the same order,
 * followed by the composer object and the three flag words passed through wia.a.
 */
package talnolor

import androidx.compose.ui.Modifier

/**
 * The three changedFlags fields are captured once, so every invoke passes the same flag values;
 * only composerObject differs between calls.
 */
class ContentComposableLambda(
    val query: ljc,
    val onQueryChanged: (ljc) -> Unit,
    val modifier: Modifier,
    val isEnabled: Boolean,
    val readOnly: Boolean,
    val textStyle: ulc,
    val firstSlot: ex0,
    val secondSlot: ex0,
    val thirdSlot: ex0,
    val textColor: rgd,
    val cursorBrush: k47,
    val textFieldShape: j47,
    val textFieldColors: Boolean,
    val lineHeight: Int,
    val fontSize: Int,
    val textAlign: at8,
    val textFieldContentPadding: kcb,
    val interactionSource: bgc,
    val changedFlags: Int,
    val changedFlags1: Int,
    val changedFlags2: Int
) : Function2<p31, Int, Unit> {
    override fun invoke(composerObject: p31, composerInt: Int) {
        yhc.a(
            query,
            onQueryChanged,
            modifier,
            isEnabled,
            readOnly,
            textStyle,
            firstSlot,
            secondSlot,
            thirdSlot,
            textColor,
            cursorBrush,
            textFieldShape,
            textFieldColors,
            lineHeight,
            fontSize,
            textAlign,
            textFieldContentPadding,
            interactionSource,
            composerObject,
            wia.a(changedFlags or 1),
            wia.a(changedFlags1),
            wia.a(changedFlags2)
        )
    }
}
