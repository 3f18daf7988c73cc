package talnolor

/** Holds an array of float values. */
class FloatArrayHolder(val values: FloatArray)
