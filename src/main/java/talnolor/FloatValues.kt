package talnolor

/** A holder of float values. */
class FloatValues(val values: FloatArray)
