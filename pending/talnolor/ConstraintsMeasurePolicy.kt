package talnolor

// Takes the full size along axes with fixed constraints and zero along the others.
internal object ConstraintsMeasurePolicy : MeasurePolicy {

    override fun measure(
        measureScope: MeasureScopeReceiver,
        list: List<Constraints>,
        constraints: Long
    ): MeasureResult {
        // Only an exact constraint gives a size; with a range, e.g. width 0..500, the width
        // measured is 0.
        val physicalWidth = if (Constraints2.hasFixedWidth(constraints))
            Constraints2.width(constraints) else 0
        val physicalHeight = if (Constraints2.hasFixedHeight(constraints))
            Constraints2.height(constraints) else 0
        return measureScope.layout(physicalWidth, physicalHeight, EmptyPlacementBlock)
    }
}
