package talnolor

/**
 * Which steps between two levels may be taken: none unless [enabled]; none from a lower level to
 * a higher one when [blockBackward]; and none to a level in [excluded] (null excludes nothing).
 */
class RangeFilter(
    val enabled: Boolean,
    val blockBackward: Boolean,
    val excluded: Set<Int>?,
)
