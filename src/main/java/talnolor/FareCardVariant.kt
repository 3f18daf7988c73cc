package talnolor

/** The variants of the fare card design component offered in its property set. */
enum class FareCardVariant { DEFAULT }
