package talnolor

/** The look of a message box: its background, border, icon and text colours. */
enum class MessageBoxVariant { OVERLINE, INFO, ERROR, SUCCESS, NEUTRAL, WARNING, ATTRIBUTE }

/** One entry below a message box's text: a button or a link. */
abstract class MessageBoxContentConfig
