package talnolor

class LayoutPositionListener(
    val threshold: Float,
    val visibleState: ObservableState<Boolean>
) : Function1<NodeCoordinates, Unit> {
    override fun invoke(layoutCoordinates: NodeCoordinates) {
        // Bounds are taken relative to the root with clipping, so the bottom edge is compared in
        // root coordinates.
        val bounds = CoordinateLookup.findRoot(layoutCoordinates).boundingBoxOf(layoutCoordinates, true)
        // Visible only when the bottom lies strictly above the threshold; a bottom exactly at the
        // threshold counts as not visible.
        val isAboveThreshold = bounds.bottom < threshold
        visibleState.value = isAboveThreshold
    }
}
