package talnolor

/** The look of an info card. */
enum class InfoVariant { DEFAULT }
