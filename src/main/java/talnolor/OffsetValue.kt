package talnolor

/**
 * An offset made by [ZeroOffsetFactory]: the offset [value] and a second field [extra], which the
 * factory always sets to 0.
 */
class OffsetValue(val value: Int, val extra: Int)
