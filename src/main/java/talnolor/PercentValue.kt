package talnolor

/** A share in percent, such as a vehicle's charge level; null [value] when it is not known. */
class PercentValue(@JvmField val value: Number?)
