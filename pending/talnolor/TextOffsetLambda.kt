/*
 * Computes where to place a point for a dragged selection handle: the drag's x kept within the
 * edges of the handle's line, and that line's vertical middle, packed into one long. No drag,
 * empty text, no dragged handle, no layout, or a drag too far from the line all give a fixed
 * fallback value instead.
 */
package talnolor

import androidx.compose.runtime.State

class TextOffsetLambda(
	private val selectionState: TextSelectionController,
	private val sizeState: State<PackedSize>
) : Callback {
	override fun invoke(): PackedOffset {
		val textSize : Long = sizeState.value.packedValue

		val currentField = selectionState
		val dragPosition = currentField.currentDragPosition()
		if (dragPosition != null) {
			val styledText = currentField.layoutState?.textDelegate?.styledText
			if (styledText != null && styledText.text.length != 0) {
				// The selection long holds the start in its high 32 bits and the end in its low 32
				// bits; the cursor and start handles read the start, the end handle reads the end.
				val rawOffset: Int? = when (currentField.draggingHandle.value as HandleKind?) {
					null -> null
					HandleKind.CURSOR, HandleKind.SELECTION_START -> (currentField.currentValue().selection shr 32).toInt()
					HandleKind.SELECTION_END -> (currentField.currentValue().selection and 4294967295L).toInt()
				}
				if (rawOffset != null) {
					val layoutResult = currentField.layoutState?.layoutResult()

					if (layoutResult != null) {
						val text = currentField.layoutState?.textDelegate?.styledText
						if (text != null) {
							// The offset is mapped into the displayed text and clamped to
							// 0..length, so a mapped offset past the end lands on the last
							// position.
							val offset = MathUtils.clampInt(currentField.offsetMapping.originalToTransformed(rawOffset), 0, text.text.length)
							// The x coordinate is stored as float bits in the high 32 bits of the
							// translated packed position.
							val dragX: Float = java.lang.Float.intBitsToFloat((layoutResult.translatePosition(dragPosition.packedValue) shr 32).toInt())
							val layout = layoutResult.layout
							val paragraphs = layout.paragraphs
							val line = paragraphs.lineForOffset(offset)
							val lineLeft = layout.lineLeft(line)
							val lineRight = layout.lineRight(line)

							// keep the horizontal position between the left and right edge of the line
							val offsetInFocus = MathUtils.clampFloat(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))

							// A zero size skips the distance check; otherwise a drag more than
							// half the size's high-32-bit value from the line, such as 60 past the
							// edge with a value of 100, falls through to the fallback.
							if (PackedSize.isSame(textSize, 0L) || !(Math.abs(dragX - offsetInFocus) > (textSize shr 32).toInt() / 2)) {
								val top: Float = paragraphs.lineTop(line)
								val center = (paragraphs.lineBottom(line) - top) / 2 + top
								val left = java.lang.Float.floatToRawIntBits(offsetInFocus).toLong()
								val centerBits = java.lang.Float.floatToRawIntBits(center).toLong()

								// x goes into the high 32 bits and the line center into the low 32
								// bits, masked so its sign bits don't spill into x.
								val position = PackedOffset(centerBits and 4294967295L or (left shl 32))

								return position
							}
						}
					}
				}
			}
		}

		val position = PackedOffset(9205357640488583168L)

		return position
	}
}
