package talnolor

/** The colour variant of a message icon. */
enum class MessageIconVariant { DEFAULT, INFO, ERROR, WARNING, SUCCESS, NEUTRAL }
