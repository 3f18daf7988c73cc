package talnolor

/** A time text with its delayed form and delay, and how it is shown. */
data class TextStyle(
    val text: String,
    val textWithDelay: String?,
    val delayText: String?,
    val delayMode: DelayMode?,
    val layoutStyle: LayoutStyle?,
    val iconStyle: IconStyle?,
)

enum class DelayMode { DELAY, OFF, UNKNOWN }

enum class LayoutStyle { BODY2, BODY3, BODY3_DEFAULT }

enum class IconStyle { ICON, BODY2, BODY3, BODY5 }

/** How a realtime time is coloured: by an icon, by its delay, or as an absolute time. */
enum class ColorScheme { Icon, Delta, Absolute }
