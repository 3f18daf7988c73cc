package talnolor

/** Kinds of string of pearls. */
enum class StringOfPearlsVariant

/** Styles of the lines of a string of pearls. */
enum class StringOfPearlsLineStyle

/** Icon variants of a string of pearls. */
enum class StringOfPearlsIconVariant
