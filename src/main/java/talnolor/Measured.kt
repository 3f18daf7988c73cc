package talnolor

/** An item as it was laid out: its [bounds] in pixels. */
class Measured(val bounds: MeasuredBounds)

/** The rectangle an item takes, in pixels. */
class MeasuredBounds(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    /** The centre of the rectangle, packed as [PackedOffset] packs a point. */
    val center: Long
        get() = PackedOffset.pack((left + right) / 2f, (top + bottom) / 2f)
}
