/*
 * Holds every argument of an OverlayContent call as a function of a Composer. The flags passed to
 * invoke are ignored; the stored changed value is sent with its lowest bit set, through
 * updateChangedFlags.
 */
package talnolor

import androidx.compose.ui.Modifier

class OverlayLambda(
	private val currentIndex: Int,
	private val content: ComposableLambda,
	private val modifier: Modifier,
	private val backgroundColor: Long,
	private val contentColor: Long,
	private val elevation: Float,
	private val onClick: ComposableLambda,
	private val onDismiss: ComposableLambda,
	private val shape: Shape?,
	private val changed: Int
) : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, flags: Int) {
		OverlayContent(
			currentIndex,
			content,
			modifier,
			backgroundColor,
			contentColor,
			elevation,
			onClick,
			onDismiss,
			shape,
			composer,
			updateChangedFlags(changed or 1)
		)
	}
}
