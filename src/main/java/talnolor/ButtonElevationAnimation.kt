/*
 * Collects an InteractionSource's interactions into a shared snapshot list that holds the hover,
 * focus and press interactions that have started and not ended yet. Each end event removes its
 * matching start event.
 */
package talnolor

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

class ButtonElevationAnimation(@JvmField val interactionSource: InteractionSource, @JvmField val interactions: SnapshotStateList<Interaction>) {
	/**
	 * Suspends for as long as the flow is collected, and hands every emission to an
	 * ElevationCollector that mutates the same list.
	 */
	suspend fun collectInteractions() {
		interactionSource.interactions.collect(ElevationCollector(interactions))
	}

	// Keeps the list of currently active interactions in sync with the emitted ones.
	class ElevationCollector(@JvmField val interactions: SnapshotStateList<Interaction>) :
		FlowCollector<Interaction> {
		/**
		 * Interactions of any other type are ignored. Removal uses the start object carried by the
		 * end event, so an end whose start is not in the list leaves the list unchanged.
		 */
		override suspend fun emit(value: Interaction) {
			if (value is HoverInteraction.Enter) {
				interactions.add(value)
			} else if (value is HoverInteraction.Exit) {
				interactions.remove(value.enter)
			} else if (value is FocusInteraction.Focus) {
				interactions.add(value)
			} else if (value is FocusInteraction.Unfocus) {
				interactions.remove(value.focus)
			} else if (value is PressInteraction.Press) {
				interactions.add(value)
			} else if (value is PressInteraction.Release) {
				interactions.remove(value.press)
			} else if (value is PressInteraction.Cancel) {
				// Cancel ends a press the same way Release does.
				interactions.remove(value.press)
			}
		}
	}
}
