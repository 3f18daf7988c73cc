package talnolor

import kotlinx.coroutines.flow.FlowCollector

class ButtonElevationAnimation(@JvmField val interactionSource: at8, @JvmField val interactions: qnb<ks6>) {
	/**
	 * Suspends for as long as the interaction flow keeps emitting; the caller stops it by
	 * cancelling.
	 */
	suspend fun collectInteractions() {
		interactionSource.b().collect(ElevationCollector(interactions))
	}

	// Keeps the list of currently active interactions in sync with the emitted ones.
	class ElevationCollector(@JvmField val interactions: qnb<ks6>) :
		FlowCollector<ks6> {
		override suspend fun emit(value: ks6) {
			if (value is vg6) {
				interactions.add(value)
			} else if (value is wg6) {
				// End and cancel events remove the start interaction they carry in a, not
				// themselves, so only unfinished interactions remain.
				interactions.remove(value.a)
			} else if (value is ax3) {
				interactions.add(value)
			} else if (value is bx3) {
				interactions.remove(value.a)
			} else if (value is uy9.b) {
				interactions.add(value)
			} else if (value is uy9.c) {
				interactions.remove(value.a)
			} else if (value is uy9.a) {
				interactions.remove(value.a)
			}
		}
	}
}
