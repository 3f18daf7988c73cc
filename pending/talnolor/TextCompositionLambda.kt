/*
 * Composable lambda that renders StyledText with the text, colors, style, line limits, minimum
 * height, change callback and visual transformation it captured, passing the composer along.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class TextCompositionLambda(private val text: String,
		private val modifier: Modifier,
		private val color: Long,
		private val disabledColor: Long,
		private val cursorColor: Long,
		private val textStyle: TextStyleSpec,
		private val letterSpacing: Long,
		private val minLines: Int,
		private val singleLine: Boolean,
		private val maxLines: Int,
		private val minHeight: Int,
		private val onValueChange: (TextChange)->Unit,
		private val visualTransformation: TextTransformation,
		private val changedBits: Int,
		private val changedBits2: Int,
		private val changedBits3: Int) : (Composer, Int)->Unit {
	override fun invoke(composer: Composer, changed: Int) {
		// The first changed-bits word has bit 0 set before ChangedBits.update, the second goes
		// through update without it, and the third is passed on unchanged.
		StyledText.render(text, modifier, color, disabledColor, cursorColor, textStyle, letterSpacing, minLines, singleLine, maxLines,
				minHeight, onValueChange, visualTransformation, composer, ChangedBits.update(changedBits or 1), ChangedBits.update(changedBits2), changedBits3)
	}

}
